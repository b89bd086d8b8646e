package com.bririvan.blindbox.start

import android.content.Intent
import android.net.Uri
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

/** GeneralWebActivity with the JS bridge; InvitePolitelyActivity and PayActivity as far as their code goes. */
@RunWith(RobolectricTestRunner::class)
class WebAndOtherScreensTest {
    private val server = TestSupport.server.also { TestSupport.deviceId() }
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun webPageReachesTheBridgeAndBackGoesThroughIt() {
        val url = "https://app.example/points/#/introduce"
        val web = Robolectric.buildActivity(GeneralWebActivity::class.java, Intent(app, GeneralWebActivity::class.java).setData(Uri.parse(url)))
            .setup().get()
        val view = shadowOf(web.binding.webView)
        assertEquals(url, view.lastLoadedUrl)
        val bridge = view.getJavascriptInterface(LifeJSBridgeConstant.JS_INTERFACE_NAME) as LifeJSBridge
        assertEquals(app.packageName, bridge.onMethodInvoke("""{"name":"getPackageName"}""").decodeToJSONOrNull()!!.getString("param"))
        assertEquals(AppUtils.appVersionName, JSONObject(bridge.get("app")).getString("versionName"))
        bridge.onMethodInvoke("""{"name":"showToast","param":"hello"}""")
        assertEquals("hello", lastToast())
        web.onBackPressed() // asks the page first; it has no onBackPressed of its own
        assertEquals("'onBackPressed' in window", view.lastEvaluatedJavascript)
        assertFalse(web.isFinishing)
        view.lastEvaluatedJavascriptCallback.onReceiveValue("false")
        assertTrue(web.isFinishing)
    }

    @Test
    fun invitePolitelyOpensAndGoesBack() {
        InvitePolitelyActivity.start(host())
        val invite = next<InvitePolitelyActivity>()
        invite.findViewById<android.view.View>(R.id.back)!!.performClick()
        assertTrue(invite.isFinishing)
    }

    @Test
    fun payChoosesTheWay() {
        PayActivity.start(host())
        val pay = next<PayActivity>()
        pay.findViewById<android.view.View>(R.id.ali_layout)!!.performClick()
        assertEquals(2, pay.isCheck)
        pay.findViewById<android.view.View>(R.id.wx_layout)!!.performClick()
        assertEquals(1, pay.isCheck)
    }
}
