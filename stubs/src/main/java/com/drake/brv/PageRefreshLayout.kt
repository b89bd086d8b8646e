// Stand-in for com.drake.brv.PageRefreshLayout (BRV), written from this project's callers: a
// SmartRefreshLayout that pages a BindingAdapter list and shows StateConfig.emptyLayout when the
// first page is empty.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.statelayout.StateConfig
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshComponent

class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    private var page = startIndex
    /** The page a load-more fetches: the one after the last page shown. */
    private var nextPage = startIndex
    private var refreshBlock: (PageRefreshLayout.() -> Unit)? = null

    /** Holds the content child and, over it, the empty view. */
    private var stateFrame: FrameLayout? = null
    private var emptyView: View? = null

    /** The page the load under way fills; startIndex is the first page. */
    val index: Int get() = page

    fun setIndex(index: Int) {
        page = index
    }

    override fun onFinishInflate() {
        // Wrap the content child in a FrameLayout, where the empty view can go over it.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is RefreshComponent) continue
            val params = child.layoutParams
            removeViewAt(i)
            stateFrame = FrameLayout(context).apply {
                addView(child, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            addView(stateFrame, i, params)
            break
        }
        super.onFinishInflate()
    }

    /**
     * [block] loads page [index] and hands it to [addData]. A pull to refresh (or [refresh]) runs it
     * from startIndex; a load-more runs it with the page after the last one shown.
     */
    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        refreshBlock = block
        setOnRefreshListener { refresh() }
        setOnLoadMoreListener {
            page = nextPage
            block()
        }
        return this
    }

    /**
     * Reloads from the first page at once, without the pull animation. Each first page answered
     * replaces the list, also when an earlier first-page load is still out.
     */
    fun refresh() {
        val block = refreshBlock ?: return
        page = startIndex
        nextPage = startIndex
        block()
    }

    /**
     * Shows [data] as page [index]: the first page replaces the list, later pages append to it.
     * Then ends the refresh or load-more, with no more data when [hasMore] says so.
     */
    fun addData(
        data: List<Any?>?,
        isEmpty: () -> Boolean = { data.isNullOrEmpty() },
        hasMore: BindingAdapter.() -> Boolean = { true }
    ) {
        val target = findRecyclerView(this)?.adapter as? BindingAdapter
            ?: throw IllegalStateException("PageRefreshLayout holds no RecyclerView set up with a BindingAdapter")
        val firstPage = page == startIndex
        if (firstPage) {
            target.models = ArrayList<Any?>(data.orEmpty())
            showEmpty(isEmpty())
        } else {
            target.addModels(data)
        }
        val more = target.hasMore()
        nextPage = page + 1
        if (firstPage) {
            if (more) {
                finishRefresh()
                setNoMoreData(false)
            } else {
                finishRefreshWithNoMoreData()
            }
        } else if (more) {
            finishLoadMore()
        } else {
            finishLoadMoreWithNoMoreData()
        }
    }

    private fun showEmpty(empty: Boolean) {
        val frame = stateFrame ?: return
        val layout = StateConfig.emptyLayout
        if (empty && emptyView == null && layout != View.NO_ID && layout != 0) {
            emptyView = LayoutInflater.from(context).inflate(layout, frame, false).also { frame.addView(it) }
        }
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    private fun findRecyclerView(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findRecyclerView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    companion object {
        /** Index of the first page. */
        var startIndex = 1
    }
}
