/*
 * Forwards a click to onLazyClick only when the view's clickEnable() returns true. A null view is
 * ignored.
 */
package com.bririvan.blindbox.utils

import android.view.View

interface OnLazyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        v?.let {
            if (it.clickEnable()) onLazyClick(it)
        }
    }
    fun onLazyClick(v: View?)
}
