/*
 * Converts dp to pixels with the device density, and reads the screen width in pixels from the
 * same display metrics.
 */
package com.bririvan.blindbox.utils

import android.content.Context

object DensityUtils {
    /**
     * Rounds to the nearest pixel.
     */
    fun dp2px(context: Context, dpValue: Float): Int {
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun getWidthPixels(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }
}
