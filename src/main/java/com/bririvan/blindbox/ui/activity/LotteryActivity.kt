/*
 * Runs a blind-box draw screen. loadDetail finds how many draws the user has left for the box id
 * in the intent, then loads that box's prize list and rank data and fills a horizontal list.
 * Pressing start calls lottery, which gets the server's result, matches its prize id to a list
 * index and starts an 11-second countdown. The countdown ending, or a second press, calls onScroll
 * to set a stop target. When scrolling goes idle, a result dialog appears and the remaining-draw
 * count drops. The button's isSelected flag marks a draw in progress, and drawnPrize, position and
 * number carry each draw's state between these steps.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.MainActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.adapter.LotteryAdapter
import com.bririvan.blindbox.api.BoxApi
import com.bririvan.blindbox.bean.ListBean
import com.bririvan.blindbox.bean.RankBean
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.databinding.ActivityLotteryBinding
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.utils.UtilKCountDown
import com.bririvan.blindbox.utils.clickWithTrigger
import com.bririvan.blindbox.utils.toast
import com.bririvan.blindbox.widget.CustomDialog
import com.bririvan.blindbox.widget.ScrollLinearLayoutManager
import com.xiasuhuei321.loadingdialog.view.LoadingDialog

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import java.net.HttpURLConnection

class LotteryActivity : BaseActivity() {
    companion object {
        const val BOX_ID = "box_id"
        const val BOX_NAME = "box_name"

        fun makeIntent(context: Context, id: Int, name: String): Intent {
            return Intent(
                context, LotteryActivity::class.java
            ).putExtra(BOX_ID, id).putExtra(BOX_NAME, name)
        }

        fun start(context: Context, id: Int, name: String = "") {
            context.startActivity(makeIntent(context, id, name))
        }

        /**
         * Returns -1 when the intent has no box id extra.
         */
        fun getBoxID(intent: Intent) = intent.getIntExtra(BOX_ID, -1)
        /**
         * Throws if the name extra is absent. makeIntent always puts one, so intents built by
         * start or makeIntent are safe here.
         */
        fun getBoxName(intent: Intent) = intent.getStringExtra(BOX_NAME)!!
    }

    private lateinit var binding: ActivityLotteryBinding
    /**
     * This is null from the start of each lottery call until the server's prize id is matched. The
     * stop press and the idle listener both do nothing while it is null.
     */
    var drawnPrize: ListBean? = null
    private lateinit var dialog: LoadingDialog
    var rankData: RankBean? = null
    var listData: MutableList<ListBean> = mutableListOf()
    /**
     * Index in listData of the drawn prize. It stays -1 until the first match.
     */
    var position = -1
    /**
     * Draws left for this box, set by loadDetail. The dialog receives the value before the
     * decrement in the idle listener. For example, with 2 left the dialog gets 2, then number
     * becomes 1.
     */
    var number = -1
    var numStart = UtilKCountDown(this)
    private val scrollLinearLayoutManager: ScrollLinearLayoutManager by lazy {
        ScrollLinearLayoutManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLotteryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Deferred with post. dialog is lateinit, so it must be assigned before onData, because
        // loadDetail shows it at once.
        binding.root.post {
            dialog = LoadingDialog(this)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            onData()
        }
    }


    private fun onData() {
        scrollLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle also happens while drawnPrize is null, such as before any draw has matched.
                // In that case the delayed block does nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val context = this@LotteryActivity
                    binding.list.postDelayed({
                        drawnPrize?.let {
                            CustomDialog.getLotteryResult(
                                context, it,
                                rankData, number, getBoxName(intent)
                            ) {
                                if (number > 0) lottery(numStart)
                                else {
                                    startActivity(
                                        Intent(context, MainActivity::class.java).putExtra("page", 0)
                                    )
                                    finish()
                                }
                            }
                            // The button is reset here, so the next press on it calls lottery
                            // again.
                            --number
                            binding.start.isClickable = true
                            binding.start.isSelected = false
                            binding.start.setText(R.string.open)
                            binding.num.text = ""
                        }
                    }, 500)
                }
            }
        })
        binding.tag1.setOnClickListener {}
        loadDetail()
        binding.start.clickWithTrigger {
            // isSelected is set only while a draw is rolling. Pressing now stops the countdown and
            // locks the button until the result has been handled; before the drawn prize is matched
            // the press is ignored.
            if (it.isSelected) {
                drawnPrize ?: return@clickWithTrigger
                numStart.stop()
                binding.start.isClickable = false
                onScroll(position, drawnPrize!!, number)
            } else {
                lottery(numStart)
            }
        }
    }

    /**
     * Each call clears the previous result, marks the button as rolling and fetches a new result.
     * On success it starts the scroll and the countdown. On failure it either closes the screen or
     * reopens the button.
     */
    fun lottery(numStart: UtilKCountDown) {
        drawnPrize = null
        binding.start.isSelected = true
        binding.start.setText(R.string.stop)
        dialog.show()
        lifecycleScope.launch {
            try {
                // A missing user or a non-numeric id throws here. The catch below handles it as a
                // network error.
                val data = BoxApi.getResult(UserBean.getUserBean()!!.id.toInt(), getBoxID(intent))
                // On a 200 response with no body, bean is null. The match check below then looks
                // for a list id equal to null.
                val bean = when (data.code()) {
                    HttpURLConnection.HTTP_OK -> data.body()
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        toast(getString(R.string.token_invalid), Gravity.CENTER)
                        LoginActivity.start(this@LotteryActivity)
                        finish()
                        return@launch
                    }
                    else -> {
                        toast(getString(R.string.not_lottery), Gravity.CENTER)
                        finish()
                        return@launch
                    }
                }
                dialog.close()
                // A drawn prize missing from the loaded list can't be rolled to: the screen closes.
                if (listData.none { it.id == bean?.prize_id }) {
                    toast(R.string.system_error, Gravity.CENTER)
                    finish()
                    return@launch
                }
                // 开始滚动
                binding.list.smoothScrollToPosition(Int.MAX_VALUE)
                // If several items share the prize id, the last one wins.
                for ((i, bean1) in listData.withIndex()) {
                    if (bean != null && bean1.id == bean.prize_id) {
                        position = i
                        drawnPrize = bean1
                    }
                }
                // 11 * 1000 = 11000 ms. The seconds label shows (ms / 1000) % 60, so 10500 ms left
                // shows 10.
                numStart.start(11 * 1000, object : UtilKCountDown.IUtilKCountDownListener {
                    override fun onTick(millisUntilFinished: Long) {
                        binding.num.text = ((millisUntilFinished / 1000) % 60).toString()
                    }

                    // drawnPrize was set before the countdown started, because the none check
                    // above guarantees at least one match.
                    override fun onFinish() {
                        // 滚动
                        onScroll(position, drawnPrize!!, number)
                    }
                })
            } catch (e: Throwable) {
                e.printStackTrace()
                toast(getString(R.string.network_error), Gravity.CENTER)
                // The draw did not start: the button is open again (a cancelled draw's screen is gone).
                if (e is CancellationException) throw e
                dialog.close()
                binding.start.isSelected = false
                binding.start.setText(R.string.open)
            }
        }
    }

    /**
     * The three requests run in order: unopened boxes, then box details, then rank. Any early exit
     * closes the screen, and the list adapter is attached only after all three succeed.
     */
    private fun loadDetail() {
        dialog.show()
        lifecycleScope.launch {
            try {
                val data = BoxApi.getNotOpenBox(UserBean.getUserBean()!!.id)
                when (data.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        // With a 200 response and no body, the coroutine ends here. The screen
                        // stays open with no list.
                        val openBox = data.body() ?: return@launch
                        if (openBox.list.isEmpty()) {
                            toast(getString(R.string.not_lottery), Gravity.CENTER)
                            finish()
                            return@launch
                        } else {
                            var isFind = false
                            // If several entries share the box id, the number from the last one is
                            // kept.
                            for (bean in openBox.list) {
                                if (bean.example_id == getBoxID(intent)) {
                                    number = bean.number
                                    isFind = true
                                }
                            }
                            if (!isFind) {
                                toast(getString(R.string.not_lottery), Gravity.CENTER)
                                finish()
                                return@launch
                            }
                        }
                    }
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        toast(getString(R.string.token_invalid), Gravity.CENTER)
                        LoginActivity.start(this@LotteryActivity)
                        finish()
                        return@launch
                    }
                    else -> {
                        toast(R.string.system_error, Gravity.CENTER)
                        finish()
                        return@launch
                    }
                }
                val boxDetails = BoxApi.getBoxDetails(getBoxID(intent))
                when (boxDetails.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        // A null body leaves listData empty. Every later lottery then fails the
                        // match check and closes with a system error.
                        boxDetails.body()?.let { listData = it.list.toMutableList() }
                    }

                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        toast(getString(R.string.token_invalid), Gravity.CENTER)
                        LoginActivity.start(this@LotteryActivity)
                        finish()
                        return@launch
                    }
                    else -> {
                        // On any other status there are no prizes to roll: the screen closes.
                        toast(getString(R.string.network_error), Gravity.CENTER)
                        finish()
                        return@launch
                    }
                }
                // The rank response's status is not checked. Failures reach the catch below, and
                // in that case rankData stays null.
                val response = HttpUtils.baseApi.getRank(getBoxID(intent))
                rankData = response
                dialog.close()
                scrollLinearLayoutManager.setSpeedSlow(2.0f)
                binding.list.layoutManager = scrollLinearLayoutManager
                binding.list.setHasFixedSize(false)
                binding.list.adapter = LotteryAdapter(this@LotteryActivity, listData)
            } catch (e: Throwable) {
                e.printStackTrace()
                toast(getString(R.string.network_error), Gravity.CENTER)
                if (e is CancellationException) throw e
                dialog.close()
            }
        }
    }

    /**
     * Rebuilds the layout manager and adapter, then sets the stop target. For example, with 8
     * items and pos 3, the target is 3 + 1 + 8 = 12.
     */
    private fun onScroll(pos: Int, bean: ListBean, num: Int) {
        binding.list.layoutManager = scrollLinearLayoutManager
        binding.list.setHasFixedSize(false)
        binding.list.adapter = LotteryAdapter(this, listData)
        scrollLinearLayoutManager.changeTargetPosition(pos + 1 + listData.size)
    }

    /**
     * While a draw is rolling, back does nothing. Otherwise it closes the screen directly without
     * calling super.
     */
    override fun onBackPressed() {
        if (!binding.start.isSelected) finish()
    }
}
