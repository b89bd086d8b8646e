/*
 * Fetches the box behind an order's first example entry and routes the user by the reply. The
 * request runs in a coroutine on the activity's lifecycle scope, so it is cancelled when the
 * activity is destroyed. The activity's load indicator is closed on both the network-failure path
 * and the normal path, before any toast or navigation. A 200 reply is sorted further by the
 * new-user flag and the box status, a 401 sends the user to login, and every other code shows the
 * system error.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.bririvan.blindbox.MainActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.api.BoxApi
import com.bririvan.blindbox.bean.OrderBeans
import com.bririvan.blindbox.utils.toast
import kotlinx.coroutines.launch
import java.io.IOException

fun OrderActivity.openOrderBox(ordersBean: OrderBeans) {
    lifecycleScope.launch {
        val response = try {
            // Only example[0] is used, so the order must hold at least one entry. An empty list
            // throws IndexOutOfBoundsException, which the IOException catch does not handle.
            BoxApi.getSingleBox(ordersBean.example[0].example_id)
        } catch (e: IOException) {
            // Offline or timed out: the indicator closes and a timeout toast shows.
            load.close()
            toast(R.string.timeout)
            return@launch
        }
        load.close()
        when (response.code()) {
            200 -> {
                // A 200 with no body shows the system error.
                response.body().let {
                    if (it == null) {
                        toast(R.string.system_error)
                    } else {
                        // is_new_user 1 is checked before status, so such a user goes to
                        // MainActivity with page 0 and never sees the box details.
                        if (it.is_new_user == 1) {
                            toast(getString(R.string.not_pay_agin))
                            startActivity(Intent(this@openOrderBox, MainActivity::class.java).putExtra("page", 0))
                        }
                        else{
                            // Status 2 and 3 only show a toast. Any other status, for example 1,
                            // opens BoxDetailsActivity with this box and 0L.
                            when (it.status) {
                                2 -> {
                                    toast(getString(R.string.lower_shelf))
                                }
                                3 -> {
                                    toast(getString(R.string.box_delete))
                                }

                                else -> {
                                    BoxDetailsActivity.start(this@openOrderBox, it, 0L)
                                }
                            }
                        }
                    }
                }
            }
            401 -> {
                toast(getString(R.string.token_invalid))
                // Login opens after the toast, and this screen stays open underneath.
                LoginActivity.start(this@openOrderBox)
            }
            else -> {
                toast(R.string.system_error)
            }
        }
    }
}
