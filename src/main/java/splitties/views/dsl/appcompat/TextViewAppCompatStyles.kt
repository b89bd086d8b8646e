/*
 * Builds a spinner-item TextView: an AppCompatTextView on a context passed through wrapCtxIfNeeded
 * with the theme, styled by the SpinnerItem attribute.
 */
package splitties.views.dsl.appcompat

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import splitties.views.dsl.core.wrapCtxIfNeeded

@JvmInline
value class TextViewAppCompatStyles(@PublishedApi internal val ctx: Context) {
    inline fun spinnerItem(id: Int = View.NO_ID, @StyleRes theme: Int = 0, initView: TextView.() -> Unit = {}):
            TextView = AppCompatTextView(
        ctx.wrapCtxIfNeeded(theme), null, R.attr.Widget_AppCompat_TextView_SpinnerItem
    ).apply {
        // The id is set before initView runs, so the block can still replace it.
        this.id = id
        initView()
    }
}
