/*
 * Loads the order's page in a WebView with JavaScript and DOM storage turned on and a plain
 * WebViewClient, and exposes CommonData to the page as obj. The URL carries the order id and the
 * stored user's id and token as query parameters.
 */
package com.bririvan.blindbox.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebViewClient
import com.google.gson.Gson
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.ORDER_DETAIL
import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.databinding.ActivityOrderDetailsBinding
import com.bririvan.blindbox.utils.AppUtils
import com.bririvan.blindbox.utils.clickWithTrigger

/**
 * An order's web page (ORDER_DETAIL + order id), with the "obj" interface the order pages call.
 */
class OrderDetailsActivity : BaseActivity() {
    private lateinit var binding: ActivityOrderDetailsBinding

    companion object {
        private const val ORDER_ID = "order_id"
        private const val TYPE = "type"

        /**
         * Puts the order id and a type as Int extras.
         */
        fun start(context: Context, orderId: Int, type: Int) = context.startActivity(
            Intent(context, OrderDetailsActivity::class.java).putExtra(ORDER_ID, orderId).putExtra(TYPE, type)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.top.title.setText(R.string.order_details)
        binding.top.back.clickWithTrigger { finish() }
        // With no stored user, uid and token go out as empty values.
        val user = AppUtils.getUser()
        binding.web.settings.javaScriptEnabled = true
        binding.web.settings.domStorageEnabled = true
        // With a default WebViewClient, links open inside this WebView instead of being handed to
        // another app.
        binding.web.webViewClient = WebViewClient()
        binding.web.addJavascriptInterface(CommonData(this), "obj")
        // A missing order id extra loads order 0.
        binding.web.loadUrl(
            "$ORDER_DETAIL${intent.getIntExtra(ORDER_ID, 0)}?from=app&corp=luxbox&client=app&uid=${user?.id ?: ""}&token=${user?.token ?: ""}"
        )
    }

    /**
     * What the app's JS bridge (LifeJSBridge.get) gives a page: "token" the user's token, "app" the
     * app's version data as JSON.
     */
    class CommonData(private val activity: Activity) {
        /**
         * Called from the page on a WebView background thread. "app" returns JSON such as
         * {"isDev":"release","versionCode":…,"versionName":…}; any other type returns "". The
         * token is read from UserBean, while the URL's token comes from AppUtils.getUser.
         */
        @JavascriptInterface
        fun get(type: String): String = when (type) {
            "token" -> UserBean.getUserBean()?.token.orEmpty()
            "app" -> Gson().toJson(
                mapOf(
                    "isDev" to "release",
                    "versionCode" to AppUtils.getAppVersionCode(activity, activity.packageName),
                    "versionName" to AppUtils.appVersionName
                )
            )
            else -> ""
        }
    }
}
