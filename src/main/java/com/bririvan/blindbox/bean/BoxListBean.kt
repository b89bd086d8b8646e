/*
 * Pairs a count with a MutableList of BoxList that callers may change in place.
 */
package com.bririvan.blindbox.bean

data class BoxListBean(
    val count: Int,
    val list: MutableList<BoxList>
)
