/*
 * Immutable Serializable value holding one listed item's display images, name, cost and price,
 * rank details, stock, status and Int timestamps.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

/**
 * Being a data class, two instances with identical fields compare equal, and copy() can change
 * single fields.
 */
data class ListBean(
    val bgimage: String,
    val cost: Int,
    val created_at: Int,
    val deleted_at: Int,
    val example_id: Int,
    val id: Int,
    val images: String,
    val name: String,
    val picture: String,
    val pictures: String,
    val price: Int,
    val prize_id: Int,
    val rank_icon: String,
    val rank_name: String,
    val rank_id: Int,
    val remark: String,
    val status: Int,
    val stock: Int,
    val type: Int,
    val updated_at: Int
):Serializable
