/*
 * Builds and shows the app's dialogs, most through the private show helper, which drops the title
 * bar and can clear the window background. Most buttons use clickWithTrigger, so quick repeat taps
 * are dropped. Dialogs that call the server pass HttpUtils.doHttp the activity's lifecycleScope, a
 * block that handles the response, and a block that shows the network error. In pay and scoreToV,
 * a 401 answer sends the user to LoginActivity. pay chains into WBPayActivity, which later opens
 * the draw screen, and the draw result either hands control back through onNext or leaves for the
 * prize depot.
 */
package com.bririvan.blindbox.widget

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.bririvan.blindbox.R
import com.bririvan.blindbox.api.BoxApi
import com.bririvan.blindbox.bean.BoxList
import com.bririvan.blindbox.bean.ListBean
import com.bririvan.blindbox.bean.RankBean
import com.bririvan.blindbox.bean.ScoreBean
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.databinding.DialogAgreeBinding
import com.bririvan.blindbox.databinding.DialogLotteryResultBinding
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.ui.activity.LoginActivity
import com.bririvan.blindbox.ui.activity.LotteryActivity
import com.bririvan.blindbox.ui.activity.MyDepotActivity
import com.bririvan.blindbox.ui.activity.WBPayActivity
import com.bririvan.blindbox.utils.DisplayUtils
import com.bririvan.blindbox.utils.SPHelper
import com.bririvan.blindbox.utils.Utils
import com.bririvan.blindbox.utils.clickWithTrigger
import com.bririvan.blindbox.utils.toast
import java.net.HttpURLConnection

/**
 * The app's dialogs. Each shows at once on the given activity.
 */
object CustomDialog {

    /**
     * [ownBackground]: the layout draws its own background, so the window's is made transparent.
     */
    private fun show(activity: Activity, view: View, cancelable: Boolean = true, ownBackground: Boolean = false): Dialog =
        Dialog(activity).apply {
            // requestWindowFeature has to come before setContentView, because Android rejects a
            // feature request once content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view)
            setCancelable(cancelable)
            // Without this, the dialog window's default background would show behind the layout's
            // own background.
            if (ownBackground) window?.setBackgroundDrawableResource(android.R.color.transparent)
            show()
        }

    /**
     * First-launch agreement. Agreeing needs the box checked and stores the first launch as done;
     * declining answers false.
     */
    fun agree(activity: Activity, cb: (Boolean) -> Unit) {
        val binding = DialogAgreeBinding.inflate(activity.layoutInflater)
        // Not cancelable, so back and outside taps do nothing, and cb is only ever reached through
        // one of the two buttons.
        val dialog = show(activity, binding.root, false)
        binding.agree.clickWithTrigger {
            // With the box unticked, the dialog stays open and only a toast is shown.
            if (!binding.check.isChecked) {
                activity.toast(R.string.read_protocol)
                return@clickWithTrigger
            }
            // Only accepting clears the first-launch flag; declining leaves it as it was.
            SPHelper.setIsFirst(false)
            dialog.dismiss()
            cb(true)
        }
        binding.notAgree.clickWithTrigger {
            dialog.dismiss()
            cb(false)
        }
    }

