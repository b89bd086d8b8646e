/*
 * Pairs a count with a list of ListBean; the count is stored apart from the list's size.
 */
package com.bririvan.blindbox.bean

data class BoxDetailsBean(
    val count: Int,
    val list: List<ListBean>
)
