/*
 * A LinearLayoutManager, vertical by default, whose smooth scrolls all go through one kept
 * LinearSmoothScroller. Its speed per pixel is MILLISECONDS_PER_INCH divided by density, and
 * setSpeedSlow replaces that value. changeTargetPosition moves the target of the shared scroller.
 */
package com.bririvan.blindbox.widget

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ScrollLinearLayoutManager(private val context: Context) : LinearLayoutManager(context) {
    /**
     * Starts at 25 ms per inch; a higher value gives a slower scroll.
     */
    private var MILLISECONDS_PER_INCH = 25f

    private val linearSmoothScroller = object : LinearSmoothScroller(context) {
        // Delegates to the layout manager, so the scroller knows which way the target lies.
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@ScrollLinearLayoutManager
                .computeScrollVectorForPosition(targetPosition)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // This is milliseconds per pixel. For example, 25 at density 2.0 gives 12.5.
            return MILLISECONDS_PER_INCH / displayMetrics.density
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // The same scroller is reused, so changeTargetPosition can retarget a running scroll.
        linearSmoothScroller.targetPosition = position

        startSmoothScroll(linearSmoothScroller)
    }

    fun changeTargetPosition(targetPosition: Int) {
        linearSmoothScroller.targetPosition = targetPosition
    }

    fun setSpeedSlow(speed: Float) {
        // At density 3 with speed 10, this gives 3 × 0.4 + 10 = 11.2.
        MILLISECONDS_PER_INCH = context.resources.displayMetrics.density * 0.4f + speed
    }

}