    /**
     * Type 0 logs out; type 1 cancels the account on the server, then logs out. Logging out clears
     * the stored user and closes the calling screen.
     */
    fun notice(activity: ComponentActivity, type: Int = 0) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_notice, null)
        // Both texts follow type: 1 picks the cancel-account strings, and any other value picks
        // the logout ones.
        view.findViewById<TextView>(R.id.title)!!.setText(
            if (type == 1) R.string.dialog_cancel_account_title else R.string.dialog_logout_title
        )
        view.findViewById<TextView>(R.id.content)!!.setText(
            if (type == 1) R.string.dialog_cancel_account_content else R.string.dialog_logout_content
        )
        val dialog = show(activity, view, ownBackground = true)
        view.findViewById<View>(R.id.cancle)!!.clickWithTrigger { dialog.dismiss() }
        view.findViewById<View>(R.id.sure)!!.clickWithTrigger {
            // The dialog closes before any request, so later failures are reported only by toast.
            dialog.dismiss()
            // Any type other than 1, not just 0, logs out locally without calling the server.
            if (type != 1) {
                logout(activity, R.string.dialog_logout_done)
                return@clickWithTrigger
            }
            HttpUtils.doHttp(activity.lifecycleScope, {
                val response = HttpUtils.loginApi.deleteUser()
                // The local logout runs only after the server accepts the deletion; any other
                // status leaves the stored user in place.
                if (response.isSuccessful) logout(activity, R.string.dialog_cancel_account_done)
                else activity.toast(R.string.system_error)
            }, {
                activity.toast(R.string.network_error)
            })
        }
    }

    private fun logout(activity: Activity, @StringRes done: Int) {
        SPHelper.clear(activity)
        activity.toast(done)
        // Only the activity that opened the dialog is finished.
        activity.finish()
    }

    /**
     * Buys [box]: choose a count, create the order, then pay in WBPayActivity, which opens the
     * draw for the box afterwards. With no stored user the login screen opens instead.
     */
    fun pay(activity: ComponentActivity, box: BoxList, staffId: Long) {
        val user = UserBean.getUserBean()
        // Checked before any view is built, so without a stored user no dialog appears.
        if (user == null) {
            LoginActivity.start(activity)
            return
        }
        val view = activity.layoutInflater.inflate(R.layout.dialog_pay, null)
        val num = view.findViewById<TextView>(R.id.num)!!
        val total = view.findViewById<TextView>(R.id.total)!!
        // count starts at 1 and never goes below it; the buttons change it and then call
        // showCount.
        var count = 1
        // Redraws the count and the total, which is the unit price times the count: example_price
        // 1990 with count 3 passes 5970 to fenToYuanTrimmed.
        val showCount = {
            num.text = count.toString()
            total.text = activity.getString(R.string.dialog_pay_total, Utils.fenToYuanTrimmed(box.example_price * count))
        }
        view.findViewById<TextView>(R.id.name)!!.text = box.example_name
        view.findViewById<TextView>(R.id.price)!!.text =
            activity.getString(R.string.dialog_pay_price, Utils.fenToYuanTrimmed(box.example_price))
        // Filled once before showing, so the dialog opens with count 1 and its total.
        showCount()
        val dialog = show(activity, view, ownBackground = true)
        view.findViewById<View>(R.id.minus)!!.setOnClickListener {
            // At 1 the tap changes nothing but still redraws.
            if (count > 1) count--
            showCount()
        }
        view.findViewById<View>(R.id.plus)!!.setOnClickListener {
            count++
            showCount()
        }
        view.findViewById<View>(R.id.cancle)!!.clickWithTrigger { dialog.dismiss() }
        // The order takes count as it stands at this tap.
        view.findViewById<View>(R.id.sure)!!.clickWithTrigger {
            HttpUtils.doHttp(activity.lifecycleScope, {
                val response = HttpUtils.orderApi.createOrder(
                    newstaff = staffId,
                    userId = user.id.toInt(),
                    example_id = box.id,
                    example_count = count
                )
                val order = response.body()
                when {
                    // A success status with an empty body falls through to the system-error
                    // branch.
                    response.isSuccessful && order != null -> {
                        dialog.dismiss()
                        // The draw screen's intent is built now and handed to WBPayActivity, which
                        // starts it once the order is listed as paid.
                        WBPayActivity.start(
                            activity, order.center_no,
                            LotteryActivity.makeIntent(activity, box.id, box.example_name)
                        )
                    }
                    response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        dialog.dismiss()
                        activity.toast(R.string.token_invalid)
                        LoginActivity.start(activity)
                    }
                    else -> activity.toast(R.string.system_error)
                }
            }, {
                // On network failures and on errors other than 401, the dialog stays open, so sure
                // can be tapped again.
                activity.toast(R.string.network_error)
            })
        }
    }

    /**
     * A confirm dialog; [cb] gets DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    fun alert(activity: Activity, @StringRes message: Int, cb: (which: Int) -> Unit) {
        // Back or an outside tap closes the dialog without calling cb.
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_sure) { _, which -> cb(which) }
            .setNegativeButton(R.string.dialog_cancel) { _, which -> cb(which) }
            .show()
    }

    /**
     * Shows the points the prize converts to; confirming converts it (luck log id = score.id) and
     * then calls [onDone].
     */
    fun scoreToV(activity: ComponentActivity, score: ScoreBean, onDone: () -> Unit) {
        // Pressing a button closes this dialog before the request returns, so the outcome shows
        // only as a toast or through onDone.
        AlertDialog.Builder(activity)
            .setTitle(R.string.dialog_score_to_v_title)
            .setMessage(activity.getString(R.string.dialog_score_to_v_content, score.prize_name_old, score.points))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_sure) { _, _ ->
                HttpUtils.doHttp(activity.lifecycleScope, {
                    val response = BoxApi.exchangeScore(score.id)
                    when {
                        // onDone runs only on a success status; the response body is not read.
                        response.isSuccessful -> onDone()
                        response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            activity.toast(R.string.token_invalid)
                            LoginActivity.start(activity)
                        }
                        else -> activity.toast(R.string.system_error)
                    }
                }, {
                    activity.toast(R.string.network_error)
                })
            }
            .show()
    }

    /**
     * The draw's result. [number] is the count before this draw is taken off (the caller lowers it
     * after this call), so draws remain while it is above 1: the button then reads "again",
     * otherwise it offers buying another. Either way it runs [onNext]. "look" opens the opened
     * prizes and closes the draw.
     */
    fun getLotteryResult(
        activity: Activity,
        bean: ListBean,
        rank: RankBean?,
        number: Int,
        boxName: String,
        onNext: () -> Unit
    ) {
        val binding = DialogLotteryResultBinding.inflate(activity.layoutInflater)
        // left is the number of draws remaining after this one: number 3 gives 2 and the again
        // text, while number 1 gives 0 and the buy text.
        val left = number - 1
        binding.title.text = boxName
        binding.name.text = bean.name
        binding.price.text = activity.getString(R.string.dialog_pay_price, Utils.fenToYuanTrimmed(bean.price))
        // A matching rank from the list wins; with no rank, or no match, the bean's own rank name
        // and icon are used.
        val rankItem = rank?.list?.find { it.id == bean.rank_id }
        binding.content.text = rankItem?.name ?: bean.rank_name
        DisplayUtils.displayImg(activity, bean.picture, binding.img)
        DisplayUtils.displayImg(activity, rankItem?.icon ?: bean.rank_icon, binding.icon)
        // maxOf keeps the shown count at 0 when number is 0 or below, for example 0 gives left -1,
        // shown as 0.
        binding.lotteryNum.text = activity.getString(R.string.dialog_lottery_left, maxOf(left, 0))
        binding.agin.setText(if (left > 0) R.string.dialog_lottery_again else R.string.dialog_lottery_buy)
        // Not cancelable, so the user has to choose one of the two buttons.
        val dialog = show(activity, binding.root, false)
        binding.agin.clickWithTrigger {
            dialog.dismiss()
            onNext()
        }
        binding.look.clickWithTrigger {
            dialog.dismiss()
            activity.startActivity(Intent(activity, MyDepotActivity::class.java).putExtra("page", "opened"))
            // The draw screen closes once the depot has been started.
            activity.finish()
        }
    }
}
