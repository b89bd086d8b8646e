/*
 * Receives calls from page JavaScript through methods marked with JavascriptInterface and routes
 * them to native code. Generic requests arrive as URL-encoded JSON holding a name, an optional
 * param and an optional callback id. onMethodInvokeAsync and onMethodInvoke decode that JSON, look
 * up a same-named public method on JSInterface by reflection and invoke it on mDelegate, always
 * passing the WebView first. The synchronous path returns a URL-encoded JSON result, while
 * onCallbackInvoke looks up a stored callback by id in mCallbacks and runs it once. The other
 * exposed methods act on the WebView or its host Activity, posting UI work to the main thread, and
 * onBack lets the page intercept the back key.
 */
package com.bririvan.blindbox.jsbrige

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.utils.AppUtils

import java.lang.reflect.Method

import org.json.JSONObject

/**
 * 提供给web端的 js bridge
 *
 */
@Suppress("unused")
open class LifeJSBridge(private val webView: WebView) {

    private val logTag = "LifeJSBridge"

    /**
     * Receiver of both reflective invoke paths; Method.invoke needs it to be an instance of the
     * method's declaring type, otherwise the resulting IllegalArgumentException is caught and
     * logged.
     */
    private val mDelegate: JSImpl = JSImpl()

    /**
     * web端回调存储
     */
    private val mCallbacks: HashMap<String, (Any) -> Unit> = HashMap()

    /**
     * Asynchronous entry that returns nothing to JavaScript; any result travels through the
     * JSCallback.Builder built from callbackId. Example: a decoded body
     * {"name":"x","param":{},"callback":"cb1"} takes the first branch and calls x(webView, param,
     * builder).
     */
    @SuppressLint("KotlinJsInterface")
    @JavascriptInterface
    fun onMethodInvokeAsync(data: String) {
        // 解析请求信息
        val body = data.decodeToJSONOrNull() ?: kotlin.run {
            Log.e(logTag, "json parse error was met,the invocation is skipped.")
            return
        }
        val name = body.optString(LifeJSBridgeConstant.ATTR_NAME) ?: kotlin.run {
            Log.e(logTag, "cannot get function name from data object,skip invoke.")
            return
        }
        val param = body.opt(LifeJSBridgeConstant.ATTR_PARAM)
        // Passing null as the fallback lets a missing callback key be told apart from a present
        // one in the branches below.
        val callbackId = body.optString(LifeJSBridgeConstant.ATTR_CALLBACK, null)
        val jsCallback = JSCallback.Builder(webView, callbackId)

        // 根据 name 反射查找暴露的接口
        try {
            val jsClass = JSInterface::class.java
            // A method is accepted only if it has this name and also takes a JSCallback.Builder,
            // so a synchronous method of the same name is skipped; when several overloads qualify,
            // the first in getMethods order wins.
            val declaredMethod = jsClass.methods.let { methods ->
                var declaredMethod: Method? = null
                for (method in methods) {
                    if (method.name == name) {
                        val types = method.parameterTypes
                        if (types.contains(JSCallback.Builder::class.java)) {
                            declaredMethod = method
                            break
                        }
                    }
                }
                declaredMethod
            }

            // 如果不存在此方法
            if (declaredMethod == null) {
                val errorInfo = "does not find method: $name,check if type mismatch?"
                Log.e(logTag, errorInfo)
                return
            }

            // 被调用的web端是否传递过来了参数
            if (param != null && callbackId != null) {
                declaredMethod.invoke(mDelegate, webView, param, jsCallback)
                return
            }

            if (param == null && callbackId != null) {
                declaredMethod.invoke(mDelegate, webView, jsCallback)
                return
            }

            if (param != null && callbackId == null) {
                declaredMethod.invoke(mDelegate, webView, param)
                return
            }

            declaredMethod.invoke(mDelegate, webView)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            Log.e(logTag, "method $name invoke error,caused by wrong arguments,check it")
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e(logTag, "reflect error,can not execute function: $name")
        }
    }

