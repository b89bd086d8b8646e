/*
 * Tells the list whether another page may follow. It returns true only when the fetched page held
 * exactly API_PAGE_SIZE orders, so any shorter page gives false.
 */
package com.bririvan.blindbox.ui.activity

import com.drake.brv.BindingAdapter
import com.bririvan.blindbox.API_PAGE_SIZE
import com.bririvan.blindbox.bean.OrderBeans

internal class OrderFullListPredicate(
    private val orders: List<OrderBeans>,
) : (BindingAdapter) -> Boolean {
    override fun invoke(adapter: BindingAdapter): Boolean {
        return orders.size == API_PAGE_SIZE
    }
}
