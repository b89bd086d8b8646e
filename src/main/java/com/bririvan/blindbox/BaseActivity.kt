/*
 * Gives every subclass activity shared setup. attachBaseContext runs before onCreate and pins the
 * font scale to 1.0. onCreate registers the activity with ActivityManager, leaves orientation
 * unspecified and sets a white status bar with dark icons, and onDestroy unregisters it.
 */
package com.bririvan.blindbox

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bririvan.blindbox.utils.ActivityManager
import com.yc.statusbar.bar.StateAppBar
import com.yc.statusbar.utils.StatusBarUtils

/**
 * Activity基类
 *
 * 1. 所有Activity继承此类以获取统一功能
 * 2. 屏幕方向跟随系统
 * 3. 状态栏：白底黑字
 * 4. 字体大小固定为原始比例，不随系统字体设置缩放
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 添加到Activity管理器
        ActivityManager.instance.onCreate(this)

        // 屏幕方向不做限制
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        // 设置状态栏白底黑字
        StateAppBar.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        // Light mode switches the status bar icons to dark, so they stay visible on the white
        // color set just above.
        StatusBarUtils.StatusBarLightMode(this)
    }

    /**
     * 字体大小不跟随系统：缩放比例固定为1.0
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        val configuration = newBase?.resources?.configuration
        // The !! throws if newBase or its resources are null, and the copy keeps every other
        // system setting.
        val newConfig = Configuration(configuration!!)
        newConfig.fontScale = 1.0f
        applyOverrideConfiguration(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 从Activity管理器移除
        ActivityManager.instance.onDestroy(this)
    }
}
