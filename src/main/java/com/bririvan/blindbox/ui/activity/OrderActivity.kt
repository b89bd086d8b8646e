/*
 * Shows the signed-in user's orders on two tabs: a native, paged list of box orders and a web page
 * of points orders. The box tab's filter chips set orderFilter and call refresh() on the refresh
 * layout. Its onRefresh runs getAll, which maps orderFilter to status query values, fetches one
 * page from BoxApi and appends it to the list. The points tab loads a remote page into a WebView
 * and exposes this activity to that page's script under the name "Native". The loading dialog is
 * shown before each fetch and closed when the response or the error arrives.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.lifecycle.lifecycleScope
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.POINTS_URL
import com.bririvan.blindbox.R
import com.bririvan.blindbox.api.BoxApi
import com.bririvan.blindbox.bean.OrderBeans
import com.bririvan.blindbox.bean.ScoresBean
import com.bririvan.blindbox.databinding.ActivityOrderBinding
import com.bririvan.blindbox.utils.AppUtils
import com.bririvan.blindbox.utils.DensityUtils
import com.bririvan.blindbox.utils.clickWithTrigger
import com.bririvan.blindbox.utils.toast
import com.bririvan.blindbox.widget.VerticalSpaceItemDecoration
import com.xiasuhuei321.loadingdialog.view.LoadingDialog
import kotlinx.coroutines.launch

class OrderActivity : BaseActivity() {

    private lateinit var binding: ActivityOrderBinding
    /**
     * Filter code read by getAll when a page is fetched. The box chips set 0–3 and the score chips
     * set 1–4, so both sets of chips write this one shared field.
     */
    var orderFilter = 0

    var type = 0
    /**
     * Both adapter setups assign this field. initScoreAdapter runs after initAdapter, so it ends
     * up holding the listScore adapter.
     */
    var setup: BindingAdapter? = null

    /**
     * Created in the posted block in onCreate before onData runs, so every click handler that
     * shows or closes it is registered only after it exists.
     */
    lateinit var load: LoadingDialog

    /**
     * Intent helpers. The extra under TAG picks the starting tab: 1 opens the points tab and any
     * other value, including a missing extra (read as 0), opens the box tab.
     */
    companion object {
        const val TAG = "tag"

        private fun makeIntent(context: Context, tag: Int = 0) = Intent(context, OrderActivity::class.java).apply {
            putExtra(TAG, tag)
        }

        fun start(context: Context, tag: Int = 0) = context.startActivity(makeIntent(context, tag))

        fun getTag(intent: Intent) = intent.getIntExtra(TAG, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Posted so the dialog is created and the views are wired after the root view is attached
        // and laid out.
        binding.root.post {
            load = LoadingDialog(this)
            onData()
        }
    }

    private fun onData() {
        binding.top.title.text = getString(R.string.my_order)
        binding.top.back.clickWithTrigger { finish() }
        initAdapter()
        initScoreAdapter()

        // Picks the tab from the launch extra. It is posted to the refresh layout so the first
        // load starts after that layout is ready.
        if (getTag(intent) == 1) binding.refreshScore.post { score() } else binding.refresh.post { order() }
        binding.boxOrder.setOnClickListener { order() }
        binding.scoreOrder.setOnClickListener { score() }

        binding.scoreAll.setOnClickListener { scoreAll() }

        // Each score chip paints itself selected and the other four plain, clears listScore, shows
        // the dialog and sets orderFilter before calling refresh(), since the fetch reads the
        // field. The chips differ only in the code they set (1–4).
        binding.scoreNotShip.setOnClickListener {
            binding.scoreAll.setTextColor(getColor(R.color.text_three))
            binding.scoreAll.setBackgroundResource(R.color.white)
            binding.scoreNotShip.setTextColor(getColor(R.color.coffee))
            binding.scoreNotShip.setBackgroundResource(R.drawable.dialog_order_bg)
            binding.scoreShiping.setTextColor(getColor(R.color.text_three))
            binding.scoreShiping.setBackgroundResource(R.color.white)
            binding.scoreFinish.setTextColor(getColor(R.color.text_three))
            binding.scoreFinish.setBackgroundResource(R.color.white)
            binding.scoreCancle.setTextColor(getColor(R.color.text_three))
            binding.scoreCancle.setBackgroundResource(R.color.white)
            // Clearing the models first keeps rows from the previous filter off screen while the
            // new one loads.
            binding.listScore.setModels(null)
            load.setLoadingText(getString(R.string.order_loading_score))
            load.show()
            orderFilter = 1
            binding.refreshScore.refresh()
        }

        binding.scoreShiping.setOnClickListener {
            binding.scoreAll.setTextColor(getColor(R.color.text_three))
            binding.scoreAll.setBackgroundResource(R.color.white)
            binding.scoreNotShip.setTextColor(getColor(R.color.text_three))
            binding.scoreNotShip.setBackgroundResource(R.color.white)
            binding.scoreShiping.setTextColor(getColor(R.color.coffee))
            binding.scoreShiping.setBackgroundResource(R.drawable.dialog_order_bg)
            binding.scoreFinish.setTextColor(getColor(R.color.text_three))
            binding.scoreFinish.setBackgroundResource(R.color.white)
            binding.scoreCancle.setTextColor(getColor(R.color.text_three))
            binding.scoreCancle.setBackgroundResource(R.color.white)
            binding.listScore.setModels(null)
            load.setLoadingText(getString(R.string.order_loading_score))
            load.show()
            orderFilter = 2
            binding.refreshScore.refresh()
        }

        binding.scoreFinish.setOnClickListener {
            binding.scoreAll.setTextColor(getColor(R.color.text_three))
            binding.scoreAll.setBackgroundResource(R.color.white)
            binding.scoreNotShip.setTextColor(getColor(R.color.text_three))
            binding.scoreNotShip.setBackgroundResource(R.color.white)
            binding.scoreShiping.setTextColor(getColor(R.color.text_three))
            binding.scoreShiping.setBackgroundResource(R.color.white)
            binding.scoreFinish.setTextColor(getColor(R.color.coffee))
            binding.scoreFinish.setBackgroundResource(R.drawable.dialog_order_bg)
            binding.scoreCancle.setTextColor(getColor(R.color.text_three))
            binding.scoreCancle.setBackgroundResource(R.color.white)
            binding.listScore.setModels(null)
            load.setLoadingText(getString(R.string.order_loading_score))
            load.show()
            orderFilter = 3
            binding.refreshScore.refresh()
        }

        binding.scoreCancle.setOnClickListener {
            binding.scoreAll.setTextColor(getColor(R.color.text_three))
            binding.scoreAll.setBackgroundResource(R.color.white)
            binding.scoreNotShip.setTextColor(getColor(R.color.text_three))
            binding.scoreNotShip.setBackgroundResource(R.color.white)
            binding.scoreShiping.setTextColor(getColor(R.color.text_three))
            binding.scoreShiping.setBackgroundResource(R.color.white)
            binding.scoreFinish.setTextColor(getColor(R.color.text_three))
            binding.scoreFinish.setBackgroundResource(R.color.white)
            binding.scoreCancle.setTextColor(getColor(R.color.coffee))
            binding.scoreCancle.setBackgroundResource(R.drawable.dialog_order_bg)
            binding.listScore.setModels(null)
            load.setLoadingText(getString(R.string.order_loading_score))
            load.show()
            orderFilter = 4
            binding.refreshScore.refresh()
        }

        binding.all.setOnClickListener { all() }

        // The box chips repeat the score chips' pattern with codes 1–3. For example, tapping
        // invalid sets orderFilter to 2, so getAll queries with cancelState 2 and orderStatus 6.
        binding.finishes.setOnClickListener {
            binding.all.setTextColor(getColor(R.color.text_three))
            binding.all.setBackgroundResource(R.color.white)
            binding.finishes.setTextColor(getColor(R.color.coffee))
            binding.finishes.setBackgroundResource(R.drawable.dialog_order_bg)
            binding.invalid.setTextColor(getColor(R.color.text_three))
            binding.invalid.setBackgroundResource(R.color.white)
            binding.paying.setTextColor(getColor(R.color.text_three))
            binding.paying.setBackgroundResource(R.color.white)
            binding.list.setModels(null)
            orderFilter = 1
            load.setLoadingText(getString(R.string.order_loading_box))
            load.show()
            binding.refresh.refresh()
        }

        binding.invalid.setOnClickListener {
            binding.all.setTextColor(getColor(R.color.text_three))
            binding.all.setBackgroundResource(R.color.white)
            binding.finishes.setTextColor(getColor(R.color.text_three))
            binding.finishes.setBackgroundResource(R.color.white)
            binding.invalid.setTextColor(getColor(R.color.coffee))
            binding.invalid.setBackgroundResource(R.drawable.dialog_order_bg)
            binding.paying.setTextColor(getColor(R.color.text_three))
            binding.paying.setBackgroundResource(R.color.white)
            binding.list.setModels(null)
            orderFilter = 2
            load.setLoadingText(getString(R.string.order_loading_box))
            load.show()
            binding.refresh.refresh()
        }

        binding.paying.setOnClickListener {
            binding.all.setTextColor(getColor(R.color.text_three))
            binding.all.setBackgroundResource(R.color.white)
            binding.finishes.setTextColor(getColor(R.color.text_three))
            binding.finishes.setBackgroundResource(R.color.white)
            binding.invalid.setTextColor(getColor(R.color.text_three))
            binding.invalid.setBackgroundResource(R.color.white)
            binding.paying.setTextColor(getColor(R.color.coffee))
            binding.paying.setBackgroundResource(R.drawable.dialog_order_bg)
            binding.list.setModels(null)
            orderFilter = 3
            load.setLoadingText(getString(R.string.order_loading_box))
            load.show()
            binding.refresh.refresh()
        }

        // Runs for pull-to-refresh and for each refresh() call above. The fetch is launched in
        // lifecycleScope, so it is cancelled if the activity is destroyed.
        binding.refresh.onRefresh {
            lifecycleScope.launch { getAll() }
        }
    }

    /**
     * Callable from the points page's script as Native.newPage(url). It opens the URL in
     * GeneralWebActivity by passing it as the intent data, not as an extra.
     */
    @JavascriptInterface
    fun newPage(url: String) {
        val intent = Intent(this, GeneralWebActivity::class.java)
        val uri = Uri.parse(url)
        startActivity(intent.setData(uri))
    }

    /**
     * Returns the runtime class's simple name, here "OrderActivity", to the page's script.
     */
    @JavascriptInterface
    fun getContainerName(): String {
        return javaClass.simpleName
    }

    /**
     * Switches to the points tab: it hides every native list and layout, resets the score chips
     * through scoreAll and shows the WebView. Each call clears the WebView's cache and history and
     * reloads the page, so the web back stack starts empty.
     */
    private fun score() {
        binding.tag1.setBackgroundColor(this.resources.getColor(R.color.white))
        binding.tag2.setBackgroundColor(this.resources.getColor(R.color.coffee))
        binding.boxOrder.setTextColor(this.resources.getColor(R.color.text_three))
        binding.scoreOrder.setTextColor(this.resources.getColor(R.color.black))
        binding.boxLayout.visibility = View.GONE
        binding.scoreLayout.visibility = View.GONE
        binding.refreshScore.visibility = View.GONE
        binding.refresh.visibility = View.GONE
        scoreAll()
        binding.web.visibility = View.VISIBLE
        binding.web.run {
            clearCache(true)
            clearHistory()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            settings.userAgentString = AppUtils.getUserAgent(this@OrderActivity)
            // Two script bridges are registered: "obj" gets an OrderDetailsActivity.CommonData,
            // and "Native" gets this activity's @JavascriptInterface methods.
            addJavascriptInterface(OrderDetailsActivity.CommonData(this@OrderActivity), "obj")
            addJavascriptInterface(this@OrderActivity, "Native")
            // The user id and token go into the URL's query string. The !! means a null
            // AppUtils.getUser() throws NullPointerException here.
            loadUrl("${POINTS_URL}orders?from=app&corp=luxbox&client=app&uid=${AppUtils.getUser()!!.id}&token=${AppUtils.getUser()!!.token}")
            // On a back key-down the WebView goes back one page and consumes the event. When it
            // has no history, or for other keys, false lets the activity handle the key, so back
            // then finishes the activity.
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val isCanGoBack = canGoBack()
                    if (isCanGoBack && keyCode == KeyEvent.KEYCODE_BACK) {
                        goBack()
                        return@setOnKeyListener true
                    }
                }
                false
            }
            webChromeClient = object : WebChromeClient() {}
        }

    }

    /**
     * Switches to the box tab: it shows the box layout and its refresh layout, hides the web and
     * score views, then all() resets the filter and starts a load.
     */
    private fun order() {
        binding.tag1.setBackgroundColor(this.resources.getColor(R.color.coffee))
        binding.tag2.setBackgroundColor(this.resources.getColor(R.color.white))
        binding.boxOrder.setTextColor(this.resources.getColor(R.color.black))
        binding.scoreOrder.setTextColor(this.resources.getColor(R.color.text_three))
        binding.boxLayout.visibility = View.VISIBLE
        binding.scoreLayout.visibility = View.GONE
        binding.refreshScore.visibility = View.GONE
        binding.web.visibility = View.GONE
        binding.refresh.visibility = View.VISIBLE
        all()
    }

    /**
     * Marks "all" as the selected score chip and clears listScore. Unlike all(), it neither shows
     * the dialog nor triggers a refresh.
     */
    private fun scoreAll() {
        binding.scoreAll.setTextColor(getColor(R.color.coffee))
        binding.scoreAll.setBackgroundResource(R.drawable.dialog_order_bg)
        binding.scoreNotShip.setTextColor(getColor(R.color.text_three))
        binding.scoreNotShip.setBackgroundResource(R.color.white)
        binding.scoreShiping.setTextColor(getColor(R.color.text_three))
        binding.scoreShiping.setBackgroundResource(R.color.white)
        binding.scoreFinish.setTextColor(getColor(R.color.text_three))
        binding.scoreFinish.setBackgroundResource(R.color.white)
        binding.scoreCancle.setTextColor(getColor(R.color.text_three))
        binding.scoreCancle.setBackgroundResource(R.color.white)
        binding.listScore.setModels(null)
    }

    /**
     * Resets the box chips to "all", sets orderFilter to 0 so getAll sends no status values, then
     * triggers the refresh that fetches the first page.
     */
    private fun all() {
        binding.all.setBackgroundResource(R.drawable.dialog_order_bg)
        binding.all.setTextColor(getColor(R.color.coffee))
        binding.finishes.setTextColor(getColor(R.color.text_three))
        binding.finishes.setBackgroundResource(R.color.white)
        binding.invalid.setTextColor(getColor(R.color.text_three))
        binding.invalid.setBackgroundResource(R.color.white)
        binding.paying.setTextColor(getColor(R.color.text_three))
        binding.paying.setBackgroundResource(R.color.white)
        binding.list.setModels(null)
        orderFilter = 0
        load.setLoadingText(getString(R.string.order_loading_box))
        load.show()
        binding.refresh.refresh()
    }

    /**
     * Declared as a PageRefreshLayout extension so index, addData, finishRefresh and
     * finishLoadMore refer to the layout that triggered the load.
     */
    private suspend fun PageRefreshLayout.getAll(){
        var cancelState: Int? = null
        var payStatus: Int? = null
        var orderStatus: Int? = null
        // A null parameter leaves out that status constraint. Any orderFilter outside 0–3, such as
        // 4 left over from the score chips, matches no branch and keeps all three null, so it
        // sends the same query as 0.
        when(orderFilter){
            0 -> {
                cancelState = null
                payStatus = null
                orderStatus = null
            }
            1 -> {
                cancelState = null
                payStatus = 3
                orderStatus = 1
            }
            2 -> {
                cancelState = 2
                payStatus = null
                orderStatus = 6
            }
            3 -> {
                cancelState = 1
                payStatus = 1
                orderStatus = null
            }
        }
        try {
            // The index passed here is the page index that the refresh layout tracks for the load
            // under way.
            val allOrder = BoxApi.getOrderList(cancelState,payStatus,orderStatus,81,index)
            // The dialog is closed before the status code is checked, so it closes on every
            // response, including 401 and other errors.
            load.close()
            when (allOrder.code()) {
                // Rows are appended only on 200 with a non-null body and list. An empty list adds
                // nothing, and OrderFullListPredicate decides from the returned rows whether more
                // pages can be loaded.
                200 -> allOrder.body()?.let { orderList ->
                    orderList.list?.let {
                        finishRefresh()
                        if (it.isNotEmpty()) {
                            addData(it, hasMore = OrderFullListPredicate(it))
                        }
                    }
                }
                // 401 shows a toast and opens LoginActivity. This activity stays on the back
                // stack.
                401 -> {
                    toast(getString(R.string.token_invalid), Gravity.CENTER)
                    LoginActivity.start(this@OrderActivity)
                }
                else -> {
                    toast(R.string.system_error, Gravity.CENTER)
                }
            }
        } catch (e: Throwable) {
            load.close()
            toast(context.getString(R.string.timeout), Gravity.CENTER)
        } finally {
            // Every outcome ends the pull-to-refresh or load-more under way (no-ops once addData
            // has ended it), so a failed or empty load leaves no spinner running.
            finishRefresh()
            finishLoadMore()
        }
    }

    /**
     * Shows the dialog with the look-info text, then runs openOrderBox for this order in
     * lifecycleScope, so the work stops if the activity is destroyed.
     */
    fun check(order: OrderBeans) {
        load.setLoadingText(getString(R.string.look_info))
        load.show()
        lifecycleScope.launch {
            openOrderBox(order)
        }
    }

    /**
     * The points list uses the same 10 dp spacing and row layout as the box list but binds
     * ScoresBean items and registers no click handlers.
     */
    private fun initScoreAdapter() {
        binding.listScore.addItemDecoration(VerticalSpaceItemDecoration(DensityUtils.dp2px(this, 10f)))
        setup = binding.listScore.linear().setup {
            addType<ScoresBean>(R.layout.adapter_order_item)
        }
    }

    /**
     * Each clickable id in a row has its own handler object, and onFastClick guards against rapid
     * repeat taps. The cancel handler also receives this BindingAdapter (the receiver inside
     * setup), so it can act on the list.
     */
    private fun initAdapter() {
        binding.list.addItemDecoration(VerticalSpaceItemDecoration(DensityUtils.dp2px(this, 10f)))
        setup = binding.list.linear().setup {
            addType<OrderBeans>(R.layout.adapter_order_item)
            onFastClick(R.id.click, block = OrderItemClickHandler(this@OrderActivity))
            onFastClick(R.id.click1, block = OrderCancelClickHandler(this@OrderActivity, this))
            onFastClick(R.id.item, block = OrderDetailWebClickHandler(this@OrderActivity))
            onBind(OrderItemBinder(this@OrderActivity))
        }
    }

}
