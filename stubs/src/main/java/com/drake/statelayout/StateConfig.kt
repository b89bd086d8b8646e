// Stand-in for com.drake.statelayout.StateConfig, written from this project's callers: the global
// state layouts. PageRefreshLayout (stubs) shows emptyLayout for an empty first page; the error and
// loading layouts are kept as set and the onLoading block is dropped: nothing in the stand-ins shows them.
package com.drake.statelayout

import android.view.View
import androidx.annotation.LayoutRes

object StateConfig {
    @LayoutRes
    var emptyLayout: Int = View.NO_ID

    @LayoutRes
    var errorLayout: Int = View.NO_ID

    @LayoutRes
    var loadingLayout: Int = View.NO_ID

    fun onLoading(block: View.(tag: Any?) -> Unit) {}
}
