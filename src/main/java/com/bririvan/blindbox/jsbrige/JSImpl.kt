/*
 * Answers the web page's bridge calls against the WebView that made them. Simple queries return
 * right away, while calls that move or inspect the WebView run on the main thread, either by
 * posting to the WebView or, for canGoBack, by posting a FutureTask to the main looper and
 * waiting. popSpecifiedUrl searches a copy of the back-forward list for a URL holding a key and
 * jumps by the computed offset.
 */
package com.bririvan.blindbox.jsbrige

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bririvan.blindbox.utils.AppUtils

import org.json.JSONObject

import java.util.concurrent.FutureTask

class JSImpl : JSInterface {
    //版本
    private val mVersion = "1.0.0"

    /**
     * 显示toast
     * @param webView WebView
     * @param content 内容
     */
    override fun showToast(webView: WebView, content: String) {
        Toast.makeText(webView.context, content, Toast.LENGTH_SHORT).show()
    }

    /**
     * 获取当前时间戳
     * @param webView WebView
     */
    override fun getTimeMillis(webView: WebView): Number {
        return System.currentTimeMillis()
    }

    /**
     * 获取版本号
     * @param webView WebView
     */
    override fun getVersion(webView: WebView): String {
        return mVersion
    }

    /**
     *
     * 获取手机签名信息
     * @param webView WebView
     */
    override fun getMobileInfo(webView: WebView): JSONObject {
        return JSONObject()
    }

    override fun getPackageName(webView: WebView): String {
        return webView.context.packageName
    }

    override fun getAppVersion(webView: WebView): String {
        return AppUtils.appVersionName
    }

    override fun getAppVersionCode(webView: WebView): Number {
        val packageName = webView.context.packageName
        return AppUtils.getAppVersionCode(packageName)
    }

    override fun exit(webView: WebView) {
        // When the WebView's context is not an AppCompatActivity the cast throws, the exception is
        // printed, and nothing is finished.
        try {
            (webView.context as AppCompatActivity).finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun back(webView: WebView): Boolean {
        // Returns true at once, before the queued goBack runs and whether or not there is history
        // to go back to.
        webView.post { webView.goBack() }
        return true
    }

    override fun canGoBack(webView: WebView): Boolean {
        // Called on the bridge thread, while WebView answers only on the main thread: the question
        // is posted there and the bridge thread waits for the answer.
        val answer = FutureTask { webView.canGoBack() }
        Handler(Looper.getMainLooper()).post(answer)
        // Blocks until the main thread has run the task; an exception from canGoBack comes back
        // wrapped in an ExecutionException.
        return answer.get()
    }

    private fun fenqileCallback(
        redirectUrl: String?,
        request: JSONObject,
        callbackBuilder: JSCallback.Builder
    ) {

    }

    override fun showPdf(webView: WebView, param: JSONObject) {
    }

    override fun downloadFile2Open(webView: WebView, param: JSONObject) {
    }

    override fun cancelDownloadFile(webView: WebView, downloadId: String) {
    }

    override fun downloadFile(
        webView: WebView, request: JSONObject,
        callbackBuilder: JSCallback.Builder
    ) {
    }

    override fun startAmapTaxi(webView: WebView, param: JSONObject) {
    }

    override fun getLocationAsync(webView: WebView, callbackBuilder: JSCallback.Builder) {
    }

    override fun scanAsync(webView: WebView, callbackBuilder: JSCallback.Builder) {
    }

    override fun fenqileAsync(
        webView: WebView, request: JSONObject,
        callbackBuilder: JSCallback.Builder
    ) {
        fenqileCallback("", request, callbackBuilder)
    }

    override fun wxLaunchMiniProgram(webView: WebView, param: JSONObject) {
    }

    override fun selectPositionAsync(webView: WebView, callbackBuilder: JSCallback.Builder) {
    }

    override fun searchCityPoiListAsync(
        webView: WebView,
        param: JSONObject,
        callbackBuilder: JSCallback.Builder
    ) {
    }

    override fun openWindow(webView: WebView, param: JSONObject) {
    }

    override fun popSpecifiedUrl(webView: WebView, param: JSONObject) {
        try {
            // historyUrl中获取和key能匹配上的最小回退距离,并执行回退
            val key = param.optString("key", "")
            val include = param.optBoolean("include", false) // include true:包含key页面
            val asc = param.optBoolean("asc", true) // asc true:从0到n索引遍历历史
            // Without a key the call falls back to a single goBack, the same as the catch path
            // below.
            if (key.isNotEmpty()) {
                webView.post {
                    run {
                        val backForwardList = webView.copyBackForwardList()
                        if (asc) {

                            val endIndex = backForwardList.currentIndex // 历史记录的最后一个索引，即当前页
                            if (endIndex >= 0) {
                                // 从0到n索引遍历历史
                                for (index in 0..endIndex) {
                                    // The ascending search stops at the oldest matching entry, so
                                    // it goes as far back as possible: with history [a, b?key, c,
                                    // d] and d current, b at index 1 matches, offset = 1 - 3 = -2;
                                    // include lands on b, otherwise -3 lands on a.
                                    val currentItem = backForwardList.getItemAtIndex(index)
                                    val url = currentItem.url
                                    if (url.contains(key)) {
                                        val offset = index - backForwardList.currentIndex
                                        // Offset is zero or negative, since index never exceeds
                                        // currentIndex; without include one more step back leaves
                                        // the matched page as well.
                                        webView.goBackOrForward(if (include) offset else offset - 1)
                                        // Leaves the posted lambda after the first match, so only
                                        // one move is made.
                                        return@post
                                    }
                                }
                            }
                        } else {
                            // The descending search starts at the current page itself and finds
                            // the nearest match; if the current URL holds the key, offset is 0,
                            // which stays put with include and goes back one page without it.
                            for (index in backForwardList.currentIndex downTo 0) {
                                val currentItem = backForwardList.getItemAtIndex(index)
                                val url = currentItem.url
                                if (url.contains(key)) {
                                    val offset = index - backForwardList.currentIndex
                                    webView.goBackOrForward(if (include) offset else offset - 1)
                                    return@post
                                }
                            }
                        }

                    }
                }
            } else {
                webView.post { webView.goBack() }
            }
        } catch (tr: Throwable) {
            // Only exceptions raised on the calling thread reach this catch; anything thrown
            // inside the posted block happens later on the main thread and is not caught here.
            tr.printStackTrace()
            webView.post { webView.goBack() }
        }
    }

}
