/*
 * Immutable record of one prize, held in LotteryListBeanItem's prize list; data-class equality
 * compares all eleven fields.
 */
package com.bririvan.blindbox.bean

data class Prize(
    val mobile: String,
    val order_id: String,
    val prize_id: Int,
    val prize_images_old: String,
    val prize_name_old: String,
    val prize_picture_old: String,
    val prize_price_old: Int,
    val prize_rank_old: Int,
    val rank_bgimage: String,
    val rank_icon: String,
    val rank_name: String
)
