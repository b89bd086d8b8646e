/*
 * Lists four media formats: two image kinds, one audio and one video.
 */
package com.bririvan.blindbox.utils

enum class Type{
    JPEG,PNG,MP3,MP4
}
