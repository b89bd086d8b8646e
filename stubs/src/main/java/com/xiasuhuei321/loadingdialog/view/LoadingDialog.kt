// Stand-in for com.xiasuhuei321.loadingdialog LoadingDialog, written from this project's callers:
// a plain dialog with a spinning ProgressBar and an optional text.
package com.xiasuhuei321.loadingdialog.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class LoadingDialog(context: Context) : Dialog(context) {

    private val text = TextView(context).apply { visibility = View.GONE }

    init {
        setCanceledOnTouchOutside(false)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(text, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { marginStart = padding })
        })
    }

    fun setLoadingText(loadingText: String): LoadingDialog {
        text.text = loadingText
        text.visibility = if (loadingText.isEmpty()) View.GONE else View.VISIBLE
        return this
    }

    fun close() {
        dismiss()
    }
}
