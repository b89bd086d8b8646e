/*
 * Runs the user's profile screen. It binds the fragment's view, sets click handlers that open a
 * destination screen or send a user with no stored login to the login screen, and fills the
 * profile and counter views from two server requests. onViewCreated must run first, because every
 * other method reaches the views through binding. On each resume, the code either resets the views
 * to placeholders with showLoggedOut or loads user info and box counts with onData. Most handlers
 * check login through AppUtils.getUser(), but the help entry and onResume check
 * UserBean.getUserBean().
 */
package com.bririvan.blindbox.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bririvan.blindbox.POINTS_URL
import com.bririvan.blindbox.R
import com.bririvan.blindbox.api.BoxApi
import com.bririvan.blindbox.bean.NumBean
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.bean.UserInfoBean
import com.bririvan.blindbox.databinding.FragmentMineBinding
import com.bririvan.blindbox.ui.activity.AddressActivity
import com.bririvan.blindbox.ui.activity.GeneralWebActivity
import com.bririvan.blindbox.ui.activity.HelpActivity
import com.bririvan.blindbox.ui.activity.LoginActivity
import com.bririvan.blindbox.ui.activity.MyDepotActivity
import com.bririvan.blindbox.ui.activity.OrderActivity
import com.bririvan.blindbox.ui.activity.RedeemActivity
import com.bririvan.blindbox.ui.activity.SettingActivity
import com.bririvan.blindbox.utils.AppUtils
import com.bririvan.blindbox.utils.SPHelper
import com.bririvan.blindbox.utils.clickWithTrigger
import com.bririvan.blindbox.utils.toast
import com.bririvan.blindbox.viewmodel.RefreshViewModel
import com.xiasuhuei321.loadingdialog.view.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class MineFragment : Fragment(R.layout.fragment_mine) {
    private var _binding: FragmentMineBinding? = null
    /**
     * Non-null view of _binding. It is valid only between onViewCreated and onDestroy, and throws
     * a NullPointerException outside that window.
     */
    private val binding get() = _binding!!

    private val refreshViewModel by viewModels<RefreshViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binds to the view inflated from R.layout.fragment_mine, which the Fragment constructor
        // was given.
        _binding = FragmentMineBinding.bind(view)
    }

    override fun onStart() {
        super.onStart()
        refreshViewModel.onRefresh().observe(viewLifecycleOwner, {
        })
        // This block runs on every onStart, so all handlers below are installed again each time
        // the fragment starts.
        binding.apply {

            // With a stored user, tapping the avatar only shows a toast. Without one, it opens
            // login.
            icon.clickWithTrigger {
                if (AppUtils.getUser() != null)
                    toast(R.string.is_loged_in)
                else LoginActivity.start(requireContext())
            }

            tagMyV2.clickWithTrigger {
                startActivity(
                    Intent(requireActivity(), GeneralWebActivity::class.java)
                        .setData(Uri.parse("https://app.example/points/#/introduce"))
                )
            }

            // Each array pairs two views that share one handler, so tapping either leads to the
            // same screen.
            arrayOf(addressmine, addressmineImg).forEach {
                it.clickWithTrigger {
                    if (AppUtils.getUser() == null) {
                        LoginActivity.start(requireContext())
                    } else
                        AddressActivity.start(requireContext())
                }
            }
            // Opens MyDepotActivity with the page extra "opened". The pair further down opens the
            // same activity with "not_open" instead.
            arrayOf(tagPending, pendNum).forEach {
                it.clickWithTrigger {
                    if (AppUtils.getUser() == null) {
                        LoginActivity.start(requireContext())
                    } else
                        startActivity(
                            Intent(
                                requireActivity(),
                                MyDepotActivity::class.java
                            ).putExtra("page", "opened")
                        )
                }
            }
            arrayOf(order, orderImg).forEach {
                it.clickWithTrigger {
                    if (AppUtils.getUser() == null) {
                        LoginActivity.start(requireContext())
                    } else
                        OrderActivity.start(requireContext())
                }
            }
            arrayOf(redeem, redeemImg).forEach {
                it.clickWithTrigger {
                    if (AppUtils.getUser() == null) {
                        LoginActivity.start(requireContext())
                    } else
                        RedeemActivity.start(requireContext())
                }
            }

            // 未开启跳转
            arrayOf(notOpenNum, tagNotOpen).forEach {
                it.clickWithTrigger {
                    if (AppUtils.getUser() == null) {
                        LoginActivity.start(requireContext())
                    } else
                        startActivity(
                            Intent(
                                requireActivity(),
                                MyDepotActivity::class.java
                            ).putExtra("page", "not_open")
                        )
                }
            }

            // Settings is the only entry here that opens without a login check.
            arrayOf(setting, settingImg).forEach {
                it.clickWithTrigger {
                    SettingActivity.start(requireContext())
                }
            }
            // 在线客服
            arrayOf(connect, connectImg).forEach {
                // This handler checks UserBean.getUserBean(), not AppUtils.getUser() as the other
                // handlers do.
                it.clickWithTrigger {
                    if (UserBean.getUserBean() == null) {
                        LoginActivity.start(requireActivity())
                    } else {
                        HelpActivity.start(requireActivity())
                    }
                }
            }

            lookDetails.setOnClickListener {
                // This expects AppUtils.getUser() to be set. lookDetails is shown only after user info
                // loads and is hidden again by showLoggedOut.
                var url =
                    POINTS_URL + "details?from=app&corp=luxbox&client=app&uid=" + AppUtils.getUser()!!.id + "&token=" + AppUtils.getUser()!!.token
                // The user's id and token reach the web page only through the query string of the
                // URL, which is set as the intent's data.
                startActivity(Intent(requireActivity(), GeneralWebActivity::class.java).setData(Uri.parse(url)))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // post delays the check until the view's message queue runs it, after onResume has
        // returned. userVisibleHint is false when the fragment has been marked as not visible, and
        // then neither the reset nor the reload happens.
        binding.root.post {
            if (userVisibleHint) {
                // With no UserBean.getUserBean(), the placeholder state is shown and no request is
                // made.
                if (UserBean.getUserBean() == null)
                    showLoggedOut()
                else
                    onData()
            }
        }
    }

    /**
     * Restores the logged-out look. It hides the tag image and the details link, puts back the
     * labels and the 12f/17f text sizes that onData swaps for 14f/23f, and sets both counters to
     * "0". It is also called from the 401 path in onData.
     */
    fun showLoggedOut() {
        binding.apply {
            tagImg.visibility = View.GONE
            tagMyV1.textSize = 12f
            tagMyV1.text = getString(R.string.tag_my_v1)
            tagMyV.textSize = 17f
            tagMyV.text = getString(R.string.tag_my_v)
            lookDetails.visibility = View.GONE
            tagLogin.text = getString(R.string.tag_login)

            pendNum.text = "0"
            notOpenNum.text = "0"
        }
    }

    /**
     * Starts the user-info and box-count requests concurrently on Dispatchers.IO. Each request
     * writes into its captured local only on a 200 response with a non-null body. After both
     * finish, the dialog closes and only the views whose data arrived are updated. The other views
     * keep their previous text.
     */
    private fun onData() {
        // A new dialog is created on each call, and this call's coroutine closes this same instance.
        val load = LoadingDialog(requireContext()).apply { setLoadingText(getString(com.drake.brv.R.string.srl_footer_loading)) }
        var user: UserInfoBean? = null
        var num: NumBean? = null
        // the loading dialog is only shown while no masked phone number is displayed yet
        if (!binding.tagLogin.text.contains("*"))
            load.show()
        try {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    val userInfoRequest = async {
                        // A request that fails to reach the server (offline, timed out) is a network error.
                        val infoResponse = try { BoxApi.getUserInfo() } catch (e: IOException) {
                            withContext(Dispatchers.Main) { toast(R.string.network_error) }
                            return@async
                        }
                        when (infoResponse.code()) {
                            // A 200 response with a null body leaves user null and shows no toast.
                            200 -> user = infoResponse.body() ?: return@async
                            // An expired token switches to the main thread, shows a toast, resets
                            // the views and clears stored preferences through SPHelper.clear.
                            401 -> {
                                withContext(Dispatchers.Main) {
                                    toast(getString(R.string.token_invalid))
                                    showLoggedOut()
                                    SPHelper.clear(requireContext())
                                }
                                return@async
                            }
                            else -> {
                                withContext(Dispatchers.Main) {
                                    toast(R.string.system_error)
                                }
                                return@async
                            }
                        }
                    }
                    val boxNumRequest = async {
                        val numResponse = try { BoxApi.getBoxNum() } catch (e: IOException) {
                            withContext(Dispatchers.Main) { toast(R.string.network_error) }
                            return@async
                        }
                        when (numResponse.code()) {
                            // A 200 response with a null body leaves num null, so the counters
                            // keep their current values.
                            200 -> num = numResponse.body() ?: return@async
                            // Unlike the user-info request, a 401 here opens the login screen and
                            // leaves stored preferences alone.
                            401 -> {
                                toast(getString(R.string.token_invalid))
                                LoginActivity.start(requireContext())
                                return@async
                            }
                            else -> {
                                withContext(Dispatchers.Main) {
                                    toast(R.string.system_error)
                                }
                                return@async
                            }
                        }
                    }
                    // Both requests are already running, so the order of the awaits does not
                    // matter. The withContext block returns only after both have completed.
                    boxNumRequest.await()
                    userInfoRequest.await()
                }
                // lifecycleScope runs on the main dispatcher, so this line and the view updates
                // below run on the main thread after the IO work.
                load.close()
                user?.let {
                    binding.apply {
                        tagLogin.text =
                            it.mobile.replaceRange(3, 7, "****").toString()

                        // Coins go into tagMyV, and tagMyV1 takes the R.string.tag_my_v label.
                        // showLoggedOut does the reverse and puts that label in tagMyV.
                        tagMyV.text = it.coin.toString()

                        tagImg.visibility = View.VISIBLE
                        tagMyV1.text = getString(R.string.tag_my_v)
                        tagMyV1.textSize = 14f
                        tagMyV.textSize = 23f

                        lookDetails.visibility = View.VISIBLE
                    }
                }
                num?.let {
                    binding.apply {
                        // stayReceiveNum fills pendNum and stayOpenedNum fills notOpenNum. These
                        // are the same two views that showLoggedOut sets to "0".
                        pendNum.text = it.stayReceiveNum.toString()
                        notOpenNum.text = it.stayOpenedNum.toString()
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, any access through binding throws, including a callback from onData that is
        // still pending.
        _binding = null
    }
}
