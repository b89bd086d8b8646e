/*
 * Function object that opens the payment dialog for the box and staff id from the activity's
 * launching Intent; the image view it receives is not used.
 */
package com.bririvan.blindbox.ui.activity

import androidx.appcompat.widget.AppCompatImageView
import com.bririvan.blindbox.widget.CustomDialog

internal class PayImageClick(private val boxDetailsActivity: BoxDetailsActivity) :
    (AppCompatImageView) -> Unit {
    override fun invoke(it: AppCompatImageView) {
        CustomDialog.pay(
            boxDetailsActivity,
            BoxDetailsActivity.getData(boxDetailsActivity.intent),
            BoxDetailsActivity.getStaffId(boxDetailsActivity.intent)
        )
    }
}
