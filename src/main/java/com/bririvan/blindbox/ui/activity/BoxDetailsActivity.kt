/*
 * Shows one box's details as a single RecyclerView list. After the first layout pass, it fetches
 * box details and rank tabs concurrently. It then fills the shared list with a shuffled banner
 * entry at index 0, the rank tabs at index 1 and the sorted items from index 2. The scroll
 * callbacks rely on these fixed positions. The box and staff id travel in the launching Intent and
 * are read back through the companion helpers.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.item.ItemHover
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.BoxList
import com.bririvan.blindbox.bean.ListBean
import com.bririvan.blindbox.bean.RankListBean
import com.bririvan.blindbox.databinding.ActivityBoxDetailsBinding
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.utils.clickWithTrigger
import com.bririvan.blindbox.utils.toast
import com.bririvan.blindbox.widget.CustomDialog
import com.xiasuhuei321.loadingdialog.view.LoadingDialog
import kotlinx.coroutines.async

class BoxDetailsActivity : BaseActivity() {
    private val binding by lazy { ActivityBoxDetailsBinding.inflate(layoutInflater) }
    /**
     * Shared model list handed to the adapter; positions 0 and 1 are the banner and the tab row,
     * so the scroll logic indexes them directly.
     */
    private val data = arrayListOf<Any>()
    private lateinit var bindingAdapter: BindingAdapter
    lateinit var load: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.boxDetailsTitle.back.setOnClickListener { finish() }
        binding.open.clickWithTrigger {
            CustomDialog.pay(this, getData(intent), getStaffId(intent))
        }
        binding.boxDetailsTitle.title.text = getData(intent).example_name
        binding.list.linear().setup {
            addType<ArrayList<ListBean>>(R.layout.item_box_detail_banner)
            addType<BoxDetailsActivity.RankList>(R.layout.item_box_detail_type)
            addType<ListBean>(R.layout.adapter_box_details)
            onBind(BoxDetailsBindAction(this@BoxDetailsActivity, this))
        }.apply { bindingAdapter = this }
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Position 0 is the banner; the open button appears only once the banner has
                // scrolled out of the top slot.
                if ((binding.list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition() > 0)
                    binding.open.visibility = View.VISIBLE
                else binding.open.visibility = View.GONE
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Highlight the rank tab that matches the item shown at the top
                    var lastRank = (binding.list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition() + 1
                    // Clamped so the lookup never hits the banner or the tab row; e.g. top
                    // position 0 gives 1, which is raised to 2, the first sorted item.
                    if (lastRank < 2) lastRank = 2
                    (data.getOrNull(1) as? RankList)?.forEach {
                        it.isClick = false
                        if ((data.getOrNull(lastRank) as? ListBean)?.rank_id == it.id) {
                            it.isClick = true
                        }
                    }
                    // Only row 1 holds the tabs, so only that row is redrawn.
                    bindingAdapter.notifyItemChanged(1)
                }
            }
        })
        binding.list.addItemDecoration(BoxDetailsItemDecoration())
        bindingAdapter.models = data
        // Dialog creation and loading wait until the root view has been posted to, after setup
        // above.
        binding.root.post {
            load = LoadingDialog(this)
            onData()
        }
    }

    /**
     * Always reports itself as a hover item; assignments to itemHover are ignored.
     */
    class RankList(list: List<RankListBean>) : ArrayList<RankListBean>(list), ItemHover {
        override var itemHover: Boolean
            get() = true
            set(value) {}
    }

    private fun onData() {
        // doHttp takes the work block, a failure block and a third block that closes the loading
        // dialog.
        HttpUtils.doHttp(this.lifecycleScope, {
            load.show()
            // Both requests are started before either is awaited, so they run concurrently.
            val boxDetail = lifecycleScope.async { fetchBoxDetails(this@BoxDetailsActivity) }
            val rank = lifecycleScope.async { fetchRanks(this@BoxDetailsActivity) }
            val example = boxDetail.await().list.shuffled()
            data.add(example)
            val list = rank.await().list
            data.add(RankList(list))
            // The same items as the banner, appended after the tab row in the comparator's order.
            data.addAll(example.sortedWith(RankThenPriceComparator()))
            bindingAdapter.notifyDataSetChanged()
            binding.list.post {
                // A one-pixel scroll triggers onScrolled so the open button's visibility matches
                // the filled list.
                binding.list.smoothScrollBy(0, 1)
            }
        }, {
            it.printStackTrace()
            toast(R.string.timeout, Gravity.CENTER)
        }, { load.close() })
    }


    companion object {
        private const val BOX = "titlename"
        private const val STAFF_ID = "staff_id"
        private fun makeIntent(context: Context, box: BoxList, staff_id: Long) = Intent(context, BoxDetailsActivity::class.java).apply {
            putExtra(BOX, box)
            putExtra(STAFF_ID, staff_id)
        }

        fun start(context: Context, data: BoxList, staff_id: Long) {
            context.startActivity(makeIntent(context, data, staff_id))
        }

        /**
         * Reads the BoxList stored by makeIntent, so the activity is expected to be launched
         * through start.
         */
        fun getData(intent: Intent) = intent.getSerializableExtra(BOX) as BoxList
        /**
         * Returns 0 when no staff id was put in the Intent.
         */
        fun getStaffId(intent: Intent) = intent.getLongExtra(STAFF_ID, 0)
    }

}
