package com.bririvan.blindbox.utils

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

private const val DEFAULT_TRIGGER_DELAY = 500L

/** Last accepted click time of each view; a view never clicked has no entry. */
private val lastClickTimes = WeakHashMap<View, Long>()

/** Debounce window of each view set through clickWithTrigger. */
private val triggerDelays = WeakHashMap<View, Long>()

/**
 * Sets a click listener that ignores taps coming within [time] ms of the last accepted one.
 * The block gets the clicked view.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.clickWithTrigger(time: Long = DEFAULT_TRIGGER_DELAY, block: (T) -> Unit) {
    triggerDelays[this] = time
    setOnClickListener {
        if (clickEnable()) block(it as T)
    }
}

/**
 * True when the tap is outside the debounce window; the tap then counts as the last accepted one.
 */
fun View.clickEnable(): Boolean {
    val now = SystemClock.elapsedRealtime()
    val last = lastClickTimes[this]
    val delay = triggerDelays[this] ?: DEFAULT_TRIGGER_DELAY
    if (last != null && now - last < delay) return false
    lastClickTimes[this] = now
    return true
}
