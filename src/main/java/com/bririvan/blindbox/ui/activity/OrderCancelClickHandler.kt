/*
 * Handles the cancel action on an order row. Only an unpaid, uncancelled row (state_cancel 1,
 * state_pay 1) gets a confirmation dialog. Confirming sends the cancel request through HttpUtils
 * on the activity's lifecycle scope. On success the model is set to state_cancel 2 and the row is
 * rebound, so OrderItemBinder redraws it as cancelled. A failed reply shows the system error, and
 * the second callback shows the network error.
 */
package com.bririvan.blindbox.ui.activity

import android.content.DialogInterface
import com.drake.brv.BindingAdapter
import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.OrderBeans
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.utils.toast
import com.bririvan.blindbox.widget.CustomDialog
import androidx.lifecycle.lifecycleScope

internal class OrderCancelClickHandler(
    private val activity: OrderActivity,
    private val adapter: BindingAdapter,
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(vb: BindingAdapter.BindingViewHolder, position: Int) {
        val item = vb.getModel<OrderBeans>()
        // A row in any other state ignores the click.
        if (item.state_cancel == 1 && item.state_pay == 1) {
            CustomDialog.alert(activity, R.string.confirm_cancel_order) {
                if (it == DialogInterface.BUTTON_POSITIVE) {
                    HttpUtils.doHttp(activity.lifecycleScope, {
                        val response = HttpUtils.loginApi.cancelUnpaidOrder(item.id)
                        if (response.isSuccessful) {
                            item.state_cancel = 2
                            // bindingAdapterPosition is read after the request returns, not the
                            // position passed in, so the row's current place is refreshed.
                            adapter.notifyItemChanged(vb.bindingAdapterPosition)
                        } else activity.toast(R.string.system_error)
                    }, {
                        activity.toast(R.string.network_error)
                    })
                }
                false
            }
        }
    }
}
