/*
 * Shows the home screen: it loads up to three boxes from the server into `homeData`, a list that
 * both the banner and the name pager read. A page change on the looping banner moves the progress
 * marker, the selected name and the price along with it. A coroutine advances the banner every
 * four seconds. Background music comes from a lazily built player: a stored preference switches it
 * on or off, `onPause` pauses it and `onDestroy` releases it. Most buttons send a signed-out user
 * to the login screen first.
 */
package com.bririvan.blindbox.ui.fragment

import android.content.Intent
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.bririvan.blindbox.R
import com.bririvan.blindbox.adapter.HomeBannerAdapter
import com.bririvan.blindbox.bean.BaseContentBean
import com.bririvan.blindbox.bean.BoxList
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.databinding.FragmentHomeBinding
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.ui.activity.ContentActivity
import com.bririvan.blindbox.ui.activity.LoginActivity
import com.bririvan.blindbox.ui.activity.MoreBoxActivity
import com.bririvan.blindbox.ui.activity.MyDepotActivity
import com.bririvan.blindbox.ui.activity.OnlookersBoxActivity
import com.bririvan.blindbox.ui.activity.ScanCodeActivity
import com.bririvan.blindbox.ui.base.BaseFragment
import com.bririvan.blindbox.utils.SPHelper
import com.bririvan.blindbox.utils.Utils
import com.bririvan.blindbox.utils.clickWithTrigger
import com.bririvan.blindbox.utils.dp
import com.bririvan.blindbox.utils.toast
import com.bririvan.blindbox.widget.CustomDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import splitties.resources.color

class HomeFragment : BaseFragment<FragmentHomeBinding>(FragmentHomeBinding::class.java) {

    /**
     * Real box index (0 until `homeData.size`) saved in `onPause` and restored by `loadData`, so a
     * reload keeps the same box selected; it is 0 when there is no data.
     */
    private var lastIndex = 0

    /**
     * The player is built on first use. Looping is set before the source is loaded; it is prepared
     * off the main thread and starts once prepared if the music is on and the screen is shown.
     */
    private val mediaPlayerLazy = lazy {
        MediaPlayer().apply {
            setOnPreparedListener {
                prepared = true
                if (SPHelper.isPlayBGM() && isResumed) {
                    playBGM()
                }
            }
            isLooping = true
            setDataSource("https://media-bucket.example/lottery/box/bgm.wav")
            prepareAsync()
        }
    }
    private val mediaPlayer by mediaPlayerLazy

    /** Set once the stream is prepared: before that, starting or pausing the player is refused. */
    private var prepared = false

    /**
     * One list instance shared by `bannerAdapter` and `itemNameAdapter`; `loadData` changes it in
     * place and then notifies both adapters.
     */
    private val homeData = ArrayList<BoxList>()

    /**
     * Lazy because `requireActivity()` only works once the fragment is attached; the first read
     * happens in `initView`.
     */
    private val bannerAdapter by lazy {
        HomeBannerAdapter(requireActivity(), homeData)
    }

    /**
     * Each page is a bare `TextView` showing one box name; there is one page per entry in
     * `homeData`, with no virtual looping.
     */
    private val itemNameAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> =
        object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return object : RecyclerView.ViewHolder(
                    TextView(requireActivity()).apply {
                        gravity = Gravity.CENTER
                        setTextColor(context.color(R.color.coffee))
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
                ) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = homeData[position].example_name
                // The highlight depends on the pager's `currentItem` at bind time, so after
                // `currentItem` changes the adapter must be notified again to repaint the
                // backgrounds, as `onPageSelected` and `loadData` do.
                if (position == binding.itemName.currentItem) {
                    holder.itemView.setBackgroundResource(R.drawable.home_word_bg)
                } else {
                    holder.itemView.setBackgroundResource(R.color.home_orange)
                }
            }

