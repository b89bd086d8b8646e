/*
 * Drives the depot, redeem, box-order, points-order and address screens under Robolectric against
 * TestSupport.server, whose state each test both seeds and checks. Each test logs in with a mobile
 * number that no other test uses. It then puts data on the server directly, or through the app's
 * own API calls run in runBlocking. It starts a screen from host and polls with
 * TestSupport.waitUntil until a list or dialog reaches the expected state. Rows are read only
 * after row forces a layout, and started drains the queue of launched activities, so each call
 * sees only what was started since the one before.
 */
package com.bririvan.blindbox.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.bririvan.blindbox.ORDER_DETAIL
import com.bririvan.blindbox.POINTS_URL
import com.bririvan.blindbox.R
import com.bririvan.blindbox.TestSupport
import com.bririvan.blindbox.start.idle
import com.bririvan.blindbox.start.lastToast
import com.bririvan.blindbox.start.next
import com.bririvan.blindbox.start.tap
import com.bririvan.blindbox.api.BoxApi
import com.bririvan.blindbox.bean.LotteryBean
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.ui.activity.AddressActivity
import com.bririvan.blindbox.ui.activity.BoxDetailsActivity
import com.bririvan.blindbox.ui.activity.GeneralWebActivity
import com.bririvan.blindbox.ui.activity.LoginActivity
import com.bririvan.blindbox.ui.activity.LotteryActivity
import com.bririvan.blindbox.ui.activity.MyDepotActivity
import com.bririvan.blindbox.ui.activity.OrderActivity
import com.bririvan.blindbox.ui.activity.OrderDetailsActivity
import com.bririvan.blindbox.ui.activity.RedeemActivity
import com.bririvan.blindbox.ui.activity.WBPayActivity
import com.bririvan.blindbox.utils.AppUtils
import com.drake.brv.PageRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Issue 8: the depot, redeem codes, box and points orders, addresses. */
@RunWith(RobolectricTestRunner::class)
class DepotOrderAddressTest {
    private val server = TestSupport.server
    private val app = RuntimeEnvironment.getApplication()

    /** The screen the app starts these from (MineFragment's activity). */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Returns the logged-in user's id as an Int for the server.state calls; the !! makes a login
     * that leaves no user in AppUtils throw here.
     */
    private fun login(mobile: String): Int {
        TestSupport.login(mobile)
        return AppUtils.getUser()!!.id.toInt()
    }

