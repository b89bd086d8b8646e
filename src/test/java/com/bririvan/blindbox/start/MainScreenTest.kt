/*
 * Checks MainActivity's shell through a lazily built controller, so each test gets one activity
 * built on first use that can also receive a new intent. Tests cover tab names and colours, the
 * page extra, and the double back press. They also cover hiding the tab bar while the keyboard is
 * up on the service tab. Finally, they check the points mall page loaded for the logged-in user,
 * both in the tab and in PointsMallActivity.
 */
package com.bririvan.blindbox.start

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.bririvan.blindbox.MainActivity
import com.bririvan.blindbox.POINTS_URL
import com.bririvan.blindbox.R
import com.bririvan.blindbox.TestSupport
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.ui.activity.PointsMallActivity
import com.bririvan.blindbox.ui.fragment.PointsMallFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay

/** The main screen's four tabs, its "page" extra, double back, the keyboard on the service tab, and the points mall tab. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val server = TestSupport.server.also { TestSupport.deviceId() }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built on first access, after any login the test does, then idled 300 ms.
     */
    private val controller by lazy {
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().also { idle(300) }
    }
    private val main get() = controller.get()

    /**
     * Each tab's custom view has a name TextView that carries both the label and the selection
     * colour.
     */
    private fun name(tab: Int) = main.binding.tab.getTabAt(tab)!!.customView!!.findViewById<TextView>(R.id.name)!!

    @Test
    fun fourTabsSwitchPagesAndColours() {
        val names = listOf(R.string.home, R.string.points_mall, R.string.service, R.string.mine).map(app::getString)
        assertEquals(names, (0..3).map { name(it).text.toString() })
        main.binding.tab.getTabAt(3)!!.select()
        idle(1000)
        assertEquals(3, main.binding.viewpage2.currentItem)
        // The selected tab's name turns white, while unselected ones use text_three.
        assertEquals(app.getColor(R.color.white), name(3).currentTextColor)
        assertEquals(app.getColor(R.color.text_three), name(0).currentTextColor)
    }

    @Test
    fun pageExtraSelectsATab() {
        // newIntent delivers the extra to the running activity, as a second start would; page 2 is
        // the service tab.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("page", 2))
        idle(1000)
        assertEquals(2, main.binding.viewpage2.currentItem)
    }

    @Test
    fun backTwiceExits() {
        // The first back only toasts and keeps the activity open; the second, straight after,
        // finishes it.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(app.getString(R.string.press_again_to_exit), lastToast())
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** The host's soft keyboard covers the lower half of the display, then goes. */
    @Test
    fun keyboardHidesTheTabBarOnTheServiceTab() {
        main.binding.tab.getTabAt(2)!!.select()
        idle(1000)
        val display = ShadowDisplay.getDefaultDisplay()
        val height = display.height
        // Halving the display height and dispatching a global layout makes the activity see a
        // keyboard-sized loss of height. Restoring the height and dispatching again must bring the
        // bar back.
        shadowOf(display).setHeight(height / 2)
        main.window.decorView.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(View.GONE, main.binding.tab.visibility)
        shadowOf(display).setHeight(height)
        main.window.decorView.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(View.VISIBLE, main.binding.tab.visibility)
    }

    @Test
    fun pointsMallTabShowsThePointsPagesOfTheUser() {
        // The login comes before main is first read, so the lazy controller builds the activity
        // with the user already stored.
        TestSupport.login()
        val user = UserBean.getUserBean()!!
        // POINTS_URL followed by query parameters that include the user's id and token.
        val url = "${POINTS_URL}?from=app&corp=luxbox&client=app&uid=${user.id}&token=${user.token}"
        main.binding.tab.getTabAt(1)!!.select()
        idle(1000)
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<PointsMallFragment>().single()
        assertEquals(url, shadowOf(fragment.view as WebView).lastLoadedUrl)
        // PointsMallActivity's container names the same fragment
        val activity = Robolectric.buildActivity(PointsMallActivity::class.java).setup().get()
        // R.id.fragment is the container in PointsMallActivity's layout that holds its
        // PointsMallFragment.
        val held = activity.supportFragmentManager.findFragmentById(R.id.fragment) as PointsMallFragment
        assertEquals(url, shadowOf(held.view as WebView).lastLoadedUrl)
    }
}
