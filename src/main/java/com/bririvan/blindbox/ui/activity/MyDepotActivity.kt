/*
 * Two tabs share the screen. The unopened list sits in refresh2 and is reloaded as a whole; the
 * opened list sits in refresh, a PageRefreshLayout paged by its index. showTab swaps which layout
 * is visible and starts that tab's load. Each load updates the empty view only while its own
 * layout is visible, so a late response for the hidden tab leaves it alone. openedItemClick acts
 * on a prize by its log_status. A claim goes through choiceAddress, and an accepted order
 * refreshes the opened tab.
 */
package com.bririvan.blindbox.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.MainActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.api.BoxApi
import com.bririvan.blindbox.bean.AddressBean
import com.bririvan.blindbox.bean.LotteryBean
import com.bririvan.blindbox.bean.OpenBean
import com.bririvan.blindbox.databinding.ActivityMyDepotBinding
import com.bririvan.blindbox.databinding.DialogChoiceAddressBinding
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.utils.AppUtils
import com.bririvan.blindbox.utils.DisplayUtils
import com.bririvan.blindbox.utils.clickWithTrigger
import com.bririvan.blindbox.utils.toast

/**
 * The user's boxes: unopened ones ("not_open", tap to draw) and opened prizes ("opened", convert to
 * points, claim to an address, look at the logistics). The String extra "page" picks the tab.
 */
