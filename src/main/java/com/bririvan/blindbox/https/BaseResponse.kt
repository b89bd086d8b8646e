package com.bririvan.blindbox.https

/**
 * 基础数据
 */
data class BaseResponse<T>(
    val code: Int,
    val msg: String,
    val data: T
)
