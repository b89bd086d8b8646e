/*
 * Serializable data class holding two integer ids plus title and content strings.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

data class Problem(
    val category_id: Int,
    val content: String,
    val id: Int,
    val title: String
) : Serializable
