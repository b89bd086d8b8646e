/*
 * Holds one immutable points record that links a user to a prize by id.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

data class ScoreBean(
    val id: Int,
    val points: Int,
    val prize_id: Int,
    val prize_name_old: String,
    val user_id: Int
) : Serializable
