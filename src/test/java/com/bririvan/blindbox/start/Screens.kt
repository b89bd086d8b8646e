package com.bririvan.blindbox.start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Opens the activity the app started last, as the system would, and returns it. */
@Suppress("UNCHECKED_CAST")
fun <A : Activity> next(): A {
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertNotNull("no activity started", intent)
    val cls = Class.forName(intent.component!!.className) as Class<A>
    return Robolectric.buildActivity(cls, intent).setup().get().also { idle(300) }
}

/** A screen of the app's to start others from. */
fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

/** Lets [ms] of time pass on the main looper (debounced clicks, posts, delays). */
fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** A tap after the click debounce window has passed. */
fun tap(view: View?) {
    idle()
    view!!.performClick()
    idle(50)
}

/** The latest toast's text, also of toasts shown with their own view (ToastUtils). */
fun lastToast(): String? = ShadowToast.getTextOfLatestToast() ?: ShadowToast.getLatestToast()?.view?.let(::textIn)

private fun textIn(v: View): String? = when (v) {
    is TextView -> v.text?.toString()?.takeIf { it.isNotEmpty() }
    is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { textIn(v.getChildAt(it)) }
    else -> null
}