class MyDepotActivity : BaseActivity() {
    /**
     * Set in onCreate before any listener can fire.
     */
    lateinit var binding: ActivityMyDepotBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyDepotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.title.setText(R.string.depot_title)
        binding.titleBar.back.clickWithTrigger { finish() }
        binding.notOpenList.linear().setup {
            addType<OpenBean>(R.layout.adapter_not_open_box)
            onBind {
                val model = getModel<OpenBean>()
                findView<TextView>(R.id.name).text = model.example.example_name
                findView<TextView>(R.id.num).text = getString(R.string.depot_not_open_num, model.number)
                DisplayUtils.displayImg(context, model.example.example_picture, findView(R.id.img))
            }
            // Both the row and its open button start LotteryActivity with that box's example id
            // and name.
            onFastClick(R.id.item, R.id.open) {
                val model = getModel<OpenBean>()
                LotteryActivity.start(this@MyDepotActivity, model.example_id, model.example.example_name)
            }
        }
        // Opened rows are set up by OpenedAdapterSetup, which receives this activity.
        binding.openedList.linear().setup(OpenedAdapterSetup(this))
        binding.refresh2.setOnRefreshListener { loadNotOpen() }
        // PageRefreshLayout runs this block both for a pull to refresh and for loading the next
        // page; loadOpened tells them apart by index.
        binding.refresh.onRefresh { loadOpened() }
        binding.tabNotOpen.setOnClickListener { showTab(false) }
        binding.tabOpened.setOnClickListener { showTab(true) }
        binding.btnGoStore.clickWithTrigger {
            // Sends page as an Int to MainActivity, while this screen reads its own page extra as
            // a String.
            startActivity(Intent(this, MainActivity::class.java).putExtra("page", 0))
            finish()
        }
        // A missing or other value opens the unopened tab.
        showTab(intent.getStringExtra("page") == "opened")
    }

    private fun showTab(opened: Boolean) {
        binding.tabOpened.isSelected = opened
        binding.tabNotOpen.isSelected = !opened
        binding.refresh.visibility = if (opened) View.VISIBLE else View.GONE
        binding.refresh2.visibility = if (opened) View.GONE else View.VISIBLE
        // The opened tab goes through refresh(), which resets the page index and calls loadOpened;
        // the unopened tab loads directly. Each tab switch reloads its list.
        if (opened) binding.refresh.refresh() else loadNotOpen()
    }

    private fun showEmpty(empty: Boolean) {
        binding.emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        // The store button appears and hides together with the empty view.
        binding.btnGoStore.visibility = binding.emptyView.visibility
    }

    private fun loadNotOpen() {
        HttpUtils.doHttp(lifecycleScope, {
            val response = BoxApi.getNotOpenBox(AppUtils.getUser()!!.id)
            when (response.code()) {
                // A missing body or list counts as empty and shows the empty view.
                200 -> response.body()?.list.orEmpty().let {
                    binding.notOpenList.setModels(it)
                    if (binding.refresh2.visibility == View.VISIBLE) showEmpty(it.isEmpty())
                }
                401 -> {
                    toast(R.string.token_invalid)
                    LoginActivity.start(this)
                }
                else -> toast(R.string.system_error)
            }
        }, {
            toast(R.string.timeout)
        }, {
            // The third block clears refresh2's spinner.
            binding.refresh2.isRefreshing = false
        })
    }

    private fun loadOpened() {
        HttpUtils.doHttp(lifecycleScope, {
            val index = binding.refresh.index
            // index is the page being loaded: the start index on a refresh, and higher on later
            // pages.
            val list = HttpUtils.baseApi.getOpenedBox(AppUtils.getUser()!!.id.toInt(), index).list
            // isEmpty false: the screen shows its own empty view (showEmpty below), not the global empty layout.
            binding.refresh.addData(list, isEmpty = { false }) { list.size == 100 }
            // Later pages only append rows; the empty view and the score are updated only on the
            // first page.
            if (index != PageRefreshLayout.startIndex) return@doHttp
            if (binding.refresh.visibility == View.VISIBLE) showEmpty(list.isEmpty())
            // A missing user-info body leaves the shown score as it was.
            BoxApi.getUserInfo().body()?.let { binding.score.text = it.coin.toString() }
        }, {
            // Ends the refresh or load-more animation before the error toast.
            binding.refresh.finishRefresh()
            toast(R.string.system_error)
        })
    }

    /** The tapped prize: "award" (log_status 3) ships it to a chosen address; "look logistics" (6) shows its express. */
    fun openedItemClick(bean: LotteryBean) {
        // Any log_status other than 3 or 6 does nothing.
        when (bean.log_status) {
            3 -> choiceAddress(bean)
            6 -> {
                val view = layoutInflater.inflate(R.layout.dialog_view_logistics, null)
                view.findViewById<TextView>(R.id.content)!!.text =
                    getString(R.string.depot_express, bean.express_name, bean.express_no.ifEmpty { bean.waybill_no })
                view.findViewById<TextView>(R.id.name)!!.text =
                    getString(R.string.depot_receiver, bean.receiving_name, bean.receiving_phone)
                view.findViewById<TextView>(R.id.address)!!.text =
                    getString(R.string.depot_address, bean.receiving_province, bean.receiving_address)
                val dialog = Dialog(this).apply { setContentView(view); show() }
                view.findViewById<View>(R.id.sure)!!.setOnClickListener { dialog.dismiss() }
            }
        }
    }

    /**
     * Opens a dialog listing the user's addresses as a single choice, with the default address
     * preselected. It then commits the prize order to the address chosen there.
     */
    private fun choiceAddress(bean: LotteryBean) {
        val choice = DialogChoiceAddressBinding.inflate(layoutInflater)
        val dialog = Dialog(this).apply { setContentView(choice.root); show() }
        val adapter = choice.list.linear().setup {
            addType<AddressBean>(R.layout.adapter_dialog_address)
            onBind {
                val model = getModel<AddressBean>()
                findView<TextView>(R.id.name).text = model.name
                findView<TextView>(R.id.phone).text = model.mobile
                findView<TextView>(R.id.address).text = model.province + model.city + model.area + model.addr
                itemView.isSelected = model.isClick
            }
            onClick(R.id.item) {
                // Compares by identity, so exactly the tapped address is flagged; every row is
                // then redrawn.
                models?.forEach { (it as AddressBean).isClick = it === getModel<AddressBean>() }
                notifyDataSetChanged()
            }
        }
        HttpUtils.doHttp(lifecycleScope, {
            val list = BoxApi.getAddressList().body()?.list.orEmpty()
            // Addresses with is_default 1 start out selected. With none, ship asks for a choice
            // until one is tapped.
            list.forEach { it.isClick = it.is_default == 1 }
            adapter.models = list
        }, {
            toast(R.string.timeout)
        })
        choice.cancle.setOnClickListener { dialog.dismiss() }
        // Closes the dialog and opens the address screen; the claim must be started again after an
        // address is added.
        choice.add.setOnClickListener {
            dialog.dismiss()
            AddressActivity.start(this)
        }
        choice.ship.clickWithTrigger {
            // The first flagged address is used; with none flagged, a toast asks for a choice.
            val address = adapter.models?.map { it as AddressBean }?.find { it.isClick }
                ?: return@clickWithTrigger toast(R.string.depot_choose_address)
            HttpUtils.doHttp(lifecycleScope, {
                val response = BoxApi.commitOrder(
                    bean.id, address.province, address.name, address.city + address.area + address.addr, address.mobile
                )
                if (response.isSuccessful) {
                    dialog.dismiss()
                    toast(R.string.depot_commit_success)
                    // Reloads the opened tab from its first page so the claimed prize shows its
                    // new status.
                    binding.refresh.refresh()
                } else toast(R.string.system_error)
            }, {
                toast(R.string.timeout)
            })
        }
    }
}
