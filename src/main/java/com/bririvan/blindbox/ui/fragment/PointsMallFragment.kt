package com.bririvan.blindbox.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.bririvan.blindbox.POINTS_URL
import com.bririvan.blindbox.utils.AppUtils

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The points mall tab: the points web pages (POINTS_URL) in a WebView, with the user's uid and token
 * in the query as MineFragment and OrderActivity build them (empty when logged out).
 */
class PointsMallFragment : Fragment() {
    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
            webView = this
        }
    }

    override fun onResume() {
        super.onResume()
        // Loaded again only when the user changed (e.g. after logging in).
        val user = AppUtils.getUser()
        val url = "${POINTS_URL}?from=app&corp=luxbox&client=app&uid=${user?.id ?: ""}&token=${user?.token ?: ""}"
        if (webView?.tag != url) {
            webView?.tag = url
            webView?.loadUrl(url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.destroy()
        webView = null
    }
}
