package com.bririvan.blindbox.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The current time as file-name text, e.g. 20240131_235959.
 */
val currentTime: String
    get() = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

/**
 * A new file under files/capture for the camera to write to, shared through the app's
 * FileProvider. Null when the folder can't be made.
 */
fun getUri(context: Context): Uri? {
    val dir = File(context.filesDir, "capture")
    if (!dir.isDirectory && !dir.mkdirs()) return null
    return FileProvider.getUriForFile(
        context, "${context.packageName}.fileProvider", File(dir, "IMG_$currentTime.jpg")
    )
}
