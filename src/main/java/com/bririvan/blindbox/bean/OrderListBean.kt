/*
 * Groups a count with a list of OrderBeans, the same shape as OpenBoxBean.
 */
package com.bririvan.blindbox.bean

data class OrderListBean(
    val count: Int,
    val list: List<OrderBeans>
)
