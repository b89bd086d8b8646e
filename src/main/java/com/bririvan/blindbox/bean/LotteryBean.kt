/*
 * Holds one lottery record as an immutable value: identifiers for the box, order, user and prize,
 * prize and example details kept in the _old fields, delivery and receipt contact data, and Int
 * time values. It implements Serializable so the whole record can pass through Java serialization.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property; none has
 * a default and each String is non-null, so all values must be supplied.
 */
data class LotteryBean(
    val box_type: Int,
    val corp: String,
    val create_time: Int,
    val edition: Int,
    val example_id: Int,
    val example_name_old: String,
    val example_picture_old: String,
    val example_price_old: Int,
    val exchange_time: Int,
    val express_name: String,
    val express_no: String,
    val id: Int,
    val is_notice: Int,
    val log_status: Int,
    val lottery_time: Int,
    val mobile: String,
    val new_corp_id: Int,
    val new_staff_id: Int,
    val order_id: Int,
    val prize_cost_old: Int,
    val prize_explain_old: String,
    val prize_id: Int,
    val prize_images_old: String,
    val prize_name_old: String,
    val prize_picture_old: String,
    val prize_price_old: Int,
    val prize_rank_old: Int,
    val prize_score: Int,
    val prize_type_old: Int,
    val receipt_modify_second: Int,
    val receiving_address: String,
    val receiving_name: String,
    val receiving_phone: String,
    val receiving_province: String,
    val receiving_time: Int,
    val rounds: Int,
    val update_time: Int,
    val user_id: Int,
    val waybill_no: String
): Serializable
