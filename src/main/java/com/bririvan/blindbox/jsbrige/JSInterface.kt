package com.bririvan.blindbox.jsbrige

import android.webkit.WebView

import org.json.JSONObject

/**
 * 与js进行交互的核心接口
 */
interface JSInterface {

    /**
     * 显示toast
     * @param webView WebView
     * @param content 内容
     */
    fun showToast(webView: WebView, content: String)

    /**
     * 获取当前时间戳
     * @param webView WebView
     */
    fun getTimeMillis(webView: WebView): Number

    /**
     * 获取版本号
     * @param webView WebView
     */
    fun getVersion(webView: WebView): String

    /**
     * 获取手机签名信息
     * @param webView WebView
     */
    fun getMobileInfo(webView: WebView):JSONObject


    /**
     * 获取packageName
     * @param webView WebView
     */
    fun getPackageName(webView: WebView): String

    /**
     * 获取app版本号
     * @param webView WebView
     */
    fun getAppVersion(webView: WebView): String

    /**
     * 获取app版本号
     * @param webView WebView
     */
    fun getAppVersionCode(webView: WebView): Number


    /**
     * 退出应用
     */
    fun exit(webView: WebView)

    /**
     * 返回上一页
     */
    fun back(webView: WebView):Boolean

    /**
     * webview canGoBack
     */
    fun canGoBack(webView: WebView):Boolean

    /**
     * showPdf
     */
    fun showPdf(webView: WebView,param: JSONObject)

    /**
     * downloadFile2Open
     */
    fun downloadFile2Open(webView: WebView,param: JSONObject)

    /**
     * cancelDownloadFile
     */
    fun cancelDownloadFile(webView: WebView,downloadId: String)

    /**
     * downloadFile
     */
    fun downloadFile(webView: WebView, request: JSONObject, callbackBuilder: JSCallback.Builder)


    /**
     * startAmapTaxi
     */
    fun startAmapTaxi(webView: WebView,param: JSONObject)

    /**
     * getLocationAsync
     */
    fun getLocationAsync(webView: WebView, callbackBuilder: JSCallback.Builder)

    /**
     * scanAsync
     */
    fun scanAsync(webView: WebView, callbackBuilder: JSCallback.Builder)

    /**
     * fenqileAsync
     */
    fun fenqileAsync(webView: WebView, request: JSONObject, callbackBuilder: JSCallback.Builder)

    /**
     * wxLaunchMiniProgram
     */
    fun wxLaunchMiniProgram(webView: WebView,param: JSONObject)

    /**
     * selectPositionAsync
     */
    fun selectPositionAsync(webView: WebView, callbackBuilder: JSCallback.Builder)

    /**
     * searchCityPoiListAsync
     */
    fun searchCityPoiListAsync(webView: WebView,param: JSONObject, callbackBuilder: JSCallback.Builder)

    /**
     * openWindow
     */
    fun openWindow(webView: WebView,param: JSONObject)

    /**
     * popSpecifiedUrl
     */
    fun popSpecifiedUrl(webView: WebView,param: JSONObject)
}
