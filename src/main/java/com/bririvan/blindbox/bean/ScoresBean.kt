/*
 * Declares an immutable data holder whose properties match snake_case record keys one-to-one,
 * carrying numeric ids, integer state and time fields, text fields and a list of Sku entries;
 * being a data class, it gets equals, hashCode, copy and toString over every property.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if every value it holds is serializable too,
 * including the Sku elements, the list object and whatever sits in the four Any-typed fields.
 * Otherwise writing throws NotSerializableException.
 */
data class ScoresBean(
    val activity_code: String,
    val attr_ver: Int,
    val cancel_content: Any,
    val center_no: String,
    val channel: String,
    val clear_time: Int,
    val coin: Int,
    val confirm_time: Int,
    val corp: String,
    val corp_id: Int,
    val cost: Int,
    val cost_job_id: Any,
    val cost_value: Int,
    val count: Int,
    val create_time: Int,
    val customer_job_id: Any,
    val delete_time: Int,
    val delivery_time: Int,
    val desc: String,
    val from: Int,
    val from_corp: Int,
    val from_old_staff_id: Int,
    val from_staff_corp: String,
    val from_staff_id: Int,
    val from_staff_id_one: Int,
    val from_user_id: Int,
    val id: Int,
    val id_card_back: String,
    val id_card_just: String,
    val is_all_bririvan: Int,
    val is_part: Int,
    val is_pay_count: Int,
    val lettering_service: String,
    val new_corp_id: Int,
    val new_staff_id: Int,
    val no: String,
    val pay: Int,
    val pay_time: Int,
    val refund: Int,
    val remark: Any,
    val sell: Int,
    val service: Int,
    val service_id: Int,
    val service_name: String,
    val service_ver: Int,
    val sku: List<Sku>,
    val staff: Int,
    val state_cancel: Int,
    val state_goods: Int,
    val state_pay: Int,
    val state_refund: Int,
    val status: Int,
    val title: String,
    val type: Int,
    val update_time: Int,
    val user_corp: String,
    val user_id: Int
):Serializable
