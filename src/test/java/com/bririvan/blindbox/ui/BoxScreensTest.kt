/*
 * Exercises the box screens end to end under Robolectric against TestSupport's in-process server.
 * The screens covered are the home tab with its music, the more-boxes list, box and prize details,
 * the onlookers carousel, the lottery draw, QR scanning and the checkout. Tests log a user in,
 * seed the server's state (unopened boxes, refused routes, offline spells, changed prizes) and
 * start a screen from a plain host activity. They then read what the screen shows and which
 * activity it asked to start. Because answers arrive on OkHttp threads and are posted to the main
 * looper, most checks poll with waitUntil, idle the looper, or wait on allAnswered, which watches
 * HttpUtils' client dispatcher. Tests that change shared server state undo it in finally blocks.
 */
package com.bririvan.blindbox.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bririvan.blindbox.MainActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.TestSupport
import com.bririvan.blindbox.start.idle
import com.bririvan.blindbox.start.lastToast
import com.bririvan.blindbox.start.next
import com.bririvan.blindbox.start.tap
import com.bririvan.blindbox.WEB_PAY_URL
import com.bririvan.blindbox.api.BoxApi
import com.bririvan.blindbox.bean.BoxList
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.ui.activity.BoxDetailsActivity
import com.bririvan.blindbox.ui.activity.ContentActivity
import com.bririvan.blindbox.ui.activity.GoodsDetailsActivity
import com.bririvan.blindbox.ui.activity.LoginActivity
import com.bririvan.blindbox.ui.activity.LotteryActivity
import com.bririvan.blindbox.ui.activity.MoreBoxActivity
import com.bririvan.blindbox.ui.activity.MyDepotActivity
import com.bririvan.blindbox.ui.activity.OnlookersBoxActivity
import com.bririvan.blindbox.ui.activity.ScanCodeActivity
import com.bririvan.blindbox.ui.activity.WBPayActivity
import com.bririvan.blindbox.ui.fragment.HomeFragment
import com.bririvan.blindbox.utils.AppUtils
import com.bririvan.blindbox.utils.SPHelper
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.awt.image.BufferedImage
import java.io.File
import java.io.IOException
import java.time.Duration
import javax.imageio.ImageIO
import kotlin.math.abs

/** Issue 7: the home tab, more boxes, box details, a prize, onlookers, the draw, scanning and buying. */
@RunWith(RobolectricTestRunner::class)
class BoxScreensTest {
    private val server = TestSupport.server
    private val app = RuntimeEnvironment.getApplication()
    /** The screen the app's start functions are called from. */
    private val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Returns the logged-in user's id as an Int so it can be compared with the server's records,
     * such as orders and lucks.
     */
    private fun login(mobile: String): Int {
        TestSupport.login(mobile)
        return AppUtils.getUser()!!.id.toInt()
    }

