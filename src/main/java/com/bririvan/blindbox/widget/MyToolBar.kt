/*
 * Toolbar that shows its title in its own centered TextView and tints that title, the navigation
 * icon and the menu icons with one shared color list. The setters that take a CharSequence or a
 * ColorStateList apply through post, so they take effect after the current main-thread work.
 */
package com.bririvan.blindbox.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.view.iterator
import com.bririvan.blindbox.R

class MyToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle,
) : Toolbar(context, attrs, defStyleAttr) {
    val tvTitle: TextView
    private var color: ColorStateList
    private var backIcon: Drawable?

    init {
        color = context.getColorStateList(R.color.primary_text_color)
        // navigationIcon goes through the overridden getter, so it yields whatever backIcon
        // already holds; btn_back is loaded only if that is null.
        backIcon = (navigationIcon ?: AppCompatResources.getDrawable(context, R.mipmap.btn_back))?.apply {
            setTintList(color)
        }
        tvTitle = TextView(context).apply {
            layoutParams = LayoutParams(Gravity.CENTER)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(color)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
            paint.isFakeBoldText = true
        }
        addView(tvTitle)
        navigationIcon = backIcon
    }


    /**
     * The new color is stored, so icons later passed to setNavigationIcon get the same tint.
     */
    override fun setTitleTextColor(color: ColorStateList) {
        post {
            this.color = color
            tvTitle?.setTextColor(color)
            navigationIcon = backIcon?.apply {
                setTintList(color)
            }
            // Only items already in the menu when the post runs are tinted.
            for (item in menu) {
                item.setIconTintList(color)
            }
        }
    }

    override fun setTitle(resId: Int) {
        tvTitle?.setText(resId)
    }

    override fun getNavigationIcon(): Drawable? {
        return backIcon
    }

    override fun setNavigationIcon(resId: Int) {
        backIcon = AppCompatResources.getDrawable(context, resId).apply {
            this?.setTintList(color)
        }
        navigationIcon = backIcon
    }

    override fun setNavigationIcon(icon: Drawable?) {
        backIcon = icon?.apply {
            icon.setTintList(color)
        }
        // Calls super directly so the tinted drawable is not passed back through this override.
        super.setNavigationIcon(backIcon)
    }

    override fun setTitle(title: CharSequence?) {
        // This is posted, unlike setTitle(resId), so getTitle right after this call still returns
        // the previous text.
        post {
            tvTitle?.text = title
        }
    }

    override fun getTitle(): CharSequence {
        return tvTitle?.text ?: ""
    }

    fun setOnTitleClickListener(listener: OnClickListener?) {
        tvTitle?.setOnClickListener(listener)
    }
}
