/*
 * Holds one address record for Java serialization. Only is_default and isClick can change; isClick
 * defaults to false but still counts in equals and hashCode.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

data class AddressBean(
    val addr: String,
    val area: String,
    val city: String,
    val corp_id: Int,
    val create_time: Int,
    val id: Int,
    var is_default: Int,
    val mobile: String,
    val name: String,
    val postcode: String,
    val province: String,
    val sort: Int,
    val status: Int,
    val sync: Int,
    val tag: String,
    val update_time: Int,
    val user_id: Int,
    var isClick: Boolean = false
) : Serializable
