/*
 * Packs a callback name and a param value into one JSON object and delivers it to the page by
 * running callbackHandler in the WebView. Builder gathers named values with its add methods; build
 * wraps them as a param object, while the buildWith variants use a single value as param. execute
 * sends nothing unless a callback name was given.
 */
package com.bririvan.blindbox.jsbrige

import android.webkit.WebView

import java.io.UnsupportedEncodingException

import org.json.JSONArray
import org.json.JSONObject

/**
 * 内部通讯事件回调方法
 */
class JSCallback private constructor(private val webView: WebView, private val response: JSONObject) {
    /**
     * 执行回调
     */
    @Throws(UnsupportedEncodingException::class)
    fun execute() {
        // The whole response, both the callback name and the param, is encoded and passed to
        // callbackHandler as one single-quoted JS string.
        // A builder made without a callback name stores JSONObject.NULL, which isNull also covers.
        if (!response.isNull("callback")) {
            val code = "javascript:callbackHandler('${response.toEncodedString()}')"

            // evaluateJavascript has to run on the WebView's thread, and execute can be called
            // from the bridge thread, so the script is posted rather than run in place.
            webView.post {
                webView.evaluateJavascript(code, null)
            }
        }
    }

    /**
     * 构造回调参数
     */
    class Builder(private val webView: WebView, private val callback: String?) {
        /**
         * Both maps are created only on first use; adding the same name twice keeps the later
         * value, since each add method is a plain map put.
         */
        private val mParam by lazy { mutableMapOf<String, Any?>() }
        private val mResult by lazy { mutableMapOf<String, Any?>() }

        fun addString(name: String, string: String?): Builder {
            mParam[name] = string
            return this
        }

        fun addJsonObject(name: String, jsonObject: JSONObject?): Builder {
            mParam[name] = jsonObject
            return this
        }

        fun addNumber(name: String, number: Number): Builder {
            mParam[name] = number
            return this
        }

        fun addBoolean(name: String, boolean: Boolean): Builder {
            mParam[name] = boolean
            return this
        }

        fun addJsonArray(name: String, jsonArray: JSONArray?): Builder {
            mParam[name] = jsonArray
            return this
        }

        /**
         * The buildWith variants ignore mParam: anything given to the add methods is dropped and
         * attr alone becomes param, e.g. buildWithBoolean(true) sends param true.
         */
        fun buildWithString(attr: String): JSCallback {
            return buildWith(attr)
        }

        fun buildWithBoolean(attr: Boolean): JSCallback {
            return buildWith(attr)
        }

        fun buildWithNumber(attr: Number): JSCallback {
            return buildWith(attr)
        }

        fun buildWithArray(attr: JSONArray): JSCallback {
            return buildWith(attr)
        }

        fun buildWithObject(attr: JSONObject): JSCallback {
            return buildWith(attr)
        }

        /**
         * 构建
         * @param attr 参数
         */
        private fun buildWith(attr: Any?): JSCallback {
            //设置回调
            mResult["callback"] = callback
            //设置参数
            mResult["param"] = attr
            //构建json
            val obj = JSONObject(mResult)
            //最后的返回
            return JSCallback(webView, obj)
        }

        /**
         * 构建
         */
        fun build(): JSCallback {
            //设置回调
            mResult["callback"] = callback
            //设置参数
            mResult["param"] = if (mParam.isEmpty()) {
                // An empty map gives a null param instead of an empty {} object.
                null
            } else {
                JSONObject(mParam)
            }
            //构建json
            val obj = JSONObject(mResult)
            //最后的返回
            return JSCallback(webView, obj)
        }
    }

}