    /**
     * 同步方法
     */
    @JavascriptInterface
    fun onMethodInvoke(data: String): String {
        // Stays null when parsing, lookup or invocation fails, which yields an empty JSON object
        // as the reply.
        var result: Any? = null
        // 解析参数
        val body = data.decodeToJSONOrNull()
        if (body == null) {
            Log.e(logTag, "json parse error was met,the invocation is skipped.")
        } else {
            val name: String? = body.optString(LifeJSBridgeConstant.ATTR_NAME)
            if (name == null) {
                Log.e(logTag, "cannot get function name from data object,skip invoke.")
            } else {
                val param = body.opt(LifeJSBridgeConstant.ATTR_PARAM)
                try {
                    val jsClass = JSInterface::class.java
                    // Unlike the asynchronous path, this takes the first method with the name and
                    // then rejects it if it takes a JSCallback.Builder, so asynchronous methods
                    // cannot be reached synchronously.
                    val declaredMethod = jsClass.methods.firstOrNull {
                        it.name == name
                    }
                    // 如果不存在此方法，或该方法为异步方法
                    if (declaredMethod == null
                        || declaredMethod.parameterTypes
                            .contains(JSCallback.Builder::class.java)
                    ) {
                        val errorInfo = "does not find method: $name,check if type mismatch?"
                        Log.e(logTag, errorInfo)
                    } else {
                        // 被调用的web端是否传递过来了参数
                        result = if (param != null) {
                            declaredMethod.invoke(mDelegate, webView, param)
                        } else {
                            declaredMethod.invoke(mDelegate, webView)
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    Log.e(logTag, "method $name invoke error,caused by wrong arguments,check it")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    Log.e(logTag, "reflect error,can not execute function: $name")
                }
            }
        }

        // The reply is always URL-encoded JSON: a result of 3 becomes {"param":3} and then
        // %7B%22param%22%3A3%7D, while a missing or disallowed result gives %7B%7D.
        val responseParam = JSONObject()
        if (result != null && LifeJSBridgeConstant.returnTypeIsAllowed(result)) {
            responseParam.putOpt("param", result)
        }

        return responseParam.toEncodedString()
    }

    /**
     * Lets JavaScript answer an earlier native request: the body's name field holds the callback
     * id, and its param is handed to the stored callback.
     */
    @JavascriptInterface
    fun onCallbackInvoke(data: String) {
        // 解析请求信息
        val body = data.decodeToJSONOrNull() ?: kotlin.run {
            Log.e(logTag, "json parse error was met,the callback invocation is skipped.")
            return
        }
        val callbackId = body.opt(LifeJSBridgeConstant.ATTR_NAME) ?: kotlin.run {
            Log.e(logTag, "cannot get function name from data object,skip invoke.")
            return
        }
        val callbackParam = body.opt(LifeJSBridgeConstant.ATTR_PARAM)

        val callback = mCallbacks[callbackId]
        // Removing the entry means each callback fires at most once; an unknown id is ignored
        // silently.
        mCallbacks.remove(callbackId)
        if (callback != null) {
            callback.invoke(callbackParam)
        }
    }

    /**
     * 获取web对应的 Activity
     */
    private val activity: AppCompatActivity?
        get() {
            // The cast fails when the WebView's context is not an AppCompatActivity, for example a
            // ContextWrapper; the exception is caught and null is returned, so callers use safe
            // calls.
            try {
                val context = webView.context
                return context as AppCompatActivity
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

    /**
     *  web安全返回
     */
    @JavascriptInterface
    fun back() {
        // JavascriptInterface methods run on a background thread, while WebView work must run on
        // the UI thread, hence the post.
        webView.post {
            try {
                AppUtils.webViewSafeBack(webView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     *  关闭web对应的 Activity
     */
    @JavascriptInterface
    fun close() {
        try {
            // A context that is not an AppCompatActivity throws ClassCastException here, which is
            // caught and only printed.
            val activity = webView.context as AppCompatActivity
            activity.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * web登出，关闭web对应的 Activity
     */
    @JavascriptInterface
    fun outLogin() {
        // 关闭web开启的Activity
        activity?.finish()
    }

    /**
     * 刷新页面
     */
    @JavascriptInterface
    open fun refresh() {
        // The cache is cleared first so that reload fetches resources again rather than serving
        // cached copies.
        webView.post {
            webView.clearCache(true)
            webView.reload()
        }
    }


    /**
     * 返回上一个页面
     */
    @JavascriptInterface
    fun goBack() {
        // The activity getter is evaluated again inside the runnable, so a null at that point
        // skips the back press.
        activity?.runOnUiThread {
            activity?.onBackPressed()
        }
    }

    /**
     * 跳转系统浏览器打开Url
     */
    @JavascriptInterface
    fun openDefaultBrowser(url: String) {
        webView.post {
            // The URL is used as given in an ACTION_VIEW intent; nothing is started when the host
            // is not an AppCompatActivity.
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity?.startActivity(intent)
        }
    }

    /**
     * 获取数据
     * 提供给web端获取app内的一些数据，如下：
     * token:获取当前用户的 token
     * app:获取当前app的版本信息
     */
    @JavascriptInterface
    fun get(type: String): String {
        // Unknown types, and "token" with no stored user or token, yield an empty string; the
        // "app" JSON always reports isDev as "release".
        return when (type) {
            "token" -> UserBean.getUserBean()?.token.orEmpty()
            "app" -> {
                val map = HashMap<String, Any?>()
                map["isDev"] = "release"
                map["versionCode"] = AppUtils.appVersionCode
                map["versionName"] = AppUtils.appVersionName
                Gson().toJson(map)
            }
            else -> ""
        }
    }

    /**
     * 以新任务打开指定链接
     */
    @JavascriptInterface
    fun jumpLife(parameter: String) {
        webView.post {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(parameter))
            // Starts the target in a new task, unlike openDefaultBrowser.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.startActivity(intent)
        }
    }

    companion object {

        private const val LOG_TAG = "LifeJSBridge"

        /**
         * web和native的 onback 通信协议
         * web中需提供 window.onBackPressed 方法
         */
        fun onBack(webView: WebView, defaultBack: () -> Unit) {
            // Both checks run through evaluateJavascript, whose callbacks receive the JSON-encoded
            // result, so a JavaScript true arrives as the string "true". defaultBack runs only
            // when the page has no window.onBackPressed or that function returns anything other
            // than true. It runs after onBack has already returned.
            try {
                webView.evaluateJavascript("'onBackPressed' in window") { hasHandler ->
                    if (hasHandler == "true") {
                        webView.evaluateJavascript("javascript:onBackPressed()") { consumed ->
                            if (consumed == "true") {
                                Log.d(
                                    LOG_TAG,
                                    "web端拦截了onBack，并已消耗，native将不再处理"
                                )
                            } else {
                                defaultBack()
                                Log.d(
                                    LOG_TAG,
                                    "web端拦截了onBack，但未消耗，native仍旧执行原本逻辑"
                                )
                            }
                        }
                    } else {
                        defaultBack()
                        Log.d(LOG_TAG, "web端未拦截onBack，执行原本逻辑")
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                Log.e(LOG_TAG, "error on 【onBackPressed】")
            }
        }
    }
}
