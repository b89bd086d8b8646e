/*
 * Walks the help screens as real activities against TestSupport's server. The @Before logs in,
 * opens MainActivity, and selects the mine tab. It then taps the online service entry and waits
 * until HelpActivity's category and problem lists both have rows. Tests follow a category to its
 * problem list and details, and vote. They also use online service to return to the main screen's
 * service tab, both directly and after a recreate, and open help while offline. Each next screen
 * is built by next() from the intent the last tap started.
 */
package com.bririvan.blindbox.start

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bririvan.blindbox.MainActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.TestSupport
import com.bririvan.blindbox.ui.activity.HelpActivity
import com.bririvan.blindbox.ui.activity.LotteryRulesActivity
import com.bririvan.blindbox.ui.activity.QestionDetailsActivity
import com.bririvan.blindbox.ui.fragment.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Help (from the mine tab's online service entry): categories, problems, votes, and the switch to the service tab. */
@RunWith(RobolectricTestRunner::class)
class HelpScreensTest {
    /**
     * TestSupport.deviceId() is called once as the server is taken, before any screen is built.
     * Assertions compare the screens against server.state.
     */
    private val server = TestSupport.server.also { TestSupport.deviceId() }
    private lateinit var main: MainActivity
    private lateinit var help: HelpActivity

    @Before
    fun openHelp() {
        TestSupport.login("13300133000")
        val app = RuntimeEnvironment.getApplication()
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        idle(300)
        // Index 3 is the mine tab, the last of home, points mall, service and mine.
        main.binding.tab.getTabAt(3)!!.select()
        idle(1000)
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
        TestSupport.waitUntil { mine.findViewById<TextView>(R.id.tag_login)!!.text.contains("*") } // the user is shown, the loading dialog gone
        tap(mine.findViewById(R.id.connect))
        help = next()
        // Both lists need rows before tests look at position 0. The extra idle lets the
        // RecyclerViews lay them out, since findViewHolderForAdapterPosition finds no holder until
        // then.
        TestSupport.waitUntil { list(help, R.id.type_list).adapter!!.itemCount > 0 && list(help, R.id.list).adapter!!.itemCount > 0 }
        idle(100)
    }

    private fun list(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id)!!

    /**
     * Only the first row is used; the !! fails the test if position 0 has no view holder.
     */
    private fun row(activity: Activity, id: Int) = list(activity, id).findViewHolderForAdapterPosition(0)!!.itemView

    @Test
    fun categoryProblemTextAndHelpfulVote() {
        val category = server.state.faq.categories[0]
        assertEquals(category.name, row(help, R.id.type_list).findViewById<TextView>(R.id.title)!!.text.toString())
        tap(row(help, R.id.type_list).findViewById(R.id.item))
        val problems = next<LotteryRulesActivity>()
        assertEquals(category.problems.size, list(problems, R.id.list).adapter!!.itemCount)
        idle(100)
        tap(row(problems, R.id.list).findViewById(R.id.item))
        val details = next<QestionDetailsActivity>()
        val problem = category.problems[0]
        assertEquals(problem.title, details.binding.title1.text.toString())
        // The server's problem object is the one its vote handler changes. So fabulous is read
        // before the tap and expected one higher afterwards, both on screen and on the server; for
        // example, 4 becomes 5.
        val before = problem.fabulous
        tap(details.binding.helpImg)
        TestSupport.waitUntil { details.binding.help.text.toString() == (before + 1).toString() }
        assertTrue(details.binding.helpImg.isSelected)
        assertEquals(before + 1, problem.fabulous)
    }

    /** Online service on [screen] shows the main screen's service tab and closes [screen]. */
    private fun onlineServiceSwitchesToTheServiceTab(screen: HelpActivity) {
        tap(screen.findViewById(R.id.onlineService))
        idle(1000)
        // 2 is the service tab's page in the main screen's view pager.
        assertEquals(2, main.binding.viewpage2.currentItem)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun onlineServiceSwitchesToTheServiceTab() = onlineServiceSwitchesToTheServiceTab(help)

    @Test
    fun onlineServiceStillSwitchesTabsAfterTheHelpScreenIsRotated() {
        // A new HelpActivity is built from the same intent and recreated, as after a rotation. The
        // online service link must still reach the main screen's pager after that.
        val rotated = Robolectric.buildActivity(HelpActivity::class.java, help.intent).setup().recreate().get()
        TestSupport.waitUntil { list(rotated, R.id.list).adapter!!.itemCount > 0 }
        onlineServiceSwitchesToTheServiceTab(rotated)
    }

    @Test
    fun helpOpenedOfflineShowsTheTimeoutToast() {
        // Going back from help leaves the main screen and its mine tab from @Before to tap again.
        help.onBackPressed()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
        // Inside TestSupport.offline, the help requests fail and the screen is expected to toast
        // the timeout string.
        TestSupport.offline {
            tap(mine.findViewById(R.id.connect))
            next<HelpActivity>()
            TestSupport.waitUntil { lastToast() == RuntimeEnvironment.getApplication().getString(R.string.timeout) }
        }
    }
}
