/*
 * Shows a horizontally snapping carousel of boxes and, under it, a rotating feed of who opened
 * which box and what prizes they got. The box list from BoxApi.getBoxHome fills the carousel, and
 * its first entry is loaded at once through getList. Each time the carousel comes to rest, the
 * scroll listener records the first visible position, resets entryIndex and loads the lottery
 * entries of the box one step to its right. getList stores them in dataList and starts task on
 * handler, which shows one entry through adapterData every 4 seconds. The open button uses the
 * same index to open BoxDetailsActivity.
 */
package com.bririvan.blindbox.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.adapter.OnlookersAdapter
import com.bririvan.blindbox.api.BoxApi
import com.bririvan.blindbox.bean.BoxList
import com.bririvan.blindbox.bean.LotteryListBeanItem
import com.bririvan.blindbox.bean.Prize
import com.bririvan.blindbox.databinding.ActivityOnlookersBoxBinding
import com.bririvan.blindbox.databinding.AdapterOnlookersBox1Binding
import com.bririvan.blindbox.utils.AppUtils
import com.bririvan.blindbox.utils.DensityUtils
import com.bririvan.blindbox.utils.DisplayUtils
import com.bririvan.blindbox.utils.Utils
import com.bririvan.blindbox.utils.clickWithTrigger
import com.bririvan.blindbox.utils.toast
import com.bririvan.blindbox.widget.SpaceItemDecoration
import com.xiasuhuei321.loadingdialog.view.LoadingDialog
import java.io.IOException
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import kotlinx.coroutines.launch

