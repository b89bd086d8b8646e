/*
 * Covers the service tab's web page and ChatActivity, which load a chat URL built from the user's
 * id and token and pass chosen files to the page. FileChooserParams is faked with a single accept
 * type. An image type goes through GetContentForWebActivity and comes back through the shared
 * ValueCallback into received. Another type starts a camera capture whose picture reaches the page
 * through JavaScript. ServiceFragment is also the page's "Native" JavaScript interface, whose
 * newPage opens GeneralWebActivity.
 */
package com.bririvan.blindbox.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.bririvan.blindbox.MainActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.TestSupport
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.ui.activity.ChatActivity
import com.bririvan.blindbox.ui.activity.GeneralWebActivity
import com.bririvan.blindbox.ui.activity.GetContentForWebActivity
import com.bririvan.blindbox.ui.activity.LoginActivity
import com.bririvan.blindbox.ui.fragment.ServiceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The service tab and ChatActivity: the chat page of the user, the login prompt, file chooser, camera, newPage. */
@RunWith(RobolectricTestRunner::class)
class ServiceChatTest {
    private val server = TestSupport.server.also { TestSupport.deviceId() }
    private val app = RuntimeEnvironment.getApplication()
    private val picked = Uri.parse("content://media/external/images/media/7")
    /**
     * Set by callback when the chooser result is delivered; it stays null until then.
     */
    private var received: Array<Uri>? = null
    private val callback = ValueCallback<Array<Uri>> { received = it }

    /**
     * Only the accept type varies between calls; the mode is MODE_OPEN with capture off.
     */
    private fun params(type: String) = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf(type)
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent()
    }

    private fun service(): Pair<MainActivity, ServiceFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        idle(300)
        main.binding.tab.getTabAt(2)!!.select()
        idle(1000)
        return main to main.supportFragmentManager.fragments.filterIsInstance<ServiceFragment>().single()
    }

    /**
     * Only the host differs between the service tab and ChatActivity; the path and query are
     * shared.
     */
    private fun chatUrl(host: String) = UserBean.getUserBean()!!.let {
        "https://$host/im/#/?from=app&corp=luxbox&client=app&uid=${it.id}&token=${it.token}"
    }

    /** The page's file chooser: GetContentForWebActivity picks an image and its broadcast hands it to the page. */
    private fun chooseFile(web: WebView) {
        // Returning true tells the WebView that the app will answer through the callback.
        assertTrue(shadowOf(web).webChromeClient.onShowFileChooser(web, callback, params("image/*")))
        val getContent = next<GetContentForWebActivity>()
        // GetContentForWebActivity starts a pick for a result. Answering it with RESULT_OK and the
        // picked URI must make that URI reach callback.
        val pick = shadowOf(getContent).nextStartedActivityForResult
        shadowOf(getContent).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        idle(100)
        assertEquals(listOf(picked), received?.toList())
    }

    @Test
    fun loggedOutShowsTheLoginPrompt() {
        val view = service().second.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.llNotLogin)!!.visibility)
        view.findViewById<View>(R.id.tvLogin)!!.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun serviceTabLoadsTheChatFilesCameraAndNewPage() {
        TestSupport.login("13200132000")
        TestSupport.freshFileProvider()
        val (main, fragment) = service()
        val web = fragment.requireView().findViewById<WebView>(R.id.webview)!!
        assertEquals(chatUrl("im.app.example"), shadowOf(web).lastLoadedUrl)
        chooseFile(web)
        // any other type takes a camera picture, handed to the page once taken
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, *com.hjq.permissions.Permission.Group.STORAGE)
        shadowOf(web).webChromeClient.onShowFileChooser(web, callback, params("video/*"))
        val capture = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The capture intent names its output URI. A file with the same last segment is written
        // under files/capture, standing in for the picture.
        val out = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(File(app.filesDir, "capture"), out.lastPathSegment!!).writeBytes(byteArrayOf(1, 2, 3)) // the camera app
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null)
        idle(100)
        // The taken picture reaches the page as a getAppPicture JavaScript call, not through
        // callback.
        assertTrue(shadowOf(web).lastEvaluatedJavascript.startsWith("javascript:getAppPicture("))
        (shadowOf(web).getJavascriptInterface("Native") as ServiceFragment).newPage("https://life-app.brand.example/points/")
        // newPage started GeneralWebActivity with the given URL as its data.
        val page = shadowOf(app).nextStartedActivity
        assertEquals(GeneralWebActivity::class.java.name, page.component!!.className)
        assertEquals("https://life-app.brand.example/points/", page.dataString)
    }

    @Test
    fun chatActivityLoadsTheChatAndTakesPickedFiles() {
        TestSupport.login("13200132000")
        // Built after login, so the activity finds the user and loads the chat page at once.
        val chat = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        assertEquals(chatUrl("chat.shop.example"), shadowOf(chat.binding.webview).lastLoadedUrl)
        chooseFile(chat.binding.webview)
    }

    @Test
    fun chatActivityLoggedOutOpensLogin() {
        // Without a stored user, building ChatActivity starts LoginActivity instead.
        Robolectric.buildActivity(ChatActivity::class.java).setup()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
