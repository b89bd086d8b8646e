/*
 * Handles a tap on an address row by sending that address to BoxApi.modifyAddress inside the
 * activity's lifecycle scope, then acting on the HTTP status: 204 updates the local list, 401
 * sends the user to login, and anything else shows an error toast.
 */
package com.bririvan.blindbox.ui.activity

import androidx.lifecycle.lifecycleScope
import com.drake.brv.BindingAdapter
import com.bririvan.blindbox.R
import com.bririvan.blindbox.api.BoxApi
import com.bririvan.blindbox.bean.AddressBean
import com.bririvan.blindbox.utils.toast
import kotlinx.coroutines.launch

class AddressItemClick(private val activity: AddressActivity, private val adapter: BindingAdapter) :
    Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val item = holder.getModel<AddressBean>()
        // 更改默认地址
        activity.lifecycleScope.launch {
            val result = BoxApi.modifyAddress(
                item.id,
                item.name,
                item.mobile,
                item.province,
                "",
                "",
                item.addr,
                item.tag,
                "0",
                "1"
            )

            // On 204 only the local models change: the tapped id gets is_default 1 and every other
            // row gets 0, with no refetch.
            if (result.code() == 204) {
                activity.toast(holder.context.getString(R.string.save_success))
                adapter.models?.forEach {
                    (it as AddressBean).is_default = if (it.id == item.id) 1 else 0
                }
                // A full refresh is needed because two rows can change at once.
                adapter.notifyDataSetChanged()
            } else if (result.code() == 401) {
                activity.toast(holder.context.getString(R.string.token_invalid))
                LoginActivity.start(holder.context)
            } else {
                activity.toast(R.string.system_error)
            }
        }
    }
}
