/*
 * Shows the example items of BoxList entries in an endless row, three per screen width less 46 dp.
 * getItemCount reports Int.MAX_VALUE, and each bind wraps the position into list by modulo. The
 * card colour cycles through three fixed tints by that same position, so colour and item are
 * chosen independently.
 */
package com.bririvan.blindbox.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.BoxList
import com.bririvan.blindbox.utils.DensityUtils
import com.bririvan.blindbox.utils.DisplayUtils

class OnlookersAdapter(val context: Context, val list:List<BoxList>):RecyclerView.Adapter<OnlookersAdapter.OnlookerViewHolder>() {
    /**
     * The !! on each lookup makes holder creation throw if adapter_onlookers_item lacks one of
     * these ids.
     */
    class OnlookerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val view: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.item_lay)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.name)!!
        val img: ImageView = itemView.findViewById<ImageView>(R.id.img)!!
    }
    /**
     * A tint is picked by position % 3, not by item index. With a four-item list, position 4 shows
     * list[0] on the second tint, so an item's colour shifts each time the cycle repeats.
     */
    private val bgColors = arrayOf(Color.parseColor("#F0DEDE"), Color.parseColor("#E0DED2"), Color.parseColor("#C8CEE8"))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnlookerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_onlookers_item, parent, false)
        return OnlookerViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: OnlookerViewHolder, position: Int) {
        // Integer division is used. If getWidthPixels gives 1080 and dp2px gives 138, each card is
        // 314 px wide.
        holder.view.layoutParams.width = (DensityUtils.getWidthPixels(context)-DensityUtils.dp2px(context,46f))/3
        // list must be non-empty whenever a bind happens, or the modulo divides by zero.
        val bean = list[position%list.size]
        DisplayUtils.displayImg(context,bean.example_picture,holder.img)
        holder.name.text = bean.example_name
        holder.view.setBackgroundColor(bgColors[position%bgColors.size])
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

}
