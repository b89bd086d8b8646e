// Stand-in for com.yc.statusbar (YCStatusBar) StatusBarUtils, written from this project's callers:
// switches the status bar to dark icons on a light bar.
package com.yc.statusbar.utils

import android.app.Activity
import android.os.Build
import android.view.View

object StatusBarUtils {

    @Suppress("FunctionName", "DEPRECATION")
    fun StatusBarLightMode(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
