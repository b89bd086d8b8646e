/*
 * Stores an image URL and a video URL with a width and height as a Serializable value.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

data class ContentImage(
    val height: Int,
    val url: String,
    val url_video: String,
    val width: Int
) : Serializable
