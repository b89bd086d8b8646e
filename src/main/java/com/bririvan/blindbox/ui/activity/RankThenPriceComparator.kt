package com.bririvan.blindbox.ui.activity

import com.bririvan.blindbox.bean.ListBean

/**
 * Highest rank first (a larger rank_id is a higher tier), so each rank's prizes stay together as
 * the tab highlight needs; within a rank the dearer prize comes first.
 */
class RankThenPriceComparator : Comparator<ListBean> {
    override fun compare(o1: ListBean, o2: ListBean): Int =
        if (o1.rank_id != o2.rank_id) o2.rank_id.compareTo(o1.rank_id) else o2.price.compareTo(o1.price)
}