            override fun getItemCount() = homeData.size
        }


    override fun initView(savedInstanceState: Bundle?) {

        Glide.with(this).load(R.drawable.starting).into(binding.gifIng)

        binding.music.clickWithTrigger {
            // The preference is flipped first and then read back, so the branch follows the new
            // state.
            SPHelper.setPlayBGM(!SPHelper.isPlayBGM())
            if (SPHelper.isPlayBGM()) {
                playBGM()
            } else {
                stopBGM()
            }
        }

        binding.invite.clickWithTrigger {
            toast(R.string.not_available)
        }

        binding.gifIng.clickWithTrigger {
            if (homeData.isNotEmpty()) {
                val activity = requireActivity()
                // The banner position is a virtual index; the modulo turns it into the real box,
                // e.g. item 1073741825 with 3 boxes gives box 2.
                CustomDialog.pay(activity, homeData[binding.banner.currentItem % homeData.size], 0L)
            } else {
                toast(getString(R.string.no_data), Gravity.CENTER)
            }
        }
        binding.moreBox.clickWithTrigger {
            MoreBoxActivity.start(requireContext())
        }
        binding.notOpenBox.clickWithTrigger {
            // No stored user sends the user to login; otherwise the depot opens with the `page`
            // extra set to `not_open`.
            if (UserBean.getUserBean() == null) {
                LoginActivity.start(requireContext())
            } else {
                startActivity(
                    Intent(
                        requireActivity(),
                        MyDepotActivity::class.java
                    ).putExtra("page", "not_open")
                )
            }
        }
        binding.openBox.clickWithTrigger {
            if (UserBean.getUserBean() == null) {
                LoginActivity.start(requireContext())
            } else {
                startActivity(
                    Intent(
                        requireActivity(),
                        MyDepotActivity::class.java
                    ).putExtra("page", "opened")
                )
            }
        }
        binding.lottery.clickWithTrigger {
            if (UserBean.getUserBean() == null) {
                LoginActivity.start(requireContext())
            } else {
                OnlookersBoxActivity.start(requireContext())
            }
        }
        binding.sweepstakesRules.clickWithTrigger {
            // Only the first entry of the returned rules list is shown; a failed request shows the
            // system error toast instead.
            HttpUtils.doHttp(lifecycleScope, {
                val result = HttpUtils.rulesApi.getFeatures("box-rule")
                ContentActivity.start(
                    requireContext(), BaseContentBean(
                        result.list[0].id, result.list[0].title, result.list[0].content
                    )
                )
            }, {
                toast(R.string.system_error, Gravity.CENTER)
            })
        }
        binding.scan.clickWithTrigger {
            if (UserBean.getUserBean() == null) {
                LoginActivity.start(requireActivity())
                // Returns before the permission request, so the camera prompt only appears for a
                // signed-in user.
                return@clickWithTrigger
            }
            XXPermissions.with(this).permission(Permission.CAMERA)
                .request(object : OnPermissionCallback {

                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        ScanCodeActivity.start(requireContext())
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        toast(R.string.need_camera_permission)
                        // When the denial is permanent, the library's permission settings screen
                        // opens two seconds after the toast.
                        if (never) {
                            lifecycleScope.launch {
                                delay(2000)
                                XXPermissions.startPermissionActivity(context, permissions)
                            }
                        }
                    }
                })
        }

        binding.banner.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Guards the modulo below against a division by zero before data arrives.
                if (homeData.isEmpty()) {
                    return
                }

                // The marker moves by the real index times its own width, e.g. box 2 with a 100 px
                // marker gives `translationX` 200.
                binding.progressTag2.animate()
                    .translationX((position % homeData.size * binding.progressTag2.width).toFloat())
                binding.itemName.currentItem = position % homeData.size
                binding.itemName.adapter?.notifyDataSetChanged()
                binding.price.text = getString(
                    R.string.yuan_and_ge, Utils.fenToYuanTrimmed(homeData[position % homeData.size].example_price)
                )
            }
        })

        binding.banner.adapter = bannerAdapter

        // Keeps the neighbouring name pages laid out, so they can be drawn beside the current one.
        binding.itemName.offscreenPageLimit = 1
        // Pulls each neighbour toward the centre; for example, with width 300 and 15 dp at 45 px,
        // the offset is (−100·2 + 45)·position, i.e. −155 px for the next page. The integer
        // division happens before the multiply.
        binding.itemName.setPageTransformer { page, position ->
            page.translationX = (binding.itemName.width / -3 * 2 + 15.dp) * position
        }
        // Insets each page by a third of the pager width on both sides, so a name fills only the
        // middle third.
        binding.itemName.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                outRect.left = binding.itemName.width / 3
                outRect.right = binding.itemName.width / 3
            }
        })
        binding.itemName.adapter = itemNameAdapter

        // Runs while the lifecycle scope is active; it moves to the next virtual item, so the
        // banner only ever scrolls forward, and it skips the step while there is no data.
        lifecycleScope.launch {
            while (isActive) {
                delay(4000)
                if (homeData.isNotEmpty()) {
                    binding.banner.currentItem = binding.banner.currentItem + 1
                }
            }
        }
    }

    private fun playBGM() {
        try {
            // start() throws IllegalStateException when the player is in the wrong state. The
            // exception is caught so the icon and animation still update. Until the stream is
            // prepared, the prepared listener starts it instead.
            val player = mediaPlayer
            if (prepared) player.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.music.setImageResource(R.drawable.img_music)
        binding.music.startAnimation(
            AnimationUtils.loadAnimation(
                requireActivity(), R.anim.music
            )
        )
    }

    /**
     * Uses `pause` rather than `stop`, so the prepared player can resume without being prepared
     * again.
     */
    private fun stopBGM() {
        try {
            if (prepared) mediaPlayer.pause()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        binding.music.setImageResource(R.drawable.img_music_un)
        binding.music.clearAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Data is reloaded on every resume, and music restarts only when the preference is on.
        if (userVisibleHint) {
            lifecycleScope.launch {
                loadData()
            }
            if (SPHelper.isPlayBGM()) {
                playBGM()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The music pauses while the screen is not shown; onResume starts it again if it is on.
        if (prepared && mediaPlayer.isPlaying) mediaPlayer.pause()
        // Stores the real index, not the virtual banner position.
        lastIndex = if (homeData.isNotEmpty()) binding.banner.currentItem % homeData.size else 0
    }

    override fun refreshNightMode(isNightMode: Boolean) {
    }


    override fun onDestroy() {
        super.onDestroy()
        // A player never built, or whose setup failed, has nothing to release.
        if (!mediaPlayerLazy.isInitialized()) return
        try {
            // Any failure from `stop` is only logged, so `release` below still runs.
            mediaPlayer.stop()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        mediaPlayer.release()
    }

    override suspend fun loadData() {
        HttpUtils.doHttp(lifecycleScope, {
            // Only the request and list extraction run before the first UI change; an error thrown
            // here goes to the failure callback, which logs it and shows a toast.
            val result = HttpUtils.baseApi.getBoxHome().list
            // The list is emptied and the name adapter notified before the posted refill runs, so
            // for that moment the name pager shows no pages.
            homeData.clear()
            itemNameAdapter.notifyDataSetChanged()
            binding.itemName.post {
                homeData.clear()
                // Keeps at most the first three boxes; a list of three or fewer is used as is.
                homeData.addAll(if (result.size > 3) result.slice(0..2) else result)
                bannerAdapter.notifyDataSetChanged()
                itemNameAdapter.notifyDataSetChanged()
                // A second post defers the positioning until after the adapters have handled the
                // new data, so that `progressTag1` has a measured width.
                binding.itemName.post {
                    if (homeData.isNotEmpty()) {
                        binding.progressTag1.visibility = View.VISIBLE
                        binding.progressTag2.visibility = View.VISIBLE
                        // Start near the middle of the looping banner, keeping the last selected box
                        val position = Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % homeData.size + lastIndex % homeData.size
                        binding.banner.setCurrentItem(position, false)
                        // The name pager has no virtual range, so it takes the real index
                        // directly.
                        binding.itemName.setCurrentItem(lastIndex % homeData.size, false)
                        itemNameAdapter.notifyDataSetChanged()
                        // Splits the track evenly between boxes, e.g. a 300 px track and 3 boxes
                        // gives a 100 px marker, matching the step used in `onPageSelected`.
                        binding.progressTag2.layoutParams.width =
                            binding.progressTag1.width / homeData.size
                        binding.progressTag2.requestLayout()
                    } else {
                        binding.progressTag1.visibility = View.GONE
                        binding.progressTag2.visibility = View.GONE
                    }
                }
            }
        }, {
            it.printStackTrace()
            toast(R.string.system_error, Gravity.CENTER)
        })
    }
}
