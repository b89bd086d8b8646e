/*
 * Hosts the online-service chat page in a WebView and routes the page's file-upload requests
 * through GetContentForWebActivity. When the page asks for a file, onShowFileChooser stores the
 * WebView's callback under a random request code and starts the picker with that code. The picker
 * broadcasts the chosen URIs back with the same code, and webValueReceiver looks up, invokes and
 * removes the matching callback. The receiver is registered at the end of initView and
 * unregistered in onDestroy. When no user is stored, the login screen is started instead of
 * loading the page.
 */
package com.bririvan.blindbox.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.databinding.ActivityChatBinding
import com.bririvan.blindbox.ui.base.BaseActivity
import kotlin.random.Random

class ChatActivity : BaseActivity<ActivityChatBinding>(ActivityChatBinding::class.java) {

    /**
     * Pending file-chooser callbacks keyed by request code: entries are added in onShowFileChooser
     * and dropped once the picker's broadcast answers them.
     */
    private val webValueCallbacks: HashMap<Int, ValueCallback<Array<Uri>>> = HashMap()

    private val webValueReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a code reads as 0, which only matches a stored callback if the
            // random generator produced 0.
            val requestCode = intent.getIntExtra("requestCode", 0)
            // The picker sends an empty list on cancel, so the page then receives an empty array;
            // a code with no stored callback is ignored by the safe call.
            webValueCallbacks[requestCode]?.onReceiveValue(
                intent.getParcelableArrayListExtra<Uri>("data")?.toTypedArray()
            )
            // Removing the entry means each callback is answered at most once.
            webValueCallbacks.remove(requestCode)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.top.back.setOnClickListener { onBackPressed() }
        binding.top.title.setText(R.string.online_service)

        binding.webview.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
        }
        binding.webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning false lets the WebView load every navigation itself.
                return false
            }
        }
        binding.webview.webChromeClient = object : WebChromeClient() {

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // The random code ties this request to the broadcast that later carries its
                // result.
                val requestCode = Random.nextInt()
                webValueCallbacks[requestCode] = filePathCallback
                val intent =
                    Intent(this@ChatActivity, GetContentForWebActivity::class.java)
                // The picker is limited to images whatever fileChooserParams asks for.
                intent.putExtra("type", "image/*")
                intent.putExtra("requestCode", requestCode)
                startActivity(intent)
                // Returning true tells the WebView that filePathCallback will be called later,
                // here from webValueReceiver.
                return true
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
            }
        }

        val userBean = UserBean.getUserBean()
        if (userBean != null) {
            // The {uid} and {token} placeholders are replaced with the stored user's id and token.
            binding.webview.loadUrl(
                "https://chat.shop.example/im/#/?from=app&corp=luxbox&client=app&uid={uid}&token={token}"
                    .replace("{uid}", userBean.id.toString())
                    .replace("{token}", userBean.token)
            )
        } else {
            LoginActivity.start(this)
        }

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching the receiver.
        ContextCompat.registerReceiver(
            this,
            webValueReceiver,
            IntentFilter(GetContentForWebActivity.GET_CONTENT),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun refreshNightMode(isNightMode: Boolean) {
    }

    override fun onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            // Moving the task back keeps this activity alive instead of finishing it.
            moveTaskToBack(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in initView.
        unregisterReceiver(webValueReceiver)
        binding.webview.destroy()
    }
}
