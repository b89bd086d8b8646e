package com.bririvan.blindbox.ui.activity

import android.content.Intent
import com.drake.brv.BindingAdapter
import com.bririvan.blindbox.MainActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.OrderBeans
import com.bririvan.blindbox.utils.toast

internal class OrderItemClickHandler(
    private val activity: OrderActivity,
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(vb: BindingAdapter.BindingViewHolder, position: Int) {


        val item = vb.getModel<OrderBeans>()
        // An unpaid order goes to payment first, carrying an intent for LotteryActivity with the
        // first example.
        if (item.state_cancel == 1 && item.state_pay == 1) {
            val intent =
                LotteryActivity.makeIntent(vb.context, item.example[0].example_id,item.example[0].example_name_old)
            WBPayActivity.start(activity, item.center_no, intent)
        } else {
            // Status 6, state_cancel 2 and status 1 with state_pay 3 and state_cancel 1 or 0 (the
            // rows OrderItemBinder shows as finished) all reach check; every other state shows
            // lower_shelf, returns to the main page and closes this screen.
            if (item.status != 6 && item.state_cancel != 2) {
                if (item.status == 1 && item.state_pay == 3 && (item.state_cancel == 1 || item.state_cancel == 0)) {
                    activity.check(item)
                } else {
                    activity.toast(activity.getString(R.string.lower_shelf))
                    activity.startActivity(Intent(activity, MainActivity::class.java).putExtra("page", 0))
                    activity.finish()
                }

            } else {
                activity.check(item)
            }
        }
    }
}
