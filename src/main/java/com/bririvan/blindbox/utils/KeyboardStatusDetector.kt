package com.bririvan.blindbox.utils

import android.app.Activity
import android.graphics.Rect

/**
 * Reports the soft keyboard showing or hiding, judged from how much of the decor view the visible
 * window frame leaves uncovered at the bottom.
 */
object KeyboardStatusDetector {
    private var listener: KeyboardVisibilityListener? = null
    private var keyboardVisible = false

    fun registerActivity(activity: Activity) {
        val decorView = activity.window.decorView
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            decorView.getWindowVisibleDisplayFrame(frame)
            val height = decorView.rootView.height
            // More than a fifth of the height hidden below the visible frame is taken as the keyboard.
            val visible = height > 0 && height - frame.bottom > height / 5
            if (visible != keyboardVisible) {
                keyboardVisible = visible
                listener?.onVisibilityChanged(visible)
            }
        }
    }

    fun setVisibilityListener(listener: KeyboardVisibilityListener?) {
        this.listener = listener
    }

    interface KeyboardVisibilityListener {
        fun onVisibilityChanged(keyboardVisible: Boolean)
    }
}
