/*
 * Room row for one tracked download, keyed by url, so a REPLACE insert overwrites any row with
 * that url.
 */
package com.bririvan.blindbox.room.entity

import androidx.room.Entity

@Entity(primaryKeys = ["url"])
data class Download(
    val url: String,
    val title: String,
    val from: String,
    val downloadId: Long,
    val localPath: String,
    val md5: String?,
    val status: Int
)
