/*
 * Generic base activity that inflates a ViewBinding of the class it is given by reflection, makes
 * its root the content view and paints the background and status bar from colour resource ids.
 * onCreate runs the subclass hooks in a fixed order: beforeCreate before super.onCreate, initView
 * once the content is set, then the colours, and loadData last in a coroutine. A toolbar passed to
 * setSupportActionBar is kept so that titles and back navigation go through it. Configuration
 * changes reapply the colours and hand the night-mode flag to refreshNightMode.
 */
package com.bririvan.blindbox.ui.base

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.bririvan.blindbox.R
import com.bririvan.blindbox.widget.MyToolBar
import kotlinx.coroutines.launch

abstract class BaseActivity<E : ViewBinding>(val clazz: Class<E>) : AppCompatActivity() {

    lateinit var binding: E
        protected set

    private var mToolbar: MyToolBar? = null
    protected var mBackgroundColorResourceId = R.color.background
    protected var mStatusColorResourceId: Int? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        beforeCreate()
        super.onCreate(savedInstanceState)
        // The binding class is inflated through its static inflate(LayoutInflater, ViewGroup, boolean)
        binding = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(clazz, layoutInflater, null, false) as E
        binding.root.fitsSystemWindows = true
        setContentView(binding.root)
        // Light status-bar icons are forced here whatever the theme; onConfigurationChanged later
        // sets them to the opposite of night mode.
        BarUtils.setStatusBarLightMode(this, true)
        initView(savedInstanceState)
        // Colours are applied only after initView, so a subclass can change
        // mBackgroundColorResourceId or mStatusColorResourceId there and have them take effect.
        binding.root.setBackgroundResource(mBackgroundColorResourceId)
        // A null status colour falls back to the background colour, so both bars match by default.
        val colorResId = mStatusColorResourceId ?: mBackgroundColorResourceId
        BarUtils.setStatusBarColor(this, getColor(colorResId))
        // Because loadData runs in lifecycleScope, it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            loadData()
        }
    }

    /**
     * This is true only for UI_MODE_NIGHT_YES, so an undefined night mode counts as day.
     */
    fun isNightMode() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    open fun beforeCreate() {}

    @Throws(PackageManager.NameNotFoundException::class)
    open fun initView(savedInstanceState: Bundle?) {}

    open suspend fun loadData() {}

    final override fun setSupportActionBar(toolbar: Toolbar?) {
        // The cast selects the MyToolBar overload below rather than recursing, and it expects the
        // toolbar to be a MyToolBar instance.
        setSupportActionBar(toolbar as MyToolBar)
    }

    fun setSupportActionBar(toolbar: MyToolBar?) {
        super.setSupportActionBar(toolbar)
        // The toolbar is kept so that setTitle and onConfigurationChanged can reach it.
        mToolbar = toolbar
        toolbar?.apply {
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        mToolbar?.setTitle(title)
    }

    abstract fun refreshNightMode(isNightMode: Boolean)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isNightMode = isNightMode()
        val colorResId = mStatusColorResourceId ?: mBackgroundColorResourceId
        BarUtils.setStatusBarColor(this, getColor(colorResId))
        BarUtils.setStatusBarLightMode(this, !isNightMode)
        mToolbar?.requestLayout()
        // This resolves the colour directly, whereas onCreate set it as a resource.
        binding.root.setBackgroundColor(getColor(mBackgroundColorResourceId))
        refreshNightMode(isNightMode)
    }
}