    /** Lays [list] out and returns row [i]. */
    private fun row(list: RecyclerView, i: Int): View {
        // Measures the list at 1080 px wide and at most 6000 px tall, then lays it out, so holders
        // exist for the rows that fit; for a row outside that height
        // findViewHolderForAdapterPosition gives null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Whether [v] or a view in it is shown with [text]. */
    private fun shows(v: View, text: String): Boolean =
        v.isShown && ((v as? TextView)?.text?.toString() == text || (v as? ViewGroup)?.children?.any { shows(it, text) } == true)

    /**
     * Throws when the row has no view with that id, rather than yielding an empty string.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)!!.text.toString()
    /**
     * Gives 0 while no adapter is set, so a wait on the count can start before the screen has
     * built its list.
     */
    private fun count(list: RecyclerView) = list.adapter?.itemCount ?: 0
    /**
     * nextStartedActivity removes each intent it returns and gives null once the queue is empty,
     * which ends the sequence; so a second call returns only what was started since the first, and
     * a wait that polls started() consumes what it sees.
     */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()
    /**
     * startActivity returns nothing useful, so let drops it and hands back what next() yields, as
     * the caller's A.
     */
    private fun <A : Activity> open(intent: Intent): A = host.startActivity(intent).let { next() }

    /**
     * The page extra picks the tab: the tests pass "not_open" or "opened".
     */
    private fun depot(page: String): MyDepotActivity =
        open(Intent(host, MyDepotActivity::class.java).putExtra("page", page))

    /** A prize drawn from box 1 through the app's own draw call. */
    private fun draw(uid: Int): LotteryBean {
        // Seeds an unopened box first so the draw call has one to open; body()!! throws if the
        // call comes back without a body.
        server.state.addUnopened(uid, 1, 1)
        return runBlocking { BoxApi.getResult(uid, 1) }.body()!!
    }

    /**
     * Creates a box order for the user and keeps only its center_no, the number that markPaid and
     * the lookups in server.state.orders take.
     */
    private fun order(uid: Int) =
        runBlocking { HttpUtils.orderApi.createOrder(0, uid, 1, 1) }.body()!!.center_no

    /** The redeem screen once its own first list load is handled (its loading dialog closed). */
    private fun redeem(): RedeemActivity {
        RedeemActivity.start(host)
        // Waiting for the loading dialog to close keeps the test's first taps from overlapping the
        // screen's first list load.
        return next<RedeemActivity>().also { redeem -> TestSupport.waitUntil { !redeem.load.isShowing } }
    }

    private fun orders(): Pair<OrderActivity, RecyclerView> {
        OrderActivity.start(host)
        val orders = next<OrderActivity>()
        // Pairs the activity, whose tabs and load dialog the tests use, with its list, so callers
        // can destructure both.
        return orders to orders.findViewById(R.id.list)!!
    }

    @Test
    fun depotListsUnopenedBoxesAndATapOpensTheDraw() {
        // With 2 passed twice, the row must show depot_not_open_num filled with 2, and the tap
        // must start an intent whose box_id is 2.
        server.state.addUnopened(login("13800000801"), 2, 2)
        val depot = depot("not_open")
        TestSupport.waitUntil { count(depot.binding.notOpenList) == 1 }
        val row = row(depot.binding.notOpenList, 0)
        assertEquals(app.getString(R.string.depot_not_open_num, 2), text(row, R.id.num))
        tap(row)
        assertEquals(2, started().single().getIntExtra("box_id", 0))
        depot.binding.tabOpened.performClick()
        // Only unopened boxes were seeded, so the opened tab has nothing to show for this user.
        TestSupport.waitUntil { depot.binding.emptyView.visibility == View.VISIBLE }
        assertTrue(depot.binding.btnGoStore.isShown)
        assertFalse(shows(depot.window.decorView, app.getString(R.string.no_data))) // no second empty layout
    }

    @Test
    fun prizeConvertedToPointsShowsExchangedAndPointsGrow() {
        val uid = login("13800000802")
        val prize = draw(uid)
        val depot = depot("opened")
        TestSupport.waitUntil { count(depot.binding.openedList) == 1 }
        tap(row(depot.binding.openedList, 0).findViewById(R.id.click1))
        // click1 on the prize row opens a confirmation dialog; its positive button performs the
        // conversion.
        TestSupport.waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val exchanged = app.getString(R.string.exchange)
        TestSupport.waitUntil { text(row(depot.binding.openedList, 0), R.id.state) == exchanged }
        // Both checks compare with prize_score alone, so they hold only while the fresh user
        // starts with no points.
        TestSupport.waitUntil { depot.binding.score.text.toString() == prize.prize_score.toString() }
        assertEquals(prize.prize_score, server.state.user(uid).coin)
    }

    @Test
    fun awardShipsToTheChosenAddressAndLogisticsShowIt() {
        val uid = login("13800000803")
        // Created before the depot opens, this is the one address the ship dialog is expected to
        // list.
        runBlocking { BoxApi.newAddress("张三", "13900000000", "广东省", "深圳市", "南山区", "科技园1号", "家", "0", "1") }
        // Looks the drawn prize up among the server's records, where shipping stores the receiver
        // fields asserted below.
        val luck = draw(uid).let { drawn -> server.state.lucks.single { it.id == drawn.id } }
        val depot = depot("opened")
        TestSupport.waitUntil { count(depot.binding.openedList) == 1 }
        tap(row(depot.binding.openedList, 0).findViewById(R.id.click))
        val choice = ShadowDialog.getLatestDialog()
        TestSupport.waitUntil { count(choice.findViewById(R.id.list)!!) == 1 }
        tap(choice.findViewById(R.id.ship))
        TestSupport.waitUntil { text(row(depot.binding.openedList, 0), R.id.state) == app.getString(R.string.delivered) }
        assertEquals("张三", luck.receiving_name)
        // The stored address joins city, district and street (深圳市 + 南山区 + 科技园1号) without the
        // province, which the logistics dialog shows separately.
        assertEquals("深圳市南山区科技园1号", luck.receiving_address)
        server.state.ship(luck.id, "顺丰速运", "SF1234567890") // the back office ships it (the server console's "ship" line)
        // Clicking the tab again reloads the list, so the row picks up the shipment and its button
        // turns to look_logistics.
        depot.binding.tabOpened.performClick()
        val look = app.getString(R.string.look_logistics)
        TestSupport.waitUntil { text(row(depot.binding.openedList, 0), R.id.click) == look }
        tap(row(depot.binding.openedList, 0).findViewById(R.id.click))
        val logistics = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(app.getString(R.string.depot_express, "顺丰速运", "SF1234567890"), text(logistics, R.id.content))
        assertEquals(app.getString(R.string.depot_receiver, "张三", "13900000000"), text(logistics, R.id.name))
        assertEquals(app.getString(R.string.depot_address, "广东省", "深圳市南山区科技园1号"), text(logistics, R.id.address))
    }

    @Test
    fun redeemClaimsACodeAndUsingItOpensTheDepot() {
        val uid = login("13800000804")
        val redeem = redeem()
        redeem.binding.etRedeem.setText("BB2024A001")
        tap(redeem.binding.tvReceive)
        TestSupport.waitUntil { count(redeem.binding.list) == 1 }
        assertEquals(app.getString(R.string.to_be_use), text(row(redeem.binding.list, 0), R.id.tvStatus))
        tap(row(redeem.binding.list, 0).findViewById(R.id.tvUse))
        var depot = emptyList<Intent>()
        // started() drains what it reads, so the intents seen on the successful poll are kept in
        // depot; calling it again would give an empty list.
        TestSupport.waitUntil { started().also { depot = it }.isNotEmpty() }
        assertEquals(MyDepotActivity::class.java.name, depot.single().component!!.className)
        assertEquals("not_open", depot.single().getStringExtra("page"))
        // Using the code puts one unopened box 1 on the server for this user.
        assertEquals(1, server.state.unopened(uid, 1))
        TestSupport.waitUntil { text(row(redeem.binding.list, 0), R.id.tvStatus) == app.getString(R.string.used) }
    }

    @Test
    fun unknownCodeIsASystemErrorAndLeavesTheList() {
        login("13800000805")
        val redeem = redeem()
        redeem.binding.etRedeem.setText("BB2024B001")
        tap(redeem.binding.tvReceive)
        TestSupport.waitUntil { count(redeem.binding.list) == 1 }
        // The first, valid code gives a row to check against; the unknown one must leave that row
        // as it was.
        redeem.binding.etRedeem.setText("NO-SUCH-CODE")
        tap(redeem.binding.tvReceive)
        TestSupport.waitUntil { lastToast() == app.getString(R.string.system_error) }
        // idle lets any work queued after the toast run before the list is checked.
        idle()
        assertEquals(1, count(redeem.binding.list))
        assertEquals("BB2024B001", text(row(redeem.binding.list, 0), R.id.tvCDKEY))
    }

    @Test
    fun redeemPulledWhileOfflineStopsRefreshing() {
        login("13800002601")
        pullOffline(redeem().binding.refresh)
    }

    /** The user's pull on [refresh] while offline: the screen says the request timed out and the refresh ends. */
    private fun pullOffline(refresh: PageRefreshLayout) {
        TestSupport.offline {
            // autoRefresh starts the pull while the network is off, so the load fails with the
            // timeout toast.
            refresh.autoRefresh()
            TestSupport.waitUntil { lastToast() == app.getString(R.string.timeout) }
        }
        // The state is read only after leaving offline and idling, so a refresh that never ended
        // shows as a state other than None.
        idle(1000)
        assertEquals(RefreshState.None, refresh.state)
    }

    @Test
    fun boxOrdersFilterAndTheirRowsPayBuyAgainAndShowDetails() {
        val uid = login("13800000806")
        // One order is paid and the second stays unpaid; the unpaid one is expected as row 0 with
        // payings, the paid one as row 1 with finishes.
        server.state.markPaid(order(uid))
        val unpaid = order(uid)
        val (orders, list) = orders()
        TestSupport.waitUntil { count(list) == 2 }
        assertEquals(app.getString(R.string.payings), text(row(list, 0), R.id.state))
        assertEquals(app.getString(R.string.finishes), text(row(list, 1), R.id.state))
        // On an unpaid row the button goes to payment; on a finished row it buys again, opening
        // the box details.
        tap(row(list, 0).findViewById(R.id.click))
        assertEquals(WBPayActivity::class.java.name, started().single().component!!.className)
        tap(row(list, 1).findViewById(R.id.click))
        TestSupport.waitUntil { started().any { it.component!!.className == BoxDetailsActivity::class.java.name } }
        // The wait above drained the queue, so single sees only this tap's page: ORDER_DETAIL,
        // then the unpaid order's server id, then a query string.
        tap(row(list, 0))
        val web = started().single()
        assertEquals(GeneralWebActivity::class.java.name, web.component!!.className)
        assertTrue(web.dataString!!.startsWith(ORDER_DETAIL + server.state.orders.first { it.center_no == unpaid }.id + "?"))
        // The finishes tab keeps only the paid order.
        orders.findViewById<View>(R.id.finishes)!!.performClick()
        TestSupport.waitUntil { count(list) == 1 }
        assertEquals(app.getString(R.string.finishes), text(row(list, 0), R.id.state))
    }

    @Test
    fun cancellingAnUnpaidOrderMovesItFromPayingToInvalid() {
        order(login("13800000807"))
        val (orders, list) = orders()
        TestSupport.waitUntil { count(list) == 1 } // the whole list has come, before the paying tab empties it
        orders.findViewById<View>(R.id.paying)!!.performClick()
        TestSupport.waitUntil { count(list) == 1 }
        // click1 on an unpaid row cancels it once the confirmation dialog is accepted.
        tap(row(list, 0).findViewById(R.id.click1))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The row changes in place to score_cancel and stays in the paying tab until that tab
        // loads again.
        TestSupport.waitUntil { text(row(list, 0), R.id.state) == app.getString(R.string.score_cancel) }
        orders.findViewById<View>(R.id.paying)!!.performClick()
        // Idling first lets the reload begin, so the wait below is not met by a load dialog that
        // has not opened yet.
        idle()
        TestSupport.waitUntil { !orders.load.isShowing }
        assertEquals(0, count(list))
        orders.findViewById<View>(R.id.invalid)!!.performClick()
        TestSupport.waitUntil { count(list) == 1 }
        assertEquals(app.getString(R.string.invalid), text(row(list, 0), R.id.state))
    }

    @Test
    fun orderListUnauthorizedOpensLogin() {
        // Only the server's copy of the token changes, so the app still sends the old one; the
        // list call is expected to be refused, opening the login screen with token_invalid.
        server.state.user(login("13800000808")).token = "stale"
        orders()
        TestSupport.waitUntil { started().any { it.component!!.className == LoginActivity::class.java.name } }
        assertEquals(app.getString(R.string.token_invalid), lastToast())
    }

    @Test
    fun orderListPulledWhileOfflineStopsRefreshing() {
        login("13800002602")
        val (orders, _) = orders()
        // Waiting for the first load to end keeps the offline period for the pull alone.
        TestSupport.waitUntil { !orders.load.isShowing }
        pullOffline(orders.findViewById(R.id.refresh)!!)
    }

    @Test
    fun buyingAgainWhileOfflineClosesTheLoadingDialog() {
        server.state.markPaid(order(login("13800002603")))
        val (orders, list) = orders()
        TestSupport.waitUntil { count(list) == 1 }
        TestSupport.offline {
            // On a finished order the button buys again; offline, that call times out, and the
            // loading dialog it opened must be closed afterwards.
            tap(row(list, 0).findViewById(R.id.click))
            TestSupport.waitUntil { lastToast() == app.getString(R.string.timeout) }
        }
        assertFalse(orders.load.isShowing)
    }

    @Test
    fun finishedOrderWithCancelState0BuysAgain() {
        // markPaid hands back the order, and state_cancel is set to 0 on it before the list loads.
        server.state.markPaid(order(login("13800002604"))).state_cancel = 0
        val (orders, list) = orders()
        TestSupport.waitUntil { count(list) == 1 }
        assertEquals(app.getString(R.string.finishes), text(row(list, 0), R.id.state))
        tap(row(list, 0).findViewById(R.id.click))
        TestSupport.waitUntil { started().any { it.component!!.className == BoxDetailsActivity::class.java.name } }
        assertFalse(orders.isFinishing)
    }

    @Test
    fun orderPaidButNotFinishedShowsNoStaleStateOnItsRow() {
        val no = order(login("13800002605"))
        val (orders, list) = orders()
        TestSupport.waitUntil { count(list) == 1 }
        assertEquals(app.getString(R.string.payings), text(row(list, 0), R.id.state))
        server.state.markPaid(no).status = 0 // paid elsewhere, not finished yet
        // The all tab reloads the list, so the same row is bound again with the new state; its
        // state text must be empty and both buttons hidden, with nothing left from the earlier
        // payings binding.
        orders.findViewById<View>(R.id.all)!!.performClick()
        TestSupport.waitUntil { count(list) == 1 && !orders.load.isShowing }
        val again = row(list, 0)
        assertEquals("", text(again, R.id.state))
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.click, R.id.click1).map { again.findViewById<View>(it)!!.visibility })
    }

    @Test
    fun pointsOrdersShowTheWebPageWithItsInterfaces() {
        val user = login("13800000809").let { AppUtils.getUser()!! }
        // The 1 opens the points orders, shown as a web page rather than the box order list.
        OrderActivity.start(host, 1)
        val web = shadowOf(next<OrderActivity>().findViewById<WebView>(R.id.web)!!)
        TestSupport.waitUntil { web.lastLoadedUrl != null }
        // The URL is POINTS_URL plus "orders", then fixed from, corp and client values and the
        // user's id and token.
        assertEquals("${POINTS_URL}orders?from=app&corp=luxbox&client=app&uid=${user.id}&token=${user.token}", web.lastLoadedUrl)
        // The page's "obj" interface hands out the logged-in user's token.
        assertEquals(user.token, (web.getJavascriptInterface("obj") as OrderDetailsActivity.CommonData).get("token"))
        (web.getJavascriptInterface("Native") as OrderActivity).newPage("$POINTS_URL/detail/3")
        assertEquals(GeneralWebActivity::class.java.name, started().single().component!!.className)
        // Order 7 loads ORDER_DETAIL followed by 7 and the same query; unlike the orders page,
        // this URL is checked without a wait.
        OrderDetailsActivity.start(host, 7, 0)
        val details = shadowOf(next<OrderDetailsActivity>().findViewById<WebView>(R.id.web)!!)
        assertEquals("${ORDER_DETAIL}7?from=app&corp=luxbox&client=app&uid=${user.id}&token=${user.token}", details.lastLoadedUrl)
    }

    @Test
    fun addressesAddOneAndATapMakesAnotherTheDefault() {
        val uid = login("13800000810")
        // One address exists before the screen opens, so the new one is expected as row 1.
        runBlocking { BoxApi.newAddress("李四", "13900000001", "北京市", "北京市", "海淀区", "中关村1号", "", "0", "1") }
        AddressActivity.start(host)
        val address = next<AddressActivity>()
        val list = address.findViewById<RecyclerView>(R.id.list)!!
        TestSupport.waitUntil { count(list) == 1 }
        tap(address.findViewById(R.id.add))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.name)!!.setText("王五")
        dialog.findViewById<EditText>(R.id.phone)!!.setText("13900000002")
        dialog.findViewById<EditText>(R.id.address1)!!.setText("人民路2号")
        // Tapping company sets the tag that the server stores as 公司.
        tap(dialog.findViewById(R.id.company))
        tap(dialog.findViewById(R.id.address))
        val region = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(region).view as EditText).setText("上海市 上海市 黄浦区")
        // The region is typed with spaces between province, city and district; the server keeps
        // 上海市 as province and 黄浦区 as area.
        region.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        tap(dialog.findViewById(R.id.sure))
        TestSupport.waitUntil { count(list) == 2 }
        val added = server.state.addresses.single { it.name == "王五" }
        assertEquals(listOf("上海市", "黄浦区", "公司", 0), listOf(added.province, added.area, added.tag, added.is_default))
        // Tapping a row makes it the default; afterwards 王五 must be the only default among this
        // user's addresses, so the earlier one no longer is.
        tap(row(list, 1))
        TestSupport.waitUntil { lastToast() == app.getString(R.string.save_success) }
        assertTrue(row(list, 1).findViewById<View>(R.id.is_defult)!!.isSelected)
        assertEquals(listOf("王五"), server.state.addresses.filter { it.user_id == uid && it.is_default == 1 }.map { it.name })
        AddressActivity.start(host)
        val again = next<AddressActivity>().findViewById<RecyclerView>(R.id.list)!!
        TestSupport.waitUntil { count(again) == 2 }
        assertEquals("上海市上海市黄浦区人民路2号", text(row(again, 1), R.id.address)) // still whole after the default change
    }

    @Test
    fun addressTagsShowOnRowsRecycledFromUntaggedOnes() {
        login("13800002606")
        // Rows 0 to 5 have no tag and rows 6 to 11 have 家; phones are 139000026 followed by index
        // plus 10, so index 0 gives 13900002610.
        runBlocking { repeat(12) { BoxApi.newAddress("赵${it}", "139000026${it + 10}", "北京市", "北京市", "海淀区", "中关村${it}号", if (it < 6) "" else "家", "0", "0") } }
        AddressActivity.start(host)
        val list = next<AddressActivity>().findViewById<RecyclerView>(R.id.list)!!
        TestSupport.waitUntil { count(list) == 12 }
        idle()
        // Thirty scrolls of 40 px move 1200 px, so rows from index 6 on are bound into holders
        // that earlier showed untagged rows.
        repeat(30) { list.scrollBy(0, 40) } // the user scrolls to the tagged ones
        val tagged = list.children.map { list.getChildViewHolder(it) }.filter { it.adapterPosition >= 6 }.toList()
        // Guards that the scroll reached tagged rows, since forEach over an empty list would check
        // nothing.
        assertTrue(tagged.isNotEmpty())
        tagged.forEach { assertEquals(View.VISIBLE, it.itemView.findViewById<View>(R.id.tag)!!.visibility) }
    }
}
