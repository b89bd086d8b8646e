// Stand-in for com.drake.brv.utils (BRV): RecyclerView helpers written from this project's callers.
package com.drake.brv.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

fun RecyclerView.linear(): RecyclerView {
    layoutManager = LinearLayoutManager(context)
    return this
}

fun RecyclerView.grid(spanCount: Int): RecyclerView {
    layoutManager = GridLayoutManager(context, spanCount)
    return this
}

/** Builds a [BindingAdapter] with [block] and sets it on this list. */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}

/** Shows [models] in this list's [BindingAdapter]; null clears it. */
fun RecyclerView.setModels(models: List<Any?>?) {
    val adapter = adapter as? BindingAdapter
        ?: throw IllegalStateException("RecyclerView has no BindingAdapter: call setup first")
    adapter.models = models
}
