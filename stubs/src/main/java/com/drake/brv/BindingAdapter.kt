// Stand-in for com.drake.brv (BRV) BindingAdapter: a small RecyclerView adapter written from this
// project's callers, holding only the members they use.
package com.drake.brv

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model class (exact runtime class) to the layout it is shown with. */
    @PublishedApi
    internal val typePool = LinkedHashMap<Class<*>, (Any?, Int) -> Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickers = LinkedHashMap<Int, Pair<Boolean, BindingViewHolder.(Int) -> Unit>>()
    private var lastFastClick = -1L

    /**
     * The list shown. The setter keeps the caller's instance, so a caller may fill it later and
     * notify. Kotlin callers use both `models = x` and `setModels(x)`, hence the renamed JVM setter.
     */
    var models: List<Any?>? = null
        @JvmName("assignModels") set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setModels(models: List<Any?>?) {
        this.models = models
    }

    /** The shown list when it can be changed in place, else null. */
    @Suppress("UNCHECKED_CAST")
    val _data: MutableList<Any?>?
        get() = models as? MutableList<Any?>

    /** Appends [list] to the shown models (copying them when the current list is read-only). */
    fun addModels(list: List<Any?>?) {
        if (list.isNullOrEmpty()) return
        val current = models
        if (current is ArrayList<*>) {
            val start = current.size
            _data!!.addAll(list)
            notifyItemRangeInserted(start, list.size)
        } else {
            models = ArrayList<Any?>(current.orEmpty()).apply { addAll(list) }
        }
    }

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        typePool[M::class.java] = { _, _ -> layout }
    }

    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        typePool[M::class.java] = { model, position -> (model as M).block(position) }
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickers[i] = false to block
    }

    /** Like [onClick], but a tap within [FAST_CLICK_INTERVAL] ms of the previous one is ignored. */
    fun onFastClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickers[i] = true to block
    }

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position]
        val type = model?.let { typePool[it.javaClass] }
            ?: typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw NoSuchElementException("No addType for ${model?.javaClass?.name} (position $position)")
        return type(model, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        for ((id, clicker) in clickers) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener {
                val (fast, block) = clicker
                if (fast) {
                    val now = SystemClock.elapsedRealtime()
                    if (lastFastClick >= 0 && now - lastFastClick < FAST_CLICK_INTERVAL) return@setOnClickListener
                    lastFastClick = now
                }
                val position = holder.bindingAdapterPosition
                if (position >= 0) holder.model = models?.getOrNull(position)
                holder.block(id)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.model = models!![position]
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context get() = itemView.context

        internal var model: Any? = null

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById<V>(id)!!
    }

    companion object {
        const val FAST_CLICK_INTERVAL = 500L
    }
}
