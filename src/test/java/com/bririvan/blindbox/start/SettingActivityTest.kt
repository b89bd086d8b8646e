/*
 * Drives the settings screen under Robolectric against the shared test server from TestSupport.
 * Each test opens SettingActivity from a host activity, taps a row and checks what the screen, the
 * stored UserBean and the server's user list hold afterwards. The confirm helper logs a number in,
 * taps a row and then the sure button of the newest dialog. The logout and cancel-account tests
 * therefore share one path and differ in the row tapped and in whether the server keeps the user.
 * The update check and the rule list answer asynchronously, so those steps poll with waitUntil.
 */
package com.bririvan.blindbox.start

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bririvan.blindbox.R
import com.bririvan.blindbox.TestSupport
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.ui.activity.ContentActivity
import com.bririvan.blindbox.ui.activity.LotteryRulesActivity
import com.bririvan.blindbox.ui.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Settings: version, update check, disclaimer, log out and cancel account. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * Runs deviceId() as each test instance is built, so it has run before any screen opens.
     */
    private val server = TestSupport.server.also { TestSupport.deviceId() }
    private val app = RuntimeEnvironment.getApplication()

    private fun open(): SettingActivity {
        SettingActivity.start(host())
        return next()
    }

    @Test
    fun versionAndUpdateCheckSayLatest() {
        val setting = open()
        assertEquals("1.0.0", setting.findViewById<TextView>(R.id.version)!!.text.toString())
        tap(setting.findViewById(R.id.software_version_layout))
        // The toast comes only after the update check is answered, so the test polls instead of
        // asserting at once.
        TestSupport.waitUntil { lastToast() == app.getString(R.string.last_version) }
    }

    @Test
    fun disclaimerListsTheRulesAndOpensOne() {
        tap(open().findViewById(R.id.disclaimer_layout))
        val rules = next<LotteryRulesActivity>()
        val list = rules.findViewById<RecyclerView>(R.id.list)!!
        TestSupport.waitUntil { list.adapter!!.itemCount > 0 }
        // findViewHolderForAdapterPosition returns null for a row that is not yet laid out, which
        // would fail the !! on the next line.
        idle(100)
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.item))
        val content = next<ContentActivity>()
        assertTrue(content.findViewById<TextView>(R.id.content)!!.text.contains("免责声明"))
    }

    private fun confirm(row: Int, mobile: String): SettingActivity {
        TestSupport.login(mobile)
        val setting = open()
        tap(setting.findViewById(row))
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure))
        return setting
    }

    @Test
    fun logoutClearsTheUser() {
        val setting = confirm(R.id.logout, "13500135000")
        assertNull(UserBean.getUserBean())
        assertTrue(setting.isFinishing)
        // Logging out only clears the local user: the server still lists the number, unlike after
        // cancelling the account below.
        assertNotNull(server.state.users.firstOrNull { it.mobile == "13500135000" })
    }

    @Test
    fun cancelAccountRemovesItAtTheServer() {
        val setting = confirm(R.id.cancel_account_layout, "13400134000")
        // This waits for finishing, while logout asserts it at once, because cancelling needs the
        // server's answer first.
        TestSupport.waitUntil { setting.isFinishing }
        assertNull(UserBean.getUserBean())
        assertNull(server.state.users.firstOrNull { it.mobile == "13400134000" })
    }
}
