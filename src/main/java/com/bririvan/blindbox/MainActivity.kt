/*
 * Hosts four top-level pages in a ViewPager2 with swiping turned off, switched from a bottom
 * TabLayout whose tabs use custom icon-and-title views. onData fills tabStr and the fragment list
 * in the same order, sets up the pager adapter and a page-change callback, and then calls
 * bindViewPager so the TabLayoutMediator can build the tabs from tabStr. On each page selection
 * the callback changes the status bar style, hides the tab bar while the keyboard is up (service
 * page only) and recolours every tab. onNewIntent jumps to the tab given by the "page" extra, and
 * back needs two presses within 2000 ms to exit.
 */
package com.bririvan.blindbox

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.android.material.tabs.TabLayoutMediator
import com.bririvan.blindbox.databinding.ActivityMainBinding
import com.bririvan.blindbox.databinding.TabItemBinding
import com.bririvan.blindbox.ui.fragment.HomeFragment
import com.bririvan.blindbox.ui.fragment.MineFragment
import com.bririvan.blindbox.ui.fragment.PointsMallFragment
import com.bririvan.blindbox.ui.fragment.ServiceFragment
import com.bririvan.blindbox.utils.KeyboardStatusDetector
import com.bririvan.blindbox.utils.KeyboardStatusDetector.KeyboardVisibilityListener
import com.yc.statusbar.bar.StateAppBar
import com.yc.statusbar.utils.StatusBarUtils

class MainActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any other member reads it; the page callback and onNewIntent
     * both reach the tabs through it.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * Title string and unselected icon for each tab, in page order; its size is the pager's item
     * count, and the selection loop restores icons from it by index.
     */
    private val tabStr = ArrayList<Pair<String, Int>>()

    /**
     * Same order as tabStr, four entries each; createFragment hands out these exact instances by
     * position.
     */
    private lateinit var fragments: List<Fragment>
    private lateinit var adapter: FragmentStateAdapter
    private var mToast: Toast? =
        null//实现双击退出App的功能,只需要在监听back按钮点击事件的时候，判断两次的间隔时间是否大于2秒，
    var mPressedTime: Long = -1//默认按键间隔为-1，防止创建后被误认为符合间隔时间要求
    private lateinit var mediator: TabLayoutMediator
    private lateinit var onPageChangeCallback: OnPageChangeCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        // With dark = false this sets the layout-fullscreen and layout-stable flags, so content is
        // laid out behind the status bar; it runs before setContentView.
        setAndroidNativeLightStatusBar(this, false)
        setContentView(binding.root)
        // Registered before onData because the page callback installs and clears the detector's
        // visibility listener.
        KeyboardStatusDetector.registerActivity(this)
        onData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Defaults to 0 (home) when the extra is missing; a value outside 0..3 makes getTabAt
        // return null.
        val position = intent.getIntExtra("page", 0)
        binding.tab.selectTab(binding.tab.getTabAt(position))
    }

    private fun onData() {
        tabStr.add(Pair(getString(R.string.home), R.drawable.main_home))
        tabStr.add(Pair(getString(R.string.points_mall), R.drawable.main_mall))
        tabStr.add(Pair(getString(R.string.service), R.drawable.main_service))
        tabStr.add(Pair(getString(R.string.mine), R.drawable.main_mine))
        fragments = listOf(
            HomeFragment(),
            PointsMallFragment(),
            ServiceFragment(),
            MineFragment()
        )
        // fragments.size is 4, so every page stays loaded alongside the current one.
        binding.viewpage2.offscreenPageLimit = fragments.size//预加载
        adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return tabStr.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        onPageChangeCallback = object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The mall and service pages (1, 2) get an opaque white status bar with dark
                // icons; home and mine (0, 3) get a translucent one.
                when (position) {
                    1, 2 -> {
                        StateAppBar.setStatusBarColor(
                            this@MainActivity, ContextCompat.getColor(this@MainActivity, R.color.white)
                        )
                        StatusBarUtils.StatusBarLightMode(this@MainActivity)
                    }

                    else -> {
                        StateAppBar.translucentStatusBar(this@MainActivity, true)
                    }
                }

                // The tab bar hides on keyboard changes only while the service page is selected;
                // on every other page the listener is cleared.
                if (position == 2) {
                    KeyboardStatusDetector.setVisibilityListener(object :
                        KeyboardVisibilityListener {
                        override fun onVisibilityChanged(keyboardVisible: Boolean) {
                            binding.tab.visibility = if (keyboardVisible) View.GONE else View.VISIBLE
                        }
                    })
                } else {
                    KeyboardStatusDetector.setVisibilityListener(null)
                }
                for (i in 0 until binding.tab.tabCount) {
                    val tab = binding.tab.getTabAt(i)
                    // Skips tabs whose custom view has not been set yet, which the
                    // TabConfigurationStrategy in bindViewPager does.
                    if (tab == null || tab.customView == null) continue
                    val customView = tab.customView!!
                    val name = customView.findViewById<TextView>(R.id.name)!!
                    val img = customView.findViewById<ImageView>(R.id.img)!!
                    // For example, selecting position 1 gives tab 1 white text and main_mall_un,
                    // while tab 0 goes back to text_three and main_home from tabStr.
                    if (tab.position == position) {
                        name.setTextColor(getColor(R.color.white))
                        when (tab.position) {
                            0 -> img.setImageResource(R.drawable.main_home_un)
                            1 -> img.setImageResource(R.drawable.main_mall_un)
                            2 -> img.setImageResource(R.drawable.main_service_un)
                            3 -> img.setImageResource(R.drawable.main_mine_un)
                        }
                    } else {
                        name.setTextColor(getColor(R.color.text_three))
                        img.setImageResource(tabStr[i].second)
                    }
                }
            }
        }
        binding.viewpage2.adapter = adapter
        binding.viewpage2.registerOnPageChangeCallback(onPageChangeCallback)
        binding.viewpage2.isUserInputEnabled = false//禁止滑动
        // Called after the adapter is set, because TabLayoutMediator.attach throws if the
        // ViewPager2 has no adapter.
        bindViewPager()
    }

    /* viewpage2与tablayout绑定  */
    private fun bindViewPager() {
        mediator = TabLayoutMediator(
            binding.tab,
            binding.viewpage2,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                val binding = TabItemBinding.inflate(layoutInflater)
                binding.img.setImageResource(tabStr[position].second)
                binding.name.text = tabStr[position].first
                // The text_one colour lasts only until the next onPageSelected replaces it with
                // white or text_three.
                binding.name.setTextColor(getColor(R.color.text_one))
                tab.customView = binding.root
            })
        mediator.attach()
    }
	
	override fun onBackPressed() {
        if (mToast != null)//取消上一次的Toast，防止重复Toast
            mToast!!.cancel()

        // Example: a press at t=10000 shows the toast and records 10000; a second press at 11500
        // (difference 1500) exits, but one at 12500 (difference 2500) shows the toast again and
        // resets the time.
        if (System.currentTimeMillis() - mPressedTime < 2000) {
            super.onBackPressed()
        } else {
            mToast = Toast.makeText(
                this, R.string.press_again_to_exit,
                Toast.LENGTH_SHORT
            )
            mToast!!.show()
            mPressedTime = System.currentTimeMillis()
        }
    }

    override fun onDestroy() {
        if (mToast != null) {
            mToast!!.cancel()
        }
        // Undoes the mediator attach and the callback registration from onData before the activity
        // is torn down.
        mediator.detach()
        binding.viewpage2.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroy()
    }

    /**
     * When dark is true, the light-status-bar flag gives dark status icons; the only call, from
     * onCreate, passes false.
     */
    private fun setAndroidNativeLightStatusBar(activity: BaseActivity, dark: Boolean) {
        val decor = activity.getWindow().decorView
        if (dark) {
            decor.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}
