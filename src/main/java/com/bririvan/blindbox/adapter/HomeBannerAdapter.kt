/*
 * Adapts a BoxList for a home-screen banner that loops without end. When the list is not empty it
 * reports Int.MAX_VALUE items, and both binding and clicks map an adapter position back to a real
 * item with position % datas.size. Each holder starts an endless pulsing scale animation on its
 * hands view when created. A click opens BoxDetailsActivity for the item under that holder.
 */
package com.bririvan.blindbox.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bririvan.blindbox.bean.BoxList
import com.bririvan.blindbox.databinding.AdapterHomeBannerBinding
import com.bririvan.blindbox.ui.activity.BoxDetailsActivity
import com.bririvan.blindbox.utils.clickWithTrigger

class HomeBannerAdapter(
    private val context: Activity,
    private val datas: List<BoxList>
) : RecyclerView.Adapter<HomeBannerAdapter.MyViewHolder>() {

    class MyViewHolder(val binding: AdapterHomeBannerBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding =
            AdapterHomeBannerBinding.inflate(LayoutInflater.from(context), parent, false)
        val viewHolder=MyViewHolder(binding)
        /**
         * The hands view scales 1 → 0.8 → 1 on both axes over 1000 ms and repeats forever; it
         * starts once per created holder, not on each bind.
         */
        val scaleXAnim = ObjectAnimator.ofFloat(viewHolder.binding.hands, "scaleX", 1f, 0.8f, 1f)
        scaleXAnim.repeatCount=ValueAnimator.INFINITE
        val scaleYAnim = ObjectAnimator.ofFloat(viewHolder.binding.hands, "scaleY", 1f, 0.8f, 1f)
        scaleYAnim.repeatCount=ValueAnimator.INFINITE
        val set = AnimatorSet()
        set.play(scaleXAnim).with(scaleYAnim)
        set.duration=1000
        set.start()
        /**
         * The listener is set once per holder and reads bindingAdapterPosition at click time, so a
         * recycled holder opens its current item.
         */
        viewHolder.binding.root.clickWithTrigger {
            // 下标对数据长度求余得到真实数据
            if(viewHolder.bindingAdapterPosition>=0){
                // Example: with 3 items, adapter position 7 opens datas[1].
                BoxDetailsActivity.start(context, datas[viewHolder.bindingAdapterPosition % datas.size], 0L)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Guards the modulo below against division by zero, though an empty list already yields an
        // item count of 0.
        if(datas.isEmpty()){
            return
        }
        val index=position % datas.size
        val data=datas[index]
        holder.binding.theme2.text=data.example_name
        var url = data.example_picture
        // Example: a relative path such as "/a.png" becomes the CDN base string followed by
        // "/a.png".
        if (!url.startsWith("http")){
            url = "https://cdn.example" + url
        }
        Glide.with(context)
            .load(url)
            .centerCrop()
            .into(holder.binding.img)
    }

    // banner无限轮播
    override fun getItemCount(): Int {
        return if(datas.isEmpty()){
            0
        }else{
            Int.MAX_VALUE
        }
    }
}
