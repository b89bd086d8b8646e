package com.bririvan.blindbox.ui.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bririvan.blindbox.utils.DensityUtils

/**
 * Leaves a small gap under the banner and the rank tab row; the prize rows keep their own 1dp
 * line.
 */
class BoxDetailsItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) in 0..1) outRect.bottom = DensityUtils.dp2px(view.context, 8f)
    }
}
