package com.bririvan.blindbox.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal carousel: [space] px on both sides of every item, so a snapped card sits centred and three
 * decorated cards of (width - 46dp) / 3 are wider than the list: with a card centred, the first visible one
 * is the card just left of it.
 */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
        outRect.right = space
    }
}
