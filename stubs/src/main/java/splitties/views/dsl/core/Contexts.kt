// Stand-in for splitties.views.dsl.core (Splitties), written from this project's callers.
package splitties.views.dsl.core

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.annotation.StyleRes

/** This context themed with [theme], or this context itself when [theme] is 0. */
fun Context.wrapCtxIfNeeded(@StyleRes theme: Int): Context =
    if (theme == 0) this else ContextThemeWrapper(this, theme)
