/*
 * Holds one entry's read-only fields plus a mutable isClick flag that starts as false.
 */
package com.bririvan.blindbox.bean

data class RankListBean(
    val bgimage: String,
    val created_at: Int,
    val deleted_at: Int,
    val example_id: Int,
    val example_name: String,
    val icon: String,
    val id: Int,
    val name: String,
    val probability: Double,
    val type: Int,
    val updated_at: Int,
    var isClick: Boolean = false,

)
