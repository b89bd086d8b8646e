/*
 * Immutable record pairing a count and two strings with a list of Prize entries.
 */
package com.bririvan.blindbox.bean

data class LotteryListBeanItem(
    val count: Int,
    val example_name: String,
    val mobile: String,
    val prize: List<Prize>
)
