package com.bririvan.blindbox.utils

import android.app.Activity
import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A countdown ticking once a second. A new start replaces the running one, and the countdown
 * stops when the activity is destroyed.
 */
class UtilKCountDown(activity: Activity) {
    private var timer: CountDownTimer? = null

    init {
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) stop()
        })
    }

    fun start(millis: Int, listener: IUtilKCountDownListener) = start(millis.toLong(), listener)

    fun start(millis: Long, listener: IUtilKCountDownListener) {
        stop()
        timer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                listener.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                timer = null
                listener.onFinish()
            }
        }.start()
    }

    /**
     * Cancels the countdown; onFinish is not called.
     */
    fun stop() {
        timer?.cancel()
        timer = null
    }

    interface IUtilKCountDownListener {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }
}
