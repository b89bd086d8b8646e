/*
 * Keeps weak references to every BaseActivity passed to onCreate, so that clearStack can finish
 * all those still alive. An activity leaves the list through onDestroy, and the shared instance is
 * created lazily under a lock.
 */
package com.bririvan.blindbox.utils

import com.bririvan.blindbox.BaseActivity
import java.lang.ref.WeakReference

class ActivityManager {
    private val mActivityList: MutableList<WeakReference<BaseActivity>> = mutableListOf()

    companion object {

        private var mInstance: ActivityManager? = null

        val instance: ActivityManager get() {

            return mInstance ?: synchronized(this@Companion) {
                mInstance ?: ActivityManager().also { mInstance = it }
            }
        }
    }

    fun onCreate(activity: BaseActivity) {
        mActivityList.add(WeakReference(activity))
    }

    fun onDestroy(activity: BaseActivity) {
        // This also drops entries whose activity has already been collected, so dead references
        // don't pile up between calls.
        mActivityList.removeAll { it.get() == null || it.get() === activity }
    }

    fun clearStack() {
        for (weakReference in mActivityList) {
            weakReference.get()?.finish()
        }
        mActivityList.clear()
    }
}
