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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The mine tab: the user's header and counts, its entries, and a 401 logging out. */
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

    @Test
    fun showsMaskedPhonePointsAndCountsThenPointsDetails() {
        TestSupport.login("13800138000")
        val user = UserBean.getUserBean()!!
        val mine = mine()
        TestSupport.waitUntil { mine.text(R.id.tag_login).contains("*") }
        assertEquals("138****8000", mine.text(R.id.tag_login))
        assertEquals(server.state.users.first { it.mobile == "13800138000" }.coin.toString(), mine.text(R.id.tag_my_v))
        assertEquals("0", mine.text(R.id.not_open_num))
        tap(mine.findViewById(R.id.look_details))
        val web = shadowOf(app).nextStartedActivity
        assertEquals(GeneralWebActivity::class.java.name, web.component!!.className)
        assertEquals("${POINTS_URL}details?from=app&corp=luxbox&client=app&uid=${user.id}&token=${user.token}", web.dataString)
    }

    @Test
    fun loggedOutEntriesAskForLoginFirstAndSettingsOpen() {
        val mine = mine()
        assertEquals(app.getString(R.string.tag_login), mine.text(R.id.tag_login))
        tap(mine.findViewById(R.id.order))
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        tap(mine.findViewById(R.id.setting))
        assertEquals(SettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun answer401LogsOut() {
        TestSupport.login("13600136000")
        server.state.users.first { it.mobile == "13600136000" }.token = "expired"
        val mine = mine()
        TestSupport.waitUntil { UserBean.getUserBean() == null }
        assertEquals(app.getString(R.string.token_invalid), lastToast())
        assertEquals(app.getString(R.string.tag_login), mine.text(R.id.tag_login))
        assertNull(UserBean.getUserBean())
    }
}
