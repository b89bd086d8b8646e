/*
 * Has the same count-plus-list shape as OrderListBean, here over RankListBean entries.
 */
package com.bririvan.blindbox.bean

data class RankBean(
    val count: Int,
    val list: List<RankListBean>
)
