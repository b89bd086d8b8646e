/*
 * Loads an image into an ImageView with Glide, showing a placeholder, cross-fading to the result
 * and center-cropping it to fill the view.
 */
package com.bririvan.blindbox.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bririvan.blindbox.R

class DisplayUtils {

    companion object{
        fun displayImg(context: Context, imgUrl: String?, img: ImageView, placeholder: Int = R.drawable.bg_trans) {
            // A null URL leaves the view untouched, so not even the placeholder is set.
            if (imgUrl != null) {
                // Full URLs starting with "http", including https, are used as given. Any other
                // string is appended to the fixed asset host.
                Glide.with(context).load(if (imgUrl.startsWith("http")) imgUrl else "https://assets.example$imgUrl")
                    .placeholder(placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .into(img)
            }
        }
    }
}
