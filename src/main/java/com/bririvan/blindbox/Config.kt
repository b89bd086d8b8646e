package com.bririvan.blindbox

import android.content.Context
import android.os.Environment
import java.io.File
import java.net.URI

/**
 * 应用全局配置常量
 *
 * 包含API地址、业务配置、系统常量等
 */

// ==================== API基础地址 ====================

/** With the JVM system property blindbox.server (e.g. http://127.0.0.1:8089) set, the URL keeps its path and takes that scheme, host and port. */
private fun onServer(url: String): String = System.getProperty("blindbox.server")?.let { URI(it) }
    ?.let { url.replaceFirst(Regex("^[a-z]+://[^/]+"), "${it.scheme}://${it.rawAuthority}") } ?: url

/** 启动配置API */
val BASE_BOOTS = onServer("https://center.mall.example/api/")

/** 取码接口地址 */
val BASE_GET_CODE = onServer("https://life-api.mall.example/api/v2/app/")

/** 登录域名 */
val BASE_LOGIN = onServer("https://life-api.brand.example/v3/")

/** 订单域名 */
val BASE_ORDER = onServer("https://life-api.mall.example/api/v2/shop/")

/** 升级域名 */
val BASE_UPDATE_URL = onServer("https://cu.brand.example/")

/** 基础接口域名 */
val BASE_URL = onServer("https://life-api.brand.example/new/publicbox/")

/** 规则域名 */
val RULES_URL = onServer("https://c.brand-cn.example/api/")

/** 网页支付地址 */
val WEB_PAY_URL = onServer("https://center.mall.example/api/pay/checkout/")

// ==================== 业务配置 ====================

/** 订单详情URL */
val ORDER_DETAIL = onServer("https://life-app.brand.example/my/#/orderbox/")

/** 积分URL */
val POINTS_URL = onServer("https://life-app.brand.example/points/#/")

/** 积分详情URL */
val POINTS_DETAILS_URL = onServer("https://life-app.brand.example/points/#/")

/** 客服帮助地址 */
const val HELP_URL = "https://vbox.brand.example/share/#/help"

/** 图片域名 */
const val PICTURE_URL = "https://pictures.example"

/**
 * CORPS and CORP hold the same literal but are separate constants, so editing one leaves the other
 * unchanged.
 */
const val CORPS = "luxbox"

const val CORP = "luxbox"

/**
 * This is a compile-time alias of CORPS. It follows any change to CORPS but not to CORP.
 */
const val CORP1 = CORPS

/** 升级CID */
val UPDATE_CID = 33

// ==================== 系统常量 ====================

/** 无网络时间阈值（毫秒） */
const val NO_NETWORK_TIME_THRESHOLD = 3000L

/** 上传文件最大大小（字节） */
const val UPLOAD_MAX_FILE_SIZE = 1024 * 1024 * 1024L

/** 单次请求的pageSize */
const val API_PAGE_SIZE = 2000

/** 升级APK文件名 */
const val UPGRADE_APK_NAME = "new_version.apk"

/** 下载目录 */
val DOWNLOAD_DIR: File =
    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "BlindBoxDownload")

/** 下载目录（每次调用重新创建File对象） */
fun DOWNLOAD_DIR(context: Context): File =
    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "BlindBoxDownload")

/** WeChat AppID */
const val WX_APP_ID = "YOUR_WX_APP_ID"

// ==================== 请求参数key ====================

/** Object类型的key */
const val OBJ = "obj"
