/*
 * Opens an order's detail page in GeneralWebActivity. The URL is ORDER_DETAIL followed by the
 * order id, with query parameters carrying the order's user id and the logged-in user's token, and
 * it is handed over as the Intent's data Uri.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Intent
import androidx.core.net.toUri
import com.drake.brv.BindingAdapter
import com.bririvan.blindbox.BlindBoxApplication
import com.bririvan.blindbox.ORDER_DETAIL
import com.bririvan.blindbox.bean.OrderBeans

internal class OrderDetailWebClickHandler(
    private val activity: OrderActivity
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {

    override fun invoke(vb: BindingAdapter.BindingViewHolder, position: Int) {
        val item = vb.getModel<OrderBeans>()
        val url =
            "${ORDER_DETAIL}${item.id}?from=app&corp=luxbox&client=app&uid=${item.user_id}&token=${BlindBoxApplication.getUserInfo()?.token}"
        val uri = url.toUri()
        activity.startActivity(Intent(activity, GeneralWebActivity::class.java).setData(uri))
    }
}
