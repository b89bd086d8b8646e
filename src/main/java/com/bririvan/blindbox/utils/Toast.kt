package com.bririvan.blindbox.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.bririvan.blindbox.BlindBoxApplication

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Shows a short toast. Callers on a background thread or an IO coroutine are posted to the main
 * looper. Gravity.NO_GRAVITY keeps the system position.
 */
fun Context.toast(text: CharSequence, gravity: Int = Gravity.NO_GRAVITY) {
    val appContext = applicationContext ?: this
    val show = Runnable {
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).apply {
            if (gravity != Gravity.NO_GRAVITY) setGravity(gravity, 0, 0)
        }.show()
    }
    if (Looper.myLooper() == Looper.getMainLooper()) show.run() else mainHandler.post(show)
}

fun Context.toast(@StringRes res: Int, gravity: Int = Gravity.NO_GRAVITY) = toast(getString(res), gravity)

/**
 * A fragment that is no longer attached shows the toast through the application.
 */
fun Fragment.toast(text: CharSequence, gravity: Int = Gravity.NO_GRAVITY) =
    (context ?: BlindBoxApplication.INSTANCE).toast(text, gravity)

fun Fragment.toast(@StringRes res: Int, gravity: Int = Gravity.NO_GRAVITY) =
    (context ?: BlindBoxApplication.INSTANCE).toast(res, gravity)

fun toast(context: Context, text: CharSequence) = context.toast(text)

/**
 * The string resource is read and shown through the application context.
 */
fun Int.toast() = BlindBoxApplication.INSTANCE.toast(this)
