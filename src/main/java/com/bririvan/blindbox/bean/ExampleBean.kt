package com.bririvan.blindbox.bean

import java.io.Serializable

/**
 * Serializable works because every field is an Int or String; adding a field of a non-serializable
 * type would make writing this object throw.
 */
data class ExampleBean (
    val example_id: Int,
    val example_name_old: String,
    val example_picture_old: String, //实物图
    val example_price_old: Int, //实物图原价
    val express_name: String, // 快递名称
    val id: Int,
    val log_status: Int, //当前日志状态
    val order_id: Int,
    val prize_explain_old: String, //战卖描述
    val prize_id: Int,
    val prize_images_old: String, //战卖图片
    val prize_name_old: String, //战卖名称
    val prize_picture_old: String, //封面图
    val prize_price_old: Int, //价格
    val prize_score: Int, //积分
    val receiving_address: String, //收货地址
    val receiving_name: String, //收件人
    val receiving_phone: String, //联系电话
    val receiving_province: String, //收件人省份
    val waybill_no: String, //运单编号
): Serializable
