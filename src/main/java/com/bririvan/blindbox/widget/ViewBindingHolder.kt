/*
 * RecyclerView holder built on a view binding's root; the optional initRun callback runs once with
 * the new holder during construction.
 */
package com.bririvan.blindbox.widget

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ViewBindingHolder<T : ViewBinding> constructor(
    val binding: T,
    initRun: ((ViewBindingHolder<T>)-> Unit)? = null
) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        if (initRun != null) {
            initRun(this)
        }
    }
}
