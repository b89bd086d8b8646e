/*
 * Serializable record pairing width and height with image and video URL strings.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

data class Image (
    val height: Int,
    val url: String,
    val url_video: String,
    val width: Int,
): Serializable