class OnlookersBoxActivity : BaseActivity() {
    private lateinit var binding: ActivityOnlookersBoxBinding
    /**
     * Only cancelTime reads mFuture; cancelTime itself is not called in this activity.
     */
    private val mExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private var mFuture: ScheduledFuture<*>? = null
    var dataList: List<LotteryListBeanItem>? = null
    /**
     * Index of the next entry of dataList to show; it only grows and is taken modulo the list
     * size, so with 3 entries the feed shows 0, 1, 2, 0, and so on.
     */
    var entryIndex = 0
    /**
     * First visible carousel position at the last idle scroll; -1 until the user has scrolled
     * once.
     */
    var settledPosition = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnlookersBoxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // dialog is assigned only inside this posted block, so onData, and everything else that
        // uses dialog, must run after it.
        binding.root.post {
            dialog = LoadingDialog(this)
            onData()
        }

    }

    /**
     * Builds a fresh layout animation on every call and sets it on gifList, so each newly shown
     * entry animates its prize rows in, each row starting 0.3 of the animation's duration after
     * the one before.
     */
    private fun initAnim() {//创建一个LayoutAnimationController对象，

        val animation = AnimationUtils.loadAnimation(this, R.anim.item_anim)
        prizeListAnimation = LayoutAnimationController(animation)
        prizeListAnimation!!.order = LayoutAnimationController.ORDER_NORMAL
        prizeListAnimation!!.delay = 0.3f
        binding.gifList.setLayoutAnimation(prizeListAnimation);
    }

    lateinit var dialog: LoadingDialog
    private fun onData() {
        binding.img.layoutParams.apply {
            // Three cards share the screen width minus 46 dp; on a 1080 px screen where 46 dp is
            // 138 px, each is (1080 - 138) / 3 = 314 px wide.
            width = (DensityUtils.getWidthPixels(this@OnlookersBoxActivity) - DensityUtils.dp2px(this@OnlookersBoxActivity, 46f)) / 3
            height = DensityUtils.dp2px(this@OnlookersBoxActivity, 161f)
        }.let {
            binding.img.layoutParams = it
        }
        binding.top.back.clickWithTrigger {
            finish()
        }
        binding.top.title.text = getString(R.string.onlookers_box)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL;
        binding.list.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(this, 10f)))
        binding.list.setHasFixedSize(false)
        binding.list.layoutManager = linearLayoutManager;
        var listdata: List<BoxList>? = null
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs only when the fling has settled, so a load is started once per stop and not
                // for every scrolled pixel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    lifecycleScope.launch {
                        listdata?.apply {
                            entryIndex = 0
                            settledPosition = lastPosition
                            dialog.show()
                            // Loads the box to the right of the first visible card, wrapped to the
                            // list size; with 3 boxes and position 4 that is index (4 + 1) % 3 =
                            // 2.
                            getList(listdata!![(lastPosition + 1) % size])
                        }
                    }
                }
            }
        })

        lifecycleScope.launch {
            dialog.show()
            // A network failure closes the dialog and ends the coroutine, so no adapter or snap
            // helper is set up and listdata stays null.
            val response = try { BoxApi.getBoxHome() } catch (e: IOException) {
                dialog.close()
                toast(R.string.network_error)
                return@launch
            }
            when (response.code()) {
                200 -> {
                    response.body()?.apply {
                        if (null != list && list.isNotEmpty()) {
                            // Stored before the adapter is attached, so the scroll listener and
                            // the open button can resolve positions as soon as the carousel
                            // exists.
                            listdata = list
                            getList(list[0])
                            binding.list.adapter = OnlookersAdapter(this@OnlookersBoxActivity, list)
                            binding.list.post {
                                // Start near the middle of the looping list
                                binding.list.scrollToPosition(Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % list.size + 1)
                            }
                            val snapHelper = PagerSnapHelper()
                            snapHelper.attachToRecyclerView(binding.list)


                        }
                    }
                }
                401 -> {
                    toast(getString(R.string.token_invalid))
                    // A 401 answer sends the user to log in.
                    LoginActivity.start(this@OnlookersBoxActivity)
                }
                else -> {
                    toast(R.string.system_error)
                }
            }
            // Closed on every answer; after getList it is closed already.
            dialog.close()
        }

        binding.openBox.clickWithTrigger {
            if (AppUtils.getUser() == null) {
                LoginActivity.start(this)
            } else {
                listdata?.apply {
                    // Uses the same (settledPosition + 1) % size as the scroll handler. Before any scroll,
                    // settledPosition is -1, so this gives index 0, the box loaded first by getList(list[0]).
                    BoxDetailsActivity.start(
                        this@OnlookersBoxActivity, this[(settledPosition + 1) % size], 0
                    )
                }
            }
        }
    }


    /**
     * Stops the current rotation first, so the feed of the previous box does not keep running
     * while the new request is in flight. The dialog is closed on every path once the request
     * returns or fails. Only a 200 answer with a non-empty list replaces dataList and restarts the
     * rotation at once.
     */
    suspend fun getList(box: BoxList) {
        handler.removeCallbacks(task)
        val response = try { BoxApi.getLotteryUser(box.id) } catch (e: IOException) {
            dialog.close()
            toast(R.string.network_error)
            return
        }
        dialog.close()
        when (response.code()) {
            200 -> {
                response.body()?.apply {
                    if (null != this && isNotEmpty()) {
                        dataList = response.body()!!
                        // One rotation at a time, also when two lists were requested at once.
                        handler.removeCallbacks(task)
                        handler.postDelayed(task, 0)
                    }
                }
            }
            401 -> {
                toast(getString(R.string.token_invalid))
                LoginActivity.start(this)
            }
            else -> {
                toast(R.string.system_error)
            }
        }
    }

    /**
     * Cancels mFuture, interrupting it if it is running, and only when it is set and not yet
     * cancelled.
     */
    private fun cancelTime() {
        mFuture?.let {
            if (!it.isCancelled) {
                it.cancel(true)
            }
        }
    }

    /**
     * Runs on the thread whose looper it was created on. Each message shows the entry at
     * entryIndex and advances it; it does nothing while dataList is null or empty.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (null != dataList && dataList!!.isNotEmpty()) {
                adapterData(dataList!![(entryIndex++) % dataList!!.size])
            }
        }
    }

    /**
     * Used as a Runnable on handler rather than with a Timer. Each run sends one message and posts
     * itself again 4000 ms later, so the loop lasts until removeCallbacks(task) is called.
     */
    val task: TimerTask = object : TimerTask() {
        override fun run() {
            handler.sendEmptyMessage(1)
            handler.postDelayed(this, 4000)
        }
    }

    var prizeListAnimation: LayoutAnimationController? = null

    @SuppressLint("SetTextI18n")
    private fun adapterData(data: LotteryListBeanItem) {
        binding.turnOn.text = getString(
            R.string.somebody_open_box,
            data.mobile.replaceRange(3, 7, "****").toString(),
            data.count,
            data.example_name
        )
        binding.gifList.linear()
            .setup {
                addType<Prize> { R.layout.adapter_onlookers_box1 }
                onBind {
                    AdapterOnlookersBox1Binding.bind(itemView).apply {
                        val prize = getModel<Prize>()
                        prize.prize_picture_old?.apply {
                            // A picture path that does not start with "http" gets a fixed host
                            // prefix; a full address is used as it is.
                            val path = if (!this.startsWith("http")) {
                                "https://assets.example" + this
                            } else {
                                this
                            }
                            DisplayUtils.displayImg(context, path, img)
                        }

                        grade.let {
                            Glide.with(context).load(prize.rank_icon).transition(
                                DrawableTransitionOptions.withCrossFade()
                            ).centerCrop().into(it)
                        }
                        content.text = prize.prize_name_old
                        price.text = getString(R.string.price, Utils.fenToYuanTrimmed(prize.prize_price_old))
                    }
                }
            }.setModels(data.prize)
        // Called after setModels, so the new animation is set on gifList each time an entry is
        // rendered.
        initAnim()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending self-reposting task, so no message reaches adapterData once the
        // activity is gone.
        handler.removeCallbacks(task)
    }

    companion object {
        private fun makeIntent(context: Context): Intent {
            return Intent(context, OnlookersBoxActivity::class.java)
        }

        /**
         * Starts this activity from any Context with a plain Intent that carries no extras.
         */
        fun start(context: Context) {
            val starter = makeIntent(context)
            context.startActivity(starter)
        }

    }
}
