/*
 * Feeds a RecyclerView with prize cards that repeat without end: getItemCount reports
 * Int.MAX_VALUE, and onBindViewHolder maps each position back into data by modulo. Each bind sizes
 * the card to a third of the usable width, loads the picture, picks a background by rank_name, and
 * fills in the name and price.
 */
package com.bririvan.blindbox.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.ListBean
import com.bririvan.blindbox.utils.DensityUtils
import com.bririvan.blindbox.utils.DisplayUtils
import com.bririvan.blindbox.utils.Utils

class LotteryAdapter(
        val context: Context,
        val data: MutableList<ListBean>
) : RecyclerView.Adapter<LotteryAdapter.LotteryHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LotteryHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_open, parent, false)
        return LotteryHolder(itemView)
    }

    override fun onBindViewHolder(holder: LotteryHolder, position: Int) {
        // Position 7 over a five-item list shows data[2]. The list must not be empty when a bind
        // happens, since position % 0 throws ArithmeticException.
        val bean = data[position % data.size]
        // The width is recomputed on every bind using integer division. If getWidthPixels gives
        // 1080 and dp2px gives 120, each card gets 320 px.
        holder.itemView.layoutParams.width = (DensityUtils.getWidthPixels(context) - DensityUtils.dp2px(context, 40f)) / 3
        DisplayUtils.displayImg(context, bean.picture, holder.imgs)
        // Only these five rank names set a background. Any other name leaves the view's background
        // as it already is.
        when (bean.rank_name) {
            "白银" -> holder.itemLayout.background = context.getDrawable(R.drawable.open_by)
            "铂金" -> holder.itemLayout.background = context.getDrawable(R.drawable.open_bj)
            "黄金" -> holder.itemLayout.background = context.getDrawable(R.drawable.open_hj)
            "黑金" -> holder.itemLayout.background = context.getDrawable(R.drawable.open_hjj)
            "黑钻" -> holder.itemLayout.background = context.getDrawable(R.drawable.open_hz)
        }
        holder.titles.text = bean.name
        holder.content.text = "¥" + Utils.fenToYuanTrimmed(bean.price)
    }

    override fun getItemCount(): Int {
        // Scrolling is effectively endless, so the real list length only matters through the
        // modulo in onBindViewHolder.
        return Int.MAX_VALUE
    }

    /**
     * The views are looked up once per inflated item. The !! makes construction throw if
     * adapter_open lacks any of these ids.
     */
    class LotteryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titles: TextView = itemView.findViewById(R.id.title)!!
        var content: TextView = itemView.findViewById(R.id.content)!!
        var imgs: ImageView = itemView.findViewById(R.id.imgs)!!
        var itemLayout: ConstraintLayout = itemView.findViewById(R.id.item_layout)!!
    }

}
