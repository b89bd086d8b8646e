// Stand-in for com.wang.avi AVLoadingIndicatorView, written from this project's callers: an
// indeterminate ProgressBar, inflatable from XML, shown and hidden by show()/hide().
package com.wang.avi

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class AVLoadingIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
