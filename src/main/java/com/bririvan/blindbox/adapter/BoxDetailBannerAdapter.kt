/*
 * Binds ListBean items into a youth Banner for the box-detail screen, each page showing the main
 * picture, a rank icon, a price and a name. onCreateHolder inflates the image-title layout once
 * per holder, and onBindView fills it from the item for each position. Picture paths that do not
 * start with "http" are prefixed with the CDN base first.
 */
package com.bririvan.blindbox.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bririvan.blindbox.bean.ListBean
import com.bririvan.blindbox.databinding.AdapterImgTitleBinding
import com.bririvan.blindbox.utils.DisplayUtils
import com.bririvan.blindbox.utils.Utils
import com.youth.banner.adapter.BannerAdapter

class BoxDetailBannerAdapter(
    private val context: Context,
    val datas: List<ListBean>
) : BannerAdapter<ListBean, BoxDetailBannerAdapter.ImageTitleViewHolder>(datas) {

    class ImageTitleViewHolder(itemView: AdapterImgTitleBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        var binding: AdapterImgTitleBinding = itemView
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageTitleViewHolder {
        val mBinding: AdapterImgTitleBinding =
            AdapterImgTitleBinding.inflate(LayoutInflater.from(context),parent,false)
        return ImageTitleViewHolder(mBinding)
    }

    override fun onBindView(holder: ImageTitleViewHolder, data: ListBean?, position: Int, size: Int) {
        // A null item binds nothing, so the holder keeps whatever it showed before.
        if (null != data) {
            var url = data.picture
            // A null picture skips only the main image; the rank icon, price and name are still
            // bound.
            if(null!=url){
                // Relative paths are joined to the CDN base string; the rank_icon below is loaded
                // as-is without this prefixing.
                if (!url.startsWith("http")){
                    url = "https://cdn.example" + url
                }
                DisplayUtils.displayImg(context,url,holder.binding.imgs)
            }
            Glide.with(context)
                .load(data.rank_icon)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(holder.binding.img)
            // The price is held in fen; for example, 1990 would be shown as yuan via
            // fenToYuanTrimmed with a ¥ prefix.
            holder.binding.title.text="¥${Utils.fenToYuanTrimmed(data.price)}"
            holder.binding.content.text=data.name
        }
    }

}
