/*
 * Fills one order row from its OrderBeans model: the order number, count, total, the first example
 * entry's name, price and picture, and then a state label with up to two action buttons. Money
 * values go through Utils.fenToYuanTrimmed with a ¥ prefix. The state and button visibility are
 * derived from the status, state_pay and state_cancel fields by the checks at the end.
 */
package com.bririvan.blindbox.ui.activity

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.drake.brv.BindingAdapter
import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.OrderBeans
import com.bririvan.blindbox.utils.DisplayUtils
import com.bririvan.blindbox.utils.Utils

internal class OrderItemBinder(
    private val activity: OrderActivity,
) : (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(vb: BindingAdapter.BindingViewHolder) {
        val item = vb.getModel<OrderBeans>()
        val clickText = vb.findView<AppCompatTextView>(R.id.click)
        val clickText1 = vb.findView<AppCompatTextView>(R.id.click1)
        val stateText = vb.findView<AppCompatTextView>(R.id.state)
        vb.findView<AppCompatTextView>(R.id.order_num).text =
            activity.getString(R.string.order_number, item.no)
        // For example, count 3 shows as x3.
        vb.findView<AppCompatTextView>(R.id.num).text = "x" + item.count
        vb.findView<AppCompatTextView>(R.id.total).text =
            if (item.cost == 0) activity.getString(R.string.free_order) else "¥" + Utils.fenToYuanTrimmed(item.cost)
        // Name, price and picture come only from example[0], so any other entries are not shown.
        vb.findView<AppCompatTextView>(R.id.name).text = item.example[0].example_name_old
        vb.findView<AppCompatTextView>(R.id.price).text =
            "¥" + Utils.fenToYuanTrimmed(item.example[0].example_price_old)
        val img = vb.findView<AppCompatImageView>(R.id.img)
        var url = item.example[0].example_picture_old
        // relative picture paths are served from the image host
        if (!url.startsWith("http")) {
            url = "https://assets.example${url}"
        }
        DisplayUtils.displayImg(activity, url, img)

        // These state checks are not exclusive and run in order, so the last match sets the text;
        // for example status 6 with state_cancel 2 shows invalid, not cancelled. A row matching none
        // (paid, not finished) shows no state and no buttons, also when recycled from another.
        stateText.text = ""
        clickText.visibility = View.GONE
        clickText1.visibility = View.GONE
        // Unpaid and uncancelled gives the only two-button state, pay and cancel_order.
        // OrderCancelClickHandler acts only on this same condition.
        if (item.state_cancel == 1 && item.state_pay == 1) {
            stateText.text = activity.getString(R.string.payings)
            clickText.visibility = View.VISIBLE
            clickText.text = activity.getString(R.string.pay)
            clickText1.visibility = View.VISIBLE
            clickText1.text = activity.getString(R.string.cancle_order)
        }
        if (item.state_cancel == 2) {
            stateText.text = activity.getString(R.string.score_cancel)
            clickText1.visibility = View.GONE
            clickText.text = activity.getString(R.string.once_agin)
            clickText.visibility = View.VISIBLE
        }
        // Status 6 also overrides the unpaid block. For example, state_pay 1 with state_cancel 1
        // shows invalid with a single once_agin button.
        if (item.status == 6) {
            stateText.text = activity.getString(R.string.invalid)
            clickText1.visibility = View.GONE
            clickText.text = activity.getString(R.string.once_agin)
            clickText.visibility = View.VISIBLE
        }

        // This block never overlaps the earlier ones. state_pay 3 rules out the unpaid block,
        // state_cancel 0 or 1 rules out the cancelled block, and status 1 rules out the invalid
        // one.
        if (item.status == 1 && item.state_pay == 3 && (item.state_cancel == 1 || item.state_cancel == 0)) {
            stateText.text = activity.getString(R.string.finishes)
            clickText1.visibility = View.GONE
            clickText.text = activity.getString(R.string.once_agin)
            clickText.visibility = View.VISIBLE
        }
    }
}
