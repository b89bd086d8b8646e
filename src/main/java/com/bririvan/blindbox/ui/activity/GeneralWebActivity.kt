/*
 * Works as a general in-app browser. It loads the http or https URI from the launching intent, or
 * a default site, and registers a LifeJSBridge under LifeJSBridgeConstant.JS_INTERFACE_NAME so the
 * page can reach native code. Links whose scheme starts with "http" stay in the WebView. Other
 * schemes are handed to an external app through ACTION_VIEW when one resolves. Page titles drive
 * the action bar, night mode dims the WebView through its alpha, and back presses go first through
 * LifeJSBridge.onBack.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bririvan.blindbox.R
import com.bririvan.blindbox.databinding.ActivityGeneralWebBinding
import com.bririvan.blindbox.jsbrige.LifeJSBridge
import com.bririvan.blindbox.jsbrige.LifeJSBridgeConstant
import com.bririvan.blindbox.ui.base.BaseActivity

class GeneralWebActivity : BaseActivity<ActivityGeneralWebBinding>(ActivityGeneralWebBinding::class.java) {
    override fun initView(savedInstanceState: Bundle?) {
        mBackgroundColorResourceId = R.color.white
        setSupportActionBar(binding.actionBar)
        binding.webView.settings.run {
            allowFileAccess = true // 启用或禁止WebView访问文件数据
            setGeolocationEnabled(true) // 启用地理定位
            javaScriptEnabled = true // 启用JavaScript
            domStorageEnabled = true // 启用DOM缓存
            databaseEnabled = true // 启用数据库缓存
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // The prefix test covers https as well as http.
                if (request.url.scheme?.startsWith("http") == true) {
                    return false
                } else {
                    Intent(Intent.ACTION_VIEW)
                        .setData(request.url)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .apply {
                            // Checking resolution first avoids calling startActivity when no app
                            // handles the scheme, which would throw ActivityNotFoundException.
                            if (packageManager.resolveActivity(this, PackageManager.MATCH_ALL) != null) {
                                startActivity(this)
                            }
                        }
                    // True is returned even when nothing resolved, so the WebView never tries to
                    // load a non-http scheme.
                    return true
                }
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // A title starting with "http" hides the bar. Any other title, including null,
                // shows the bar with that title.
                if (title != null && title.startsWith("http")) {
                    binding.actionBar.visibility = View.GONE
                } else {
                    binding.actionBar.visibility = View.VISIBLE
                    binding.actionBar.setTitle(title)
                }
            }
        }

        binding.webView.addJavascriptInterface(LifeJSBridge(binding.webView), LifeJSBridgeConstant.JS_INTERFACE_NAME)
        // Night mode gives 0.5 alpha and day mode gives 1. refreshNightMode applies the same rule
        // on later changes.
        binding.webView.alpha = if (isNightMode()) 0.5f else 1f
        // A missing URI, a missing scheme or any scheme other than http or https yields null, and
        // the default URL is then loaded.
        val url = intent?.data
            ?.takeIf { data ->
                data.scheme.let { it.equals("http", true) || it.equals("https", true) }
            }
            ?.toString()
        binding.webView.loadUrl(url ?: "https://shop.example")
    }

    override fun onBackPressed() {
        // The history-or-exit handling is passed as a block to LifeJSBridge.onBack, which decides
        // whether it runs.
        LifeJSBridge.onBack(binding.webView) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun refreshNightMode(isNightMode: Boolean) {
        binding.webView.alpha = if (isNightMode) 0.5f else 1f
    }
}
