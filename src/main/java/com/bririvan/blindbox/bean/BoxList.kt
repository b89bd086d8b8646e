/*
 * Describes one box as immutable values. Being Serializable, it can be written whole through Java
 * serialization, every property included.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

data class BoxList(
    val create_time: Int,
    val example_name: String,
    val example_picture: String,
    val example_price: Long,
    val id: Int,
    val is_new_user: Int,
    val new_put_time: Int,
    val prize_all_num: Int,
    val remaining_number: Int,
    val rounds: Int,
    val status: Int,
    val update_time: Int
) : Serializable
