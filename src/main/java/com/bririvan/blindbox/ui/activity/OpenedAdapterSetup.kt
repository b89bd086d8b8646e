/*
 * Configures a BRV BindingAdapter for the prizes listed in MyDepotActivity. It registers the
 * LotteryBean item layout, wires the two row buttons to the activity and to a score-conversion
 * request, and binds each row's views from the prize's log_status. The class is a function object,
 * so an instance can be passed wherever a (BindingAdapter, RecyclerView) -> Unit setup block is
 * expected.
 */
package com.bririvan.blindbox.ui.activity

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.LotteryBean
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.utils.AppUtils
import com.bririvan.blindbox.utils.DisplayUtils
import com.bririvan.blindbox.utils.Utils
import com.bririvan.blindbox.utils.toast
import com.bririvan.blindbox.widget.CustomDialog

class OpenedAdapterSetup(private val activity: MyDepotActivity) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType<LotteryBean>(R.layout.adapter_opened_item)

        // The first button passes the row's model to activity.openedItemClick, so its label (award
        // or look_logistics) does not change the handler; the activity decides what to do.
        adapter.onFastClick(R.id.click) {
            activity.openedItemClick(getModel())
        }

        // Convert the prize into score, then reload the list
        adapter.onFastClick(R.id.click1) {
            val model = getModel<LotteryBean>()
            // The request runs in the activity's lifecycleScope; any failure is printed and
            // reported with a centered toast instead of reaching the dialog.
            HttpUtils.doHttp(activity.lifecycleScope, {
                // This needs a logged-in user, because AppUtils.getUser()!! throws when it returns
                // null; the user id is converted to Int for the request, along with the prize id.
                CustomDialog.scoreToV(
                    activity,
                    HttpUtils.baseApi.getGiftsScore(AppUtils.getUser()!!.id.toInt(), model.id)
                ) {
                    activity.binding.refresh.refresh()
                }
            }, {
                it.printStackTrace()
                activity.toast(R.string.system_error, Gravity.CENTER)
            })
        }

        // This runs on every bind, so each status branch sets the buttons and badges itself,
        // because a recycled row still has the previous row's settings.
        adapter.onBind {
            val model = getModel<LotteryBean>()
            val img = findView<ImageView>(R.id.img)
            val grade = findView<ImageView>(R.id.grade)
            val content = findView<TextView>(R.id.content)
            val price = findView<TextView>(R.id.price)
            val state = findView<AppCompatTextView>(R.id.state)
            val click = findView<AppCompatTextView>(R.id.click)
            val click1 = findView<AppCompatTextView>(R.id.click1)

            DisplayUtils.displayImg(context, model.prize_picture_old, img)
            content.text = model.prize_name_old
            // prize_price_old is treated as fen and passed to Utils.fenToYuanTrimmed before the
            // yuan sign is added.
            price.text = "¥${Utils.fenToYuanTrimmed(model.prize_price_old)}"

            when (model.log_status) {
                // Status 3 shows both action buttons and hides the status text and badge.
                3 -> {
                    click1.text = activity.getString(R.string.v)
                    click.text = activity.getString(R.string.award)
                    click.visibility = View.VISIBLE
                    click1.visibility = View.VISIBLE
                    state.visibility = View.GONE
                    grade.visibility = View.GONE
                }
                4 -> {
                    grade.visibility = View.VISIBLE
                    grade.setBackgroundResource(R.drawable.redeemed_bg)
                    state.text = activity.getString(R.string.exchange)
                    state.visibility = View.VISIBLE
                    // INVISIBLE keeps the buttons' space, so the row's layout does not collapse as
                    // it would with GONE.
                    click.visibility = View.INVISIBLE
                    click1.visibility = View.INVISIBLE
                }
                5 -> {
                    grade.setBackgroundResource(R.drawable.received_bg)
                    state.text = activity.getString(R.string.delivered)
                    click.text = activity.getString(R.string.modify_address)
                    grade.visibility = View.VISIBLE
                    state.visibility = View.VISIBLE
                    click1.visibility = View.GONE
                    click.visibility = View.GONE
                }
                // Status 6 keeps the first button visible for logistics, while status 5 hides both
                // buttons.
                6 -> {
                    grade.setBackgroundResource(R.drawable.received_bg)
                    state.text = activity.getString(R.string.shipped)
                    click.text = activity.getString(R.string.look_logistics)
                    grade.visibility = View.VISIBLE
                    click.visibility = View.VISIBLE
                    state.visibility = View.VISIBLE
                    click1.visibility = View.GONE
                }
                else -> {
                }
            }
        }
    }

}
