/*
 * A function object used as the details list's bind block, dispatching on each row's model type.
 * The banner and the nested rank list are built once per view holder, detected by a null adapter,
 * and later binds only pass in data. It shares the outer BindingAdapter to redraw the tab row and
 * to find prize positions, and it uses the activity for resources, lifecycle and navigation.
 */
package com.bririvan.blindbox.ui.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.bririvan.blindbox.R
import com.bririvan.blindbox.adapter.BoxDetailBannerAdapter
import com.bririvan.blindbox.bean.ListBean
import com.bririvan.blindbox.bean.RankListBean
import com.bririvan.blindbox.databinding.ItemBoxDetailBannerBinding
import com.bririvan.blindbox.databinding.ItemBoxDetailTypeBinding
import com.bririvan.blindbox.utils.DisplayUtils
import com.bririvan.blindbox.utils.Utils
import com.bririvan.blindbox.utils.clickWithTrigger

/**
 * Binds the three row types of the box details list: the prize banner at 0, the rank tab row at 1
 * and the prize rows after it. A tab tap highlights that rank and brings its first prize to the top.
 */
internal class BoxDetailsBindAction(
    private val activity: BoxDetailsActivity,
    private val adapter: BindingAdapter
) : (BindingAdapter.BindingViewHolder) -> Unit {
    /**
     * Runs on every bind of every row, so setup work is guarded against repeats below.
     */
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // RankList is tested before List<*> because it is assigned as a models list further down.
        // With the two branches swapped, the tab row would bind as a banner.
        when (val model = holder.getModel<Any>()) {
            is BoxDetailsActivity.RankList -> bindRanks(holder, model)
            is ListBean -> bindPrize(holder, model)
            is List<*> -> ItemBoxDetailBannerBinding.bind(holder.itemView).apply {
                // Observer and adapter are attached only on the first bind, so the banner keeps
                // the prizes it received then.
                if (banner.adapter == null) banner.addBannerLifecycleObserver(activity)
                    .setAdapter(BoxDetailBannerAdapter(activity, model.filterIsInstance<ListBean>()))
                // The open button's handler is set again on every bind.
                open.clickWithTrigger(block = PayImageClick(activity))
            }
        }
    }

    private fun bindRanks(holder: BindingAdapter.BindingViewHolder, ranks: BoxDetailsActivity.RankList) {
        val list = ItemBoxDetailTypeBinding.bind(holder.itemView).ranksList
        // The nested adapter is created once; later binds only replace its models.
        if (list.adapter == null) {
            list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            list.setup {
                addType<RankListBean>(R.layout.adapter_rank_item)
                onBind {
                    val rank = getModel<RankListBean>()
                    findView<TextView>(R.id.rank).apply {
                        text = rank.name
                        isSelected = rank.isClick
                        setTextColor(activity.getColor(if (rank.isClick) R.color.white else R.color.text_one))
                        setBackgroundResource(if (rank.isClick) R.color.coffee else R.color.white)
                    }
                }
                onClick(R.id.rank) {
                    val rank = getModel<RankListBean>()
                    // Only the tapped rank's flag stays true, since the comparison is by id.
                    this@setup.models?.forEach { (it as RankListBean).isClick = it.id == rank.id }
                    // Rebinds row 1, the tab row, which sets the ranks again and redraws each tab
                    // with its new flag. This relies on the tabs being at position 1.
                    adapter.notifyItemChanged(1)
                    // Index in the outer list of the first prize of that rank, or -1. Position 0
                    // is the banner, so a match is always above 0.
                    val first = adapter.models.orEmpty().indexOfFirst { it is ListBean && it.rank_id == rank.id }
                    val parent = holder.itemView.parent as? RecyclerView
                    // Puts that prize one tab-row height below the top of the list. For example, a
                    // match at 5 with a 120px tab row places row 5 at 120px.
                    if (first > 0) (parent?.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(first, holder.itemView.height)
                }
            }
        }
        (list.adapter as BindingAdapter).models = ranks
    }

    private fun bindPrize(holder: BindingAdapter.BindingViewHolder, prize: ListBean) {
        holder.findView<TextView>(R.id.name).text = prize.name
        // The price goes through Utils.fenToYuanTrimmed before it is formatted into
        // R.string.price.
        holder.findView<TextView>(R.id.price).text = activity.getString(R.string.price, Utils.fenToYuanTrimmed(prize.price))
        DisplayUtils.displayImg(activity, prize.picture, holder.findView(R.id.img))
        Glide.with(activity).load(prize.rank_icon).into(holder.findView<ImageView>(R.id.grade))
        // The whole prize row opens GoodsDetailsActivity for that prize.
        holder.itemView.clickWithTrigger { GoodsDetailsActivity.start(activity, prize) }
    }
}
