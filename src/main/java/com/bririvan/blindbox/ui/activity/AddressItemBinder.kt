/*
 * Fills one address row from the AddressBean bound to its view holder: name, phone, full address,
 * an optional tag label, and a selected state that marks the default address.
 */
package com.bririvan.blindbox.ui.activity

import android.view.View
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.AddressBean

object AddressItemBinder : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val item = holder.getModel<AddressBean>()
        holder.findView<TextView>(R.id.name).text = item.name
        holder.findView<TextView>(R.id.phone).text = item.mobile
        // The four address parts are joined with no separator between them.
        holder.findView<TextView>(R.id.address).text =
            item.province + item.city + item.area + item.addr
        // Rows are recycled, so both branches set visibility; GONE also frees the tag's space.
        if (item.tag.isNotEmpty()) {
            holder.findView<TextView>(R.id.tag).text = item.tag
            holder.findView<TextView>(R.id.tag).visibility = View.VISIBLE
        } else {
            holder.findView<TextView>(R.id.tag).visibility = View.GONE
        }
        holder.findView<TextView>(R.id.is_defult).isSelected = item.is_default == 1
    }
}