    /**
     * Fetches the home list through the app's own API and picks the box by id; first throws if no
     * box has that id.
     */
    private fun box(id: Int): BoxList = runBlocking { HttpUtils.baseApi.getBoxHome() }.list.first { it.id == id }
    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call yields the
     * next start and null once none are left; the tests step through taps this way.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity
    private fun startedClass() = started()?.component?.className
    private fun count(list: RecyclerView) = list.adapter?.itemCount ?: 0
    /**
     * Reads HttpUtils' static "client" field by reflection (hence get(null)) to reach the
     * dispatcher that counts running calls.
     */
    private val calls by lazy { (HttpUtils::class.java.getDeclaredField("client").apply { isAccessible = true }.get(null) as OkHttpClient).dispatcher }
    /** Waits until every call of the app's HTTP client (HttpUtils') is answered; its answer is then posted to the main looper. */
    private fun allAnswered() = TestSupport.waitUntil { idle(50); calls.runningCallsCount() == 0 }
    /**
     * Throws through the !! when v has no view with this id.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id)!!.text.toString()

    /** Lays [list] out tall enough for every row and returns row [i]. */
    private fun row(list: RecyclerView, i: Int): View {
        // Exactly 1080 wide and up to 8000 high, so the list binds every row that fits; a row laid
        // out past 8000 px would come back null and fail the !!.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Starts the intent from the host activity and returns whatever next() yields, typed as A.
     */
    private fun <A : Activity> open(intent: Intent): A = host.startActivity(intent).let { next() }

    /** The page a ViewPager2 shows. */
    private fun shown(pager: ViewPager2) = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView

    /** The shown dialog holding view [id]. */
    private fun dialog(id: Int): View? = ShadowDialog.getShownDialogs()
        .lastOrNull { it.isShowing && it.window!!.decorView.findViewById<View>(id) != null }?.window?.decorView

    @Test
    fun homeTabShowsTheFeaturedBoxesAndItsButtonsOpenTheirScreens() {
        val bgm = "https://media-bucket.example/lottery/box/bgm.wav"
        // 60 s long with no preparation delay, so the home tab's player prepares as soon as the
        // looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bgm), ShadowMediaPlayer.MediaInfo(60_000, 0))
        login("13800000701")
        // The camera permission is granted before the screen is built, ahead of the scan tap
        // below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
        val price = home.findViewById<TextView>(R.id.price)!!
        // The price appears only after the box list answers.
        TestSupport.waitUntil { price.text.isNotEmpty() }
        allAnswered() // the second load (onResume) too
        idle()
        // Expects yuan_and_ge formatted with "19.99" for the first featured box.
        assertEquals(app.getString(R.string.yuan_and_ge, "19.99"), price.text.toString())
        val names = home.findViewById<ViewPager2>(R.id.itemName)!!
        assertEquals(3, names.adapter!!.itemCount) // the first three boxes
        // shown() reads the ViewPager2's inner RecyclerView at child 0 and the holder at its
        // currentItem.
        assertEquals("星空系列盲盒", (shown(names) as TextView).text.toString())
        val banner = home.findViewById<ViewPager2>(R.id.banner)!!
        assertEquals("星空系列盲盒", text(shown(banner), R.id.theme_2))
        // The banner tap's start is taken at once, before later taps queue theirs.
        tap(shown(banner))
        val details = started()!!
        assertEquals(BoxDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(1, BoxDetailsActivity.getData(details).id)

        tap(home.findViewById(R.id.gif_ing)) // buys the box in front
        // The buy dialog names the box the banner is showing.
        assertEquals(text(shown(banner), R.id.theme_2), text(dialog(R.id.sure)!!, R.id.name))
        tap(dialog(R.id.sure)!!.findViewById(R.id.cancle))
        tap(home.findViewById(R.id.more_box))
        // Each started() call takes the single intent the last tap queued, so every assertion sees
        // only its own tap.
        assertEquals(MoreBoxActivity::class.java.name, startedClass())
        tap(home.findViewById(R.id.not_open_box))
        assertEquals("not_open", started()!!.getStringExtra("page"))
        tap(home.findViewById(R.id.open_box))
        // The depot screen is reused for both tabs; the "page" extra picks "not_open" or "opened".
        assertEquals(MyDepotActivity::class.java.name to "opened", started()!!.let { it.component!!.className to it.getStringExtra("page") })
        tap(home.findViewById(R.id.lottery))
        assertEquals(OnlookersBoxActivity::class.java.name, startedClass())
        tap(home.findViewById(R.id.scan))
        assertEquals(ScanCodeActivity::class.java.name, startedClass())
        tap(home.findViewById(R.id.sweepstakes_rules))
        lateinit var rules: Intent
        // The rules screen is started only after a load, so the test polls for the intent and
        // keeps it.
        TestSupport.waitUntil { started()?.also { rules = it } != null }
        assertEquals(ContentActivity::class.java.name, rules.component!!.className)

        val music = home.findViewById<ImageView>(R.id.music)!!
        tap(music)
        // One tap turns the music off in SPHelper and swaps the icon to img_music_un; a second tap
        // turns both back.
        assertFalse(SPHelper.isPlayBGM())
        assertEquals(R.drawable.img_music_un, shadowOf(music.drawable).createdFromResId)
        tap(music)
        assertTrue(SPHelper.isPlayBGM())
        assertEquals(R.drawable.img_music, shadowOf(music.drawable).createdFromResId)
        tap(home.findViewById(R.id.invite))
        // Invite is not wired to a screen; it only shows not_available.
        assertEquals(app.getString(R.string.not_available), lastToast())
    }

    /**
     * The same data source that the tests register media info or an exception for, so the home
     * tab's player meets it.
     */
    private val bgm = DataSource.toDataSource("https://media-bucket.example/lottery/box/bgm.wav")

    /** Opens the main screen on its home tab; returns it and the music player the tab builds, which errs as a device does. */
    private fun homeWithMusic(): Pair<ActivityController<MainActivity>, () -> MediaPlayer?> {
        var player: MediaPlayer? = null
        // The listener catches the MediaPlayer the tab builds; EMULATE makes calls in an invalid
        // state behave as on a device instead of being ignored.
        ShadowMediaPlayer.setCreateListener { built, shadow ->
            player = built
            shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
        }
        // The player is read through a lambda because it is built later, when the tab sets up its
        // music.
        return Robolectric.buildActivity(MainActivity::class.java).setup() to { player }
    }

    @Test
    fun homeMusicLoadsWithoutHoldingTheScreen() {
        ShadowMediaPlayer.addMediaInfo(bgm, ShadowMediaPlayer.MediaInfo(60_000, 3_000)) // a slow network: 3 s to load
        // Music starts off, so the click below turns it on and starts the 3 s load.
        SPHelper.setPlayBGM(false)
        val (main, player) = homeWithMusic()
        idle()
        val tapped = SystemClock.uptimeMillis()
        main.get().findViewById<ImageView>(R.id.music)!!.performClick() // music on
        // Less than the 3 s load delay passing during the click shows the tap did not wait for the
        // media to load.
        assertTrue(SystemClock.uptimeMillis() - tapped < 3_000)
        // Advancing 3 s lets the asynchronous preparation finish, after which the player should be
        // playing.
        idle(3_000)
        assertTrue(player()!!.isPlaying)
    }

    @Test
    fun homeMusicPausesInTheBackgroundAndPlaysOnReturn() {
        ShadowMediaPlayer.addMediaInfo(bgm, ShadowMediaPlayer.MediaInfo(60_000, 0))
        val (main, player) = homeWithMusic()
        idle()
        assertTrue(player()!!.isPlaying)
        // Backgrounding the activity must pause the player, not release it, since the same player
        // is checked after return.
        main.pause().stop()
        assertFalse(player()!!.isPlaying)
        main.restart().resume()
        idle()
        assertTrue(player()!!.isPlaying)
    }

    @Test
    fun homeTabClosesWhenTheMusicCannotLoad() {
        // setDataSource on this source now throws, as on a dead network.
        ShadowMediaPlayer.addException(bgm, IOException("network unavailable"))
        val (main, _) = homeWithMusic()
        idle()
        // The test passes only if the whole teardown runs without a crash from the failed player.
        main.pause().stop().destroy()
        assertTrue(main.get().isDestroyed)
    }

    @Test
    fun moreBoxesSortByTheSpinnerAndATapOpensTheBox() {
        // A slow network: the server answers nothing until the opening time has passed, so the
        // spinner's first selection and autoRefresh both have a first page out.
        val more = synchronized(server.state) {
            MoreBoxActivity.start(host)
            // idle(1000) runs inside the lock, so the spinner's first selection and autoRefresh
            // both send their requests before any is answered; leaving the block lets the answers
            // through.
            next<MoreBoxActivity>().also { idle(1000) }
        }
        val list = more.findViewById<RecyclerView>(R.id.list)!!
        /** The boxes shown once every load is answered and handled. */
        fun boxes(): List<String> {
            // allAnswered only sees the calls finished; the extra idle handles the answers they
            // posted before the rows are read.
            allAnswered()
            idle(50)
            return (0 until count(list)).map { text(row(list, it), R.id.name) }
        }
        // The server's own order, before any sorting.
        assertEquals(listOf("星空系列盲盒", "萌宠系列盲盒", "新人专享盲盒", "往期限定盲盒"), boxes())
        val spinner = more.findViewById<Spinner>(R.id.desc)!!
        spinner.setSelection(1) // rise: dearer last (Robolectric's setSelection reports it twice: two loads)
        // Rising price: the newcomer box first, the past limited box last.
        assertEquals(listOf("新人专享盲盒", "星空系列盲盒", "萌宠系列盲盒", "往期限定盲盒"), boxes())
        spinner.setSelection(2)
        // Selection 2 sorts by falling price, so the dearest box, at ¥39.99, is row 0.
        assertEquals(listOf("往期限定盲盒", "萌宠系列盲盒", "星空系列盲盒", "新人专享盲盒"), boxes())
        assertEquals("¥39.99", text(row(list, 0), R.id.money))
        // Row 1 of the falling list is the box with id 2.
        tap(row(list, 1).findViewById(R.id.item))
        assertEquals(2, BoxDetailsActivity.getData(started()!!).id)
    }

    @Test
    fun boxListUnauthorizedOpensLogin() {
        // refuse returns its undo, which the finally calls so later tests see the route again.
        val undo = TestSupport.refuse("/new/publicbox/app/publicbox/example/list")
        try {
            MoreBoxActivity.start(host)
            next<MoreBoxActivity>()
            // Each poll drains every queued start until a LoginActivity intent turns up;
            // generateSequence stops at the first null.
            TestSupport.waitUntil { generateSequence { started() }.any { it.component!!.className == LoginActivity::class.java.name } }
            assertEquals(app.getString(R.string.token_invalid), lastToast())
        } finally {
            undo()
        }
    }

    @Test
    fun moreBoxesEndTheRefreshWhenTheListFails() {
        val undo = TestSupport.refuse("/new/publicbox/app/publicbox/example/list", 500)
        val refresh = try {
            MoreBoxActivity.start(host)
            // The failed answer is received before the route is restored in finally, so the
            // refusal is what the screen sees.
            next<MoreBoxActivity>().findViewById<SmartRefreshLayout>(R.id.refresh)!!.also { idle(1000); allAnswered() }
        } finally {
            undo()
        }
        // RefreshState.None means the pull-to-refresh was ended despite the failure.
        TestSupport.waitUntil { idle(100); refresh.state == RefreshState.None }
        assertEquals(app.getString(R.string.system_error), lastToast())
        TestSupport.offline {
            // Offline, the same failure path must end the refresh again, now with network_error
            // rather than system_error.
            refresh.autoRefresh() // the user pulls down
            idle(1000)
            TestSupport.waitUntil { idle(100); refresh.state == RefreshState.None }
        }
        assertEquals(app.getString(R.string.network_error), lastToast())
    }

    @Test
    fun boxDetailsShowTheBannerRanksAndPrizesByRankAndOpenAPrize() {
        login("13800000703")
        BoxDetailsActivity.start(host, box(1), 0L)
        val details = next<BoxDetailsActivity>()
        val list = details.findViewById<RecyclerView>(R.id.list)!!
        // Six rows: the banner, the ranks and box 1's four prizes in rows 2 to 5.
        TestSupport.waitUntil { count(list) == 6 }
        idle(2000)
        // Prizes are ordered by rank, the hidden edition first.
        assertEquals(listOf("星空限定隐藏款", "星空手办", "星空徽章", "星空钥匙扣"), (2..5).map { text(row(list, it), R.id.name) })
        assertEquals("¥299", text(row(list, 2), R.id.price))
        val banner = row(list, 0).findViewById<com.youth.banner.Banner<*, *>>(R.id.banner)!!
        // realCount counts the banner's pages without the extra pages a looping banner adds.
        assertEquals(4, banner.realCount)
        fun ranks() = row(list, 1).findViewById<RecyclerView>(R.id.ranks_list)!!
        // The names of the rank rows marked selected.
        fun highlighted() = ranks().let { r -> (0 until count(r)).filter { row(r, it).isSelected }.map { (row(r, it) as TextView).text.toString() } }
        assertEquals(listOf("黑钻"), highlighted()) // the top prize's rank
        // Tapping the first rank moves the selection to it, so only one rank stays highlighted.
        tap(row(ranks(), 0))
        assertEquals(listOf("白银"), highlighted())
        // Row 4 is the badge prize; its intent is opened below to check the prize screen.
        tap(row(list, 4))
        val goods = started()!!
        assertEquals(GoodsDetailsActivity::class.java.name, goods.component!!.className)
        // The open button in the banner row starts buying, so the confirm dialog names the box.
        tap(row(list, 0).findViewById(R.id.open))
        assertEquals("星空系列盲盒", text(dialog(R.id.sure)!!, R.id.name))

        val prize = open<GoodsDetailsActivity>(goods)
        assertEquals("星空徽章", prize.findViewById<TextView>(R.id.name)!!.text.toString())
        assertEquals("¥12.9", prize.findViewById<TextView>(R.id.price)!!.text.toString())
        // The prize screen's list holds one row.
        assertEquals(1, count(prize.findViewById(R.id.list)!!))
    }

    @Test
    fun boxDetailsOfABoxWithNoPrizesShowItsRanks() {
        // The server's live prize list for box 4; the copy lets finally put the same prizes back.
        val prizes = server.state.box(4).prizes
        val saved = ArrayList(prizes)
        synchronized(server.state) { prizes.clear() }
        try {
            BoxDetailsActivity.start(host, box(4), 0L)
            val list = next<BoxDetailsActivity>().findViewById<RecyclerView>(R.id.list)!!
            // With no prizes only the banner and ranks rows remain.
            TestSupport.waitUntil { count(list) == 2 }
            idle(2000) // the 1-pixel scroll settles
            assertEquals(1, count(row(list, 1).findViewById(R.id.ranks_list)!!))
        } finally {
            synchronized(server.state) { prizes.addAll(saved) }
        }
    }

    @Test
    fun boxDetailsLoadedOfflineCanBeDragged() {
        // The box is fetched before going offline, since box() itself needs the server.
        val box = box(4)
        lateinit var details: BoxDetailsActivity
        TestSupport.offline {
            BoxDetailsActivity.start(host, box, 0L)
            details = next()
            // Offline the details call fails, and the test waits until the loading dialog is
            // closed.
            TestSupport.waitUntil { !details.load.isShowing }
        }
        assertEquals(app.getString(R.string.timeout), lastToast())
        val list = details.findViewById<RecyclerView>(R.id.list)!!
        val t = SystemClock.uptimeMillis()
        // Finger heights from 70% of the list height, up 5% a step, reaching 30% after eight
        // steps: an upward drag.
        val y = { i: Int -> list.height * (0.7f - i * 0.05f) }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, y(0), 0))
        for (i in 1..8) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100f, y(i), 0))
        // UP comes 144 ms after DOWN, one 16 ms step after the last move.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 144, MotionEvent.ACTION_UP, 100f, y(8), 0))
        idle(1000)
        // The list stays empty and the drag has not crashed the screen that failed to load.
        assertEquals(0, count(list))
    }

    @Test
    fun onlookersShowWhoOpenedTheBoxInFrontAndOpenItsDetails() {
        val other = login("13800000704")
        // Gives the other user two unopened box-1 boxes, and the two getResult calls open both, so
        // the onlookers see two prizes.
        server.state.addUnopened(other, 1, 2)
        runBlocking { repeat(2) { BoxApi.getResult(other, 1) } }
        // Switching user makes the viewer someone other than the opener.
        login("13800000705")
        OnlookersBoxActivity.start(host)
        val onlookers = next<OnlookersBoxActivity>()
        // The opener's number is shown masked, with the count 2 and the box name.
        val said = app.getString(R.string.somebody_open_box, "138****0704", 2, "星空系列盲盒")
        TestSupport.waitUntil { !onlookers.dialog.isShowing && text(onlookers.window.decorView, R.id.turn_on) == said }
        assertEquals(2, count(onlookers.findViewById(R.id.gif_list)!!))
        tap(onlookers.findViewById(R.id.open_box))
        assertEquals(1, BoxDetailsActivity.getData(started()!!).id)

        val boxes = runBlocking { HttpUtils.baseApi.getBoxHome() }.list
        // Every other box gets one opening by the same user, so any box the carousel centres has a
        // result to show.
        runBlocking { boxes.filter { it.id != 1 }.forEach { server.state.addUnopened(other, it.id, 1); BoxApi.getResult(other, it.id) } }
        val carousel = onlookers.findViewById<RecyclerView>(R.id.list)!!
        var before = -1
        repeat(2) {
            swipe(carousel)
            // The centred card is the child whose horizontal centre lies nearest the list's
            // centre.
            val centred = carousel.children.minBy { abs((it.left + it.right) / 2 - carousel.width / 2) }
            // The modulo maps an adapter position to a box, with the positions repeating through
            // the box list.
            val box = boxes[carousel.getChildAdapterPosition(centred) % boxes.size]
            // Each swipe must land on a box other than the one before.
            assertTrue(box.id != before)
            before = box.id
            TestSupport.waitUntil { !onlookers.dialog.isShowing && text(onlookers.window.decorView, R.id.turn_on).endsWith(box.example_name) }
            tap(onlookers.findViewById(R.id.open_box))
            assertEquals(box.id, BoxDetailsActivity.getData(started()!!).id)
        }
    }

    @Test
    fun onlookersCloseTheLoadingWhenTheBoxListFails() {
        val undo = TestSupport.refuse("/new/publicbox/app/publicbox/example/list", 500)
        try {
            OnlookersBoxActivity.start(host)
            val onlookers = next<OnlookersBoxActivity>()
            // The loading dialog must close on a server error too, not only on success.
            TestSupport.waitUntil { !onlookers.dialog.isShowing }
            assertEquals(app.getString(R.string.system_error), lastToast())
        } finally {
            undo()
        }
        TestSupport.offline {
            OnlookersBoxActivity.start(host)
            val onlookers = next<OnlookersBoxActivity>()
            TestSupport.waitUntil { !onlookers.dialog.isShowing }
        }
        // Offline, the failure is reported as network_error rather than system_error.
        assertEquals(app.getString(R.string.network_error), lastToast())
    }

    @Test
    fun onlookersScrolledOfflineCloseTheLoading() {
        OnlookersBoxActivity.start(host)
        val onlookers = next<OnlookersBoxActivity>()
        // The first load is done online; only the swipe's load is made offline.
        TestSupport.waitUntil { !onlookers.dialog.isShowing }
        TestSupport.offline {
            swipe(onlookers.findViewById(R.id.list)!!)
            TestSupport.waitUntil { !onlookers.dialog.isShowing }
        }
        assertEquals(app.getString(R.string.network_error), lastToast())
    }

    /** A user's swipe to the left across [list], then time for it to snap and settle. */
    private fun swipe(list: RecyclerView) {
        val t = SystemClock.uptimeMillis()
        val y = list.height / 2f
        // x runs from 80% to 40% of the width, 4% a step over ten steps: a leftward swipe.
        val x = { i: Int -> list.width * (0.8f - i * 0.04f) }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x(0), y, 0))
        for (i in 1..10) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x(i), y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x(10), y, 0))
        // 3 s of looper time lets the snap animation finish and the swipe's load be sent.
        idle(3000)
    }

    @Test
    fun drawShowsTheWonPrizeAndTheLastDrawGoesHome() {
        val uid = login("13800000706")
        // One unopened box-2 box: enough for exactly one draw.
        server.state.addUnopened(uid, 2, 1)
        val lottery = Robolectric.buildActivity(LotteryActivity::class.java, LotteryActivity.makeIntent(app, 2, "萌宠系列盲盒"))
            .setup().get()
        val list = lottery.findViewById<RecyclerView>(R.id.list)!!
        // The adapter is set once the prizes are loaded, so start can be tapped.
        TestSupport.waitUntil { list.adapter != null }
        val start = lottery.findViewById<TextView>(R.id.start)!!
        tap(start)
        // The dialog the start tap opened, while the draw request is out.
        val loading = ShadowDialog.getLatestDialog()
        TestSupport.waitUntil { !loading.isShowing } // the draw's answer is handled
        idle(1000)
        tap(start) // stop: the reel runs to the won prize
        // The result dialog comes after the reel stops, so each poll advances the looper 200 ms.
        TestSupport.waitUntil { idle(200); dialog(R.id.agin) != null }
        // single fails if the user has no draw recorded, or more than one.
        val won = server.state.lucks.single { it.user_id == uid }
        val dialog = dialog(R.id.agin)!!
        assertEquals(server.state.box(2).prizes.single { it.id == won.prize_id }.name, text(dialog, R.id.name))
        // The draw used up the one unopened box.
        assertEquals(0, server.state.unopened(uid, 2))
        tap(dialog.findViewById(R.id.agin))
        val home = started()!!
        // agin starts MainActivity on page 0 and finishes the draw screen.
        assertEquals(MainActivity::class.java.name to 0, home.component!!.className to home.getIntExtra("page", -1))
        assertTrue(lottery.isFinishing)
    }

    @Test
    fun drawWithNoUnopenedBoxLeftCloses() {
        login("13800000707")
        val lottery = Robolectric.buildActivity(LotteryActivity::class.java, LotteryActivity.makeIntent(app, 1, "星空系列盲盒"))
            .setup().get()
        TestSupport.waitUntil { lottery.isFinishing }
        // Without an unopened box the screen shows not_lottery and closes.
        assertEquals(app.getString(R.string.not_lottery), lastToast())
    }

    /** The draw of box 2 for [mobile], who has one unopened box of it, once its loading dialog has closed. */
    private fun draw(mobile: String): LotteryActivity {
        // Seeds one unopened box-2 box for the freshly logged-in user.
        server.state.addUnopened(login(mobile), 2, 1)
        val lottery = Robolectric.buildActivity(LotteryActivity::class.java, LotteryActivity.makeIntent(app, 2, "萌宠系列盲盒"))
            .setup().get()
        // Returns only once the prizes are loaded, so callers can tap start straight away.
        TestSupport.waitUntil { lottery.findViewById<RecyclerView>(R.id.list)!!.adapter != null }
        return lottery
    }

    @Test
    fun drawOpenedOfflineClosesItsLoading() {
        login("13800002501")
        TestSupport.offline {
            Robolectric.buildActivity(LotteryActivity::class.java, LotteryActivity.makeIntent(app, 2, "萌宠系列盲盒")).setup()
            // getLatestDialog is null until a dialog exists; the safe call makes that count as not
            // done.
            TestSupport.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
        }
        assertEquals(app.getString(R.string.network_error), lastToast())
    }

    @Test
    fun drawOfflineOpensTheButtonAgainForTheNextDraw() {
        val lottery = draw("13800002502")
        val start = lottery.findViewById<TextView>(R.id.start)!!
        val loading = ShadowDialog.getLatestDialog()
        TestSupport.offline {
            tap(start)
            TestSupport.waitUntil { !loading.isShowing }
        }
        assertEquals(app.getString(R.string.network_error), lastToast())
        // After the failed draw the button reads open again instead of staying in its stop state.
        assertEquals(app.getString(R.string.open), start.text.toString())
        tap(start) // draws, not stops
        TestSupport.waitUntil { !loading.isShowing }
        // The retry reached the server and used up the box.
        assertEquals(0, server.state.unopened(AppUtils.getUser()!!.id.toInt(), 2))
    }

    @Test
    fun drawStopBeforeTheAnswerIsIgnored() {
        val lottery = draw("13800002503")
        val start = lottery.findViewById<TextView>(R.id.start)!!
        synchronized(server.state) { // a slow network: the draw is answered after the stop
            tap(start)
            // With the loading dialog dismissed, the second tap would stop the reel before any
            // result exists.
            ShadowDialog.getLatestDialog().onBackPressed() // the user backs out of the loading dialog
            tap(start)
        }
        TestSupport.waitUntil { idle(200); dialog(R.id.agin) != null } // the draw goes on to its prize
        val won = server.state.lucks.single { it.user_id == AppUtils.getUser()!!.id.toInt() }
        assertEquals(server.state.box(2).prizes.single { it.id == won.prize_id }.name, text(dialog(R.id.agin)!!, R.id.name))
    }

    @Test
    fun drawWhosePrizesFailToLoadCloses() {
        server.state.addUnopened(login("13800002504"), 2, 1)
        val undo = TestSupport.refuse("/new/publicbox/app/publicbox/prize/list", 500)
        try {
            val lottery = Robolectric.buildActivity(LotteryActivity::class.java, LotteryActivity.makeIntent(app, 2, "萌宠系列盲盒"))
                .setup().get()
            TestSupport.waitUntil { lottery.isFinishing }
            assertEquals(app.getString(R.string.network_error), lastToast())
        } finally {
            undo()
        }
    }

    @Test
    fun drawOfAPrizeTheScreenDoesNotShowCloses() {
        val lottery = draw("13800002505")
        val prizes = server.state.box(2).prizes
        // Every prize id moves by 1000, so the id the server draws matches no prize the screen
        // holds.
        synchronized(server.state) { prizes.forEach { it.id += 1000 } } // the box's prizes change after the screen loaded them
        try {
            tap(lottery.findViewById(R.id.start))
            TestSupport.waitUntil { lottery.isFinishing }
            // A won prize the screen cannot find closes it with system_error.
            assertEquals(app.getString(R.string.system_error), lastToast())
        } finally {
            synchronized(server.state) {
                prizes.forEach { it.id -= 1000 }
                // Draws recorded during the test carry the shifted ids, so those are shifted back
                // as well.
                server.state.lucks.filter { it.prize_id > 1000 }.forEach { it.prize_id -= 1000 }
            }
        }
    }

    /** Picks [code] from the album as the scan screen does and returns the screen. */
    private fun scanFromAlbum(code: String): ScanCodeActivity {
        ScanCodeActivity.start(host)
        val scan = next<ScanCodeActivity>()
        // A 300 by 300 QR matrix; set modules become black (0) pixels and the rest white.
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        // The PNG goes to the app's cache directory, which the picked Uri points at.
        val file = File(app.cacheDir, "code.png").also { ImageIO.write(image, "png", it) }
        tap(scan.findViewById(R.id.deal))
        // The deal button must ask for a pick from the album.
        val pick = shadowOf(scan).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Delivers the file as the pick's result, as the album would.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return scan
    }

    @Test
    fun scannedCodeOpensItsBoxWithTheStaffId() {
        login("13800000708")
        val scan = scanFromAlbum("https://box.example/s?example_id=2&user_id=77")
        lateinit var details: Intent
        TestSupport.waitUntil { started()?.takeIf { it.component != null }?.also { details = it } != null } // past the album pick
        assertEquals(2, BoxDetailsActivity.getData(details).id)
        // The code's user_id parameter becomes the staff id handed to the details screen.
        assertEquals(77L, BoxDetailsActivity.getStaffId(details))
        assertTrue(scan.isFinishing)
    }

    @Test
    fun scannedCodeOfAnUnknownBoxIsNotActive() {
        login("13800000709")
        // Box 99 matches no box, so the screen shows not_active and closes.
        val scan = scanFromAlbum("https://box.example/s?example_id=99&user_id=77")
        TestSupport.waitUntil { scan.isFinishing }
        assertEquals(app.getString(R.string.not_active), lastToast())
    }

    @Test
    fun scannedCodesWithNoNumericBoxIdAreIgnoredAndScanningGoesOn() {
        login("13800002607")
        val spotting = QRCodeView::class.java.getDeclaredField("showRect").apply { isAccessible = true } // the scan frame shown
        // Covers a non-numeric box id, a missing box id and a code that is not a link at all.
        for (code in listOf("https://box.example/s?example_id=abc&user_id=77", "https://box.example/s?user_id=77", "BEGIN:VCARD\nFN:Li Si\nEND:VCARD")) {
            val scan = scanFromAlbum(code)
            idle()
            // The scan frame still showing means scanning resumed after the rejected code.
            assertTrue(code, spotting.getBoolean(scan.findViewById(R.id.zxingview)))
            assertFalse(scan.isFinishing)
            assertTrue(generateSequence(::started).none { it.component != null }) // nothing past the album pick
        }
    }

    @Test
    fun buyingOpensTheCheckoutAndOnlyAPaidOrderGoesOnToTheDraw() {
        val uid = login("13800000710")
        // Opens box 1's details with staff id 5, which must reach the order.
        BoxDetailsActivity.start(host, box(1), 5L)
        val list = next<BoxDetailsActivity>().findViewById<RecyclerView>(R.id.list)!!
        TestSupport.waitUntil { count(list) == 6 }
        tap(row(list, 0).findViewById(R.id.open))
        // Confirms the buy in the dialog, which creates the order and starts the checkout.
        tap(dialog(R.id.sure)!!.findViewById(R.id.sure))
        lateinit var pay: Intent
        TestSupport.waitUntil { started()?.also { pay = it } != null }
        val order = server.state.orders.single { it.user_id == uid }
        // The staff id from the details screen is stored on the order.
        assertEquals(5, order.new_staff_id)
        val checkout = open<WBPayActivity>(pay)
        // The checkout page is WEB_PAY_URL followed by the order's center_no.
        assertEquals(WEB_PAY_URL + order.center_no, shadowOf(checkout.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
        // Seven seconds on the looper with the order unpaid: nothing may start and the checkout
        // must stay open.
        idle(7000)
        assertEquals(1, order.state_pay) // the checkout stand-in takes no payment
        assertEquals(null, started())
        assertFalse(checkout.isFinishing)
        server.state.markPaid(order.center_no) // as a payment would
        // Once the server marks the order paid, the checkout closes by itself within a few polls.
        TestSupport.waitUntil { idle(500); checkout.isFinishing }
        val draw = started()!!
        // The draw opens for the bought box, id 1.
        assertEquals(LotteryActivity::class.java.name to 1, draw.component!!.className to LotteryActivity.getBoxID(draw))
    }
}
