/*
 * Checks GeneralWebActivity's JavaScript bridge and two simpler screens under Robolectric. Both
 * web tests build the activity with the page URL as the intent data, take the LifeJSBridge
 * registered on its WebView and call it the way the page's script would. Calls go through
 * onMethodInvoke as JSON with a name and an optional param, and the answers come back as JSON. The
 * first test follows the back key through the page's script callback. The second uses a shadow
 * that throws on WebView calls made off the main thread, then calls the bridge from another
 * thread, so it passes only if the bridge hands those calls to the main looper.
 * InvitePolitelyActivity and PayActivity are only clicked through.
 */
package com.bririvan.blindbox.start

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import com.bririvan.blindbox.R
import com.bririvan.blindbox.TestSupport
import com.bririvan.blindbox.jsbrige.LifeJSBridge
import com.bririvan.blindbox.jsbrige.LifeJSBridgeConstant
import com.bririvan.blindbox.jsbrige.decodeToJSONOrNull
import com.bririvan.blindbox.ui.activity.GeneralWebActivity
import com.bririvan.blindbox.ui.activity.InvitePolitelyActivity
import com.bririvan.blindbox.ui.activity.PayActivity
import com.bririvan.blindbox.utils.AppUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import kotlin.concurrent.thread

/** GeneralWebActivity with the JS bridge; InvitePolitelyActivity and PayActivity as far as their code goes. */
@RunWith(RobolectricTestRunner::class)
class WebAndOtherScreensTest {
    /**
     * Runs deviceId() as each test instance is built, before any screen opens.
     */
    private val server = TestSupport.server.also { TestSupport.deviceId() }
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun webPageReachesTheBridgeAndBackGoesThroughIt() {
        val url = "https://app.example/points/#/introduce"
        val web = Robolectric.buildActivity(GeneralWebActivity::class.java, Intent(app, GeneralWebActivity::class.java).setData(Uri.parse(url)))
            .setup().get()
        val view = shadowOf(web.binding.webView)
        assertEquals(url, view.lastLoadedUrl)
        // The page reaches the app only through the object registered under JS_INTERFACE_NAME, so
        // the test uses that same object.
        val bridge = view.getJavascriptInterface(LifeJSBridgeConstant.JS_INTERFACE_NAME) as LifeJSBridge
        // The answer's "param" field carries the result; the !! fails the test if the answer is
        // not JSON.
        assertEquals(app.packageName, bridge.onMethodInvoke("""{"name":"getPackageName"}""").decodeToJSONOrNull()!!.getString("param"))
        // get("app") returns a JSON string describing the app, of which only versionName is
        // checked.
        assertEquals(AppUtils.appVersionName, JSONObject(bridge.get("app")).getString("versionName"))
        assertEquals("", bridge.get("token")) // no user logged in
        bridge.onMethodInvoke("""{"name":"showToast","param":"hello"}""")
        assertEquals("hello", lastToast())
        web.onBackPressed() // asks the page first; it has no onBackPressed of its own
        // Back does not finish the screen directly; it evaluates a script asking whether the page
        // defines an onBackPressed handler.
        assertEquals("'onBackPressed' in window", view.lastEvaluatedJavascript)
        assertFalse(web.isFinishing)
        // Answering the script's callback with "false", as a page without the handler would, is
        // what makes the activity finish.
        view.lastEvaluatedJavascriptCallback.onReceiveValue("false")
        assertTrue(web.isFinishing)
    }

    /** WebView as on a device: its methods throw when called off the main thread. */
    @Implements(WebView::class)
    class WebViewOnItsThread : ShadowWebView() {
        /**
         * Fails with IllegalStateException naming the calling thread whenever the current looper
         * is not the main one.
         */
        private fun onItsThread() = check(Looper.myLooper() == Looper.getMainLooper()) { "WebView called on ${Thread.currentThread().name}" }
        /**
         * Only clearCache, reload and canGoBack are guarded, since these are the calls the
         * bridge's canGoBack and refresh lead to here.
         */
        @Implementation override fun clearCache(includeDiskFiles: Boolean) { onItsThread(); super.clearCache(includeDiskFiles) }
        @Implementation override fun reload() { onItsThread(); super.reload() }
        @Implementation override fun canGoBack(): Boolean { onItsThread(); return super.canGoBack() }
    }

    @Test
    @Config(shadows = [WebViewOnItsThread::class])
    fun thePageAsksOnTheBridgeThreadWhetherItCanGoBackAndRefreshes() {
        val web = Robolectric.buildActivity(GeneralWebActivity::class.java, Intent(app, GeneralWebActivity::class.java).setData(Uri.parse("https://app.example/points/#/introduce")))
            .setup().get()
        val view = shadowOf(web.binding.webView)
        // Two more history entries let canGoBack answer true.
        listOf("introduce", "rules").forEach { view.pushEntryToHistory("https://app.example/points/#/$it") } // the page moves on
        val bridge = view.getJavascriptInterface(LifeJSBridgeConstant.JS_INTERFACE_NAME) as LifeJSBridge
        var canGoBack = ""
        // If the bridge called the WebView on this thread, the shadow would throw, the thread
        // would die, canGoBack would stay empty and decoding it below would fail.
        val page = thread(name = "JavaBridge") { // where WebView runs the page's calls
            canGoBack = bridge.onMethodInvoke("""{"name":"canGoBack"}""")
            bridge.refresh()
        }
        // The thread has ended, so canGoBack holds whatever the bridge returned.
        TestSupport.waitUntil { !page.isAlive }
        assertTrue(canGoBack.decodeToJSONOrNull()!!.getBoolean("param"))
        // The reload and cache clear that refresh posted run only when the main looper is idled.
        idle()
        // Exactly one reload shows that refresh posted a single reload.
        assertEquals(1, view.reloadInvocations)
        assertTrue(view.wasClearCacheCalled())
    }

    @Test
    fun invitePolitelyOpensAndGoesBack() {
        InvitePolitelyActivity.start(host())
        val invite = next<InvitePolitelyActivity>()
        // The screen's own back button, not the system back key.
        invite.findViewById<android.view.View>(R.id.back)!!.performClick()
        assertTrue(invite.isFinishing)
    }

    @Test
    fun payChoosesTheWay() {
        PayActivity.start(host())
        val pay = next<PayActivity>()
        pay.findViewById<android.view.View>(R.id.ali_layout)!!.performClick()
        // Tapping ali_layout sets 2 and tapping wx_layout then sets 1, so the value follows the
        // row tapped last.
        assertEquals(2, pay.payMethod)
        pay.findViewById<android.view.View>(R.id.wx_layout)!!.performClick()
        assertEquals(1, pay.payMethod)
    }
}
