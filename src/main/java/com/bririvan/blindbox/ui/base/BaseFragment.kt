/*
 * Generic base fragment that inflates a ViewBinding of the given class by reflection and returns
 * its root as the fragment view. onCreateView and onViewCreated are final, so subclasses plug in
 * through initView and loadData, which run in that order once the view exists. On a configuration
 * change the night-mode flag is read from the new configuration and passed to refreshNightMode. A
 * toolbar given to setSupportActionBar is only wired to send navigation clicks to the host
 * activity's back press.
 */
package com.bririvan.blindbox.ui.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bririvan.blindbox.widget.MyToolBar
import kotlinx.coroutines.launch

abstract class BaseFragment<E : ViewBinding>(val clazz: Class<E>) : Fragment() {
    protected lateinit var binding: E
    private var mToolbar: MyToolBar? = null
    private var container: ViewGroup? = null
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.container = container
        // The binding class is inflated through its static inflate(LayoutInflater, ViewGroup, boolean)
        binding = clazz.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(clazz, layoutInflater, container, false) as E
        // The root is inflated with the container as parent but is not attached; the fragment
        // framework adds it itself.
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        // This scope follows the fragment's lifecycle, not the view's, so loadData can outlive a
        // destroyed view.
        lifecycleScope.launch {
            loadData()
        }
    }

    fun refresh() {}

    open fun initView(savedInstanceState: Bundle?) {}
    open suspend fun loadData() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isNightMode = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        refreshNightMode(isNightMode)
    }

    abstract fun refreshNightMode(isNightMode: Boolean)

    fun setSupportActionBar(toolbar: MyToolBar?) {
        // Unlike the activity, this does not register the toolbar as the action bar.
        mToolbar = toolbar
        mToolbar?.apply {
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }
}
