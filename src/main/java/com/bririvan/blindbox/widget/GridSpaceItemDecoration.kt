package com.bririvan.blindbox.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Two-column grid: [space] px at both outer edges and between the columns, and below every row
 * (above the first row too).
 */
class GridSpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % 2
        // Each column gets 1.5 spaces in all, so both items keep the same width.
        outRect.left = space - column * space / 2
        outRect.right = (column + 1) * space / 2
        if (position < 2) outRect.top = space
        outRect.bottom = space
    }
}
