package com.bririvan.blindbox.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.WEB_PAY_URL
import com.bririvan.blindbox.api.BoxApi
import com.bririvan.blindbox.databinding.ActivityWbpayBinding
import kotlinx.coroutines.delay

/**
 * Pays an order on the web checkout (WEB_PAY_URL + center_no). While the screen is shown it asks
 * the server every few seconds whether the order is paid; once the server lists it as paid, the
 * next screen opens and this one closes.
 */
class WBPayActivity : BaseActivity() {
    private lateinit var binding: ActivityWbpayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWbpayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.back.setOnClickListener { finish() }
        binding.title.title.setText(R.string.pay)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = WebViewClient()
        val centerNo = intent.getStringExtra(CENTER_NO).orEmpty()
        binding.webView.loadUrl(WEB_PAY_URL + centerNo)
        lifecycleScope.launchWhenResumed {
            while (!isPaid(centerNo)) delay(CHECK_INTERVAL)
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Intent>(NEXT)?.let { startActivity(it) }
            finish()
        }
    }

    /** Whether the server lists this order among the user's paid (state_pay 3) box orders. */
    private suspend fun isPaid(centerNo: String) = try {
        BoxApi.getOrderList(null, 3, null, 81, 1).body()?.list?.any { it.center_no == centerNo } == true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    companion object {
        private const val CENTER_NO = "center_no"
        private const val NEXT = "next"
        private const val CHECK_INTERVAL = 3000L

        fun start(context: Context, centerNo: String, next: Intent) {
            context.startActivity(
                Intent(context, WBPayActivity::class.java).putExtra(CENTER_NO, centerNo).putExtra(NEXT, next)
            )
        }
    }
}
