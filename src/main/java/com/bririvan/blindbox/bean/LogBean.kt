/*
 * Immutable Serializable record tying an order to user, staff, sharer and corp ids, with Long
 * timestamps.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

data class LogBean(
    val corp_id: Int,
    val created_at: Long,
    val edition: Int,
    val from_corp: Int,
    val id: Int,
    val order_id: Int,
    val share_user_id: Long,
    val staff_id: Long,
    val updated_at: Long,
    val user_id: Long
):Serializable
