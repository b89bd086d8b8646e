/*
 * Holds one redeem record as fifteen read-only values, and the generated data-class equality and
 * copy cover every one of them.
 */
package com.bririvan.blindbox.bean

data class RedeemBean(
    val activity_id: Long,
    val code: String,
    val collection_time: Long,
    val created_at: Long,
    val deleted_at: Long,
    val example_name: String,
    val example_price: String,
    val exchange_time: Long,
    val id: Long,
    val order_id: Long,
    val sale_no: String,
    val staff_id: Long,
    val status: Int,
    val updated_at: Long,
    val user_id: Long
)
