package com.bririvan.blindbox.https

/**
 * 数组列表数据格式
 */
data class ListResponse<T>(
    val count: Int,
    val list: ArrayList<T>
)
