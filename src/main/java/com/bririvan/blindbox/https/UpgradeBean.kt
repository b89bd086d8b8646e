package com.bririvan.blindbox.https

import java.io.Serializable

/**
 * The update offered by AppUpdateApi.update. The APK is downloaded from host + file; force 1 means
 * the update can't be skipped.
 */
data class UpgradeBean(
    val version: String? = null,
    val desc: String? = null,
    val host: String? = null,
    val file: String? = null,
    val force: Int = 0,
    val md5: String? = null,
    val name: String? = null
) : Serializable
