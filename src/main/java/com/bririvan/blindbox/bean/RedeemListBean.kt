/*
 * Pairs a RedeemBean list with a count that is stored separately rather than taken from the list's
 * size.
 */
package com.bririvan.blindbox.bean

data class RedeemListBean(
    val count: Int,
    val list: List<RedeemBean>
)
