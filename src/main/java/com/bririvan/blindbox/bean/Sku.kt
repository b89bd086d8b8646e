/*
 * Holds one item record as an immutable value with seventeen fields, all integers except image,
 * name and title.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

/**
 * Data class equality, hashing and copy cover every field; Serializable lets instances go through
 * Java object serialization.
 */
data class Sku(
        val amount: Int,
        val coin: Int,
        val content_id: Int,
        val cost: Int,
        val coupon_discount: Int,
        val create_time: Int,
        val from: Int,
        val id: Int,
        val image: String,
        val name: String,
        val order_id: Int,
        val sell: Int,
        val sku_id: Int,
        val status: Int,
        val throw_flag: Int,
        val title: String,
        val user_id: Int
) : Serializable
