/*
 * Pairs a count with AddressBean records; nothing checks count against the list size.
 */
package com.bririvan.blindbox.bean

data class AddressListBean(
    val count: Int,
    val list: List<AddressBean>
)
