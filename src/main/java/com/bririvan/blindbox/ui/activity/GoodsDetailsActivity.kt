/*
 * Shows one goods item that arrives as a serialized ListBean intent extra: a full-width header
 * image, the name in both the title bar and the body, a price and a vertical list of detail
 * images. Callers open it through start, which stores the bean under a fixed key. onCreate
 * inflates the binding and then onData reads the bean back through getData, so the extra must
 * already be on the launching intent.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.ListBean
import com.bririvan.blindbox.databinding.ActivityGoodsDetailsBinding
import com.bririvan.blindbox.utils.DensityUtils
import com.bririvan.blindbox.utils.Utils

class GoodsDetailsActivity : BaseActivity() {
    private lateinit var binding:ActivityGoodsDetailsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityGoodsDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onData()
    }
    private fun onData(){
        binding.top.back.setOnClickListener {
            finish()
        }
        binding.top.title.text=getData(intent).name
        val data=getData(intent)
        // Sets the header to the screen width before the first layout pass, so the image spans the
        // full display.
        binding.imgTitle.layoutParams.width=DensityUtils.getWidthPixels(this)
        // relative picture paths are served from the image host
        Glide.with(this).load(if (data.picture.startsWith("http"))data.picture else "https://images.example"+ data.picture)
            .placeholder(R.drawable.bg_trans)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.imgTitle)
        binding.name.text=data.name
        binding.price.text="¥"+ Utils.fenToYuanTrimmed(data.price)
        // Each line of the bean's pictures text becomes one row, so "a.jpg\nb.jpg" gives two image
        // rows in that order.
        binding.list.linear().setup {
            addType<String>(R.layout.adapter_goods_details)
            onBind {
                val item= getModel<String>()
                val img=findView<ImageView>(R.id.img)
                // Each row image gets the screen width, like the header.
                img.layoutParams.width=DensityUtils.getWidthPixels(this@GoodsDetailsActivity)
                // Uses the same rule as the header: only a path that does not start with "http"
                // gets the image host put in front of it.
                Glide.with(context).load(if (item.startsWith("http"))item else "https://images.example"+ item)
                    .placeholder(R.drawable.bg_trans)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .fitCenter()
                    .into(img)
            }
        }.models=data.pictures.split("\n")
    }

    companion object {
        /**
         * The one key that makeIntent writes and getData reads, so both must keep using this
         * constant.
         */
        private  const val PRIZE="picture"
        private fun makeIntent(context: Context, data: ListBean): Intent {
            val intent = Intent(context, GoodsDetailsActivity::class.java)
            intent.putExtra(PRIZE, data)
            return intent
        }
        fun start(context: Context, data: ListBean) {
            context.startActivity(makeIntent(context,data))
        }
        fun getData(intent: Intent):ListBean {
            // Casts with no null check, so an intent not built by start will throw here.
            return intent.getSerializableExtra(PRIZE) as ListBean
        }
    }
}
