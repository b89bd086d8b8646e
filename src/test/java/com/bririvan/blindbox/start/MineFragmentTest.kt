/*
 * Exercises MineFragment through a freshly built MainActivity switched to tab 3, with
 * TestSupport's server answering. Tests check the masked phone, the coin and count fields, and the
 * points details link. They check entries that need login and the settings entry, and a 401 after
 * the server's token is changed. They also check a network error, and loading dialogs left open
 * when the tab is left and shown again before answers arrive. loading() is the list of
 * LoadingDialogs still showing.
 */
package com.bririvan.blindbox.start

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bririvan.blindbox.MainActivity
import com.bririvan.blindbox.POINTS_URL
import com.bririvan.blindbox.R
import com.bririvan.blindbox.TestSupport
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.ui.activity.GeneralWebActivity
import com.bririvan.blindbox.ui.activity.LoginActivity
import com.bririvan.blindbox.ui.activity.SettingActivity
import com.bririvan.blindbox.ui.fragment.MineFragment
import com.google.android.material.tabs.TabLayout
import com.xiasuhuei321.loadingdialog.view.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The mine tab: the user's header and counts, its entries, a 401 logging out, and its loading dialog closing offline or when left early. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private val server = TestSupport.server.also { TestSupport.deviceId() }
    private val app = RuntimeEnvironment.getApplication()

    /** The main screen on its mine tab. */
    private fun mine(): View {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        idle(300)
        main.binding.tab.getTabAt(3)!!.select()
        idle(1000)
        return main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** The loading dialogs on screen. */
    private fun loading() = ShadowDialog.getShownDialogs().filter { it is LoadingDialog && it.isShowing }

    @Test
    fun showsMaskedPhonePointsAndCountsThenPointsDetails() {
        TestSupport.login("13800138000")
        val user = UserBean.getUserBean()!!
        val mine = mine()
        // A '*' in the header means the user answer arrived and was masked: 13800138000 becomes
        // 138****8000.
        TestSupport.waitUntil { mine.text(R.id.tag_login).contains("*") }
        assertEquals("138****8000", mine.text(R.id.tag_login))
        assertEquals(server.state.users.first { it.mobile == "13800138000" }.coin.toString(), mine.text(R.id.tag_my_v))
        assertEquals("0", mine.text(R.id.not_open_num))
        tap(mine.findViewById(R.id.look_details))
        val web = shadowOf(app).nextStartedActivity
        assertEquals(GeneralWebActivity::class.java.name, web.component!!.className)
        // The details link is POINTS_URL plus "details", with the same query carrying the user's
        // id and token.
        assertEquals("${POINTS_URL}details?from=app&corp=luxbox&client=app&uid=${user.id}&token=${user.token}", web.dataString)
    }

    @Test
    fun loggedOutEntriesAskForLoginFirstAndSettingsOpen() {
        val mine = mine()
        assertEquals(app.getString(R.string.tag_login), mine.text(R.id.tag_login))
        // Logged out, the order entry opens LoginActivity, while settings opens without a login.
        tap(mine.findViewById(R.id.order))
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        tap(mine.findViewById(R.id.setting))
        assertEquals(SettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun answer401LogsOut() {
        TestSupport.login("13600136000")
        // Changing the token the server holds makes the app's stored token fail. The user request
        // then gets a 401, which is expected to drop the stored user and toast token_invalid.
        server.state.users.first { it.mobile == "13600136000" }.token = "expired"
        val mine = mine()
        TestSupport.waitUntil { UserBean.getUserBean() == null }
        assertEquals(app.getString(R.string.token_invalid), lastToast())
        assertEquals(app.getString(R.string.tag_login), mine.text(R.id.tag_login))
        assertNull(UserBean.getUserBean())
    }

    @Test
    fun offlineShowsAnErrorAndClosesTheLoadingDialog() {
        TestSupport.login("13500135000")
        TestSupport.offline {
            mine()
            TestSupport.waitUntil { loading().isEmpty() }
        }
        assertEquals(app.getString(R.string.network_error), lastToast())
    }

    @Test
    fun leavingAndReturningBeforeTheAnswersClosesEveryLoadingDialog() {
        TestSupport.login("13700137000")
        // While this block holds the lock on server.state, the server's answers wait. Selecting
        // the mine tab twice therefore leaves two loading dialogs open, and releasing the lock
        // lets both answers arrive.
        val mine = synchronized(server.state) { // a slow network: nothing is answered until the tab is left and shown again
            mine().also {
                val tab = it.rootView.findViewById<TabLayout>(R.id.tab)!!
                tab.getTabAt(0)!!.select()
                idle(1000)
                tab.getTabAt(3)!!.select()
                idle(1000)
                // One dialog from the first showing of the tab and one from the return to it.
                assertEquals(2, loading().size)
            }
        }
        // Both answers must close every loading dialog, and the header must still end up showing
        // the masked number.
        TestSupport.waitUntil { loading().isEmpty() }
        assertEquals("137****7000", mine.text(R.id.tag_login))
    }
}
