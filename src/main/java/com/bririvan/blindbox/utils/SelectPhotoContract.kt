/*
 * Opens the system picker limited to image types and returns the Uri carried in the returned
 * Intent.
 */
package com.bririvan.blindbox.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class SelectPhotoContract : ActivityResultContract<Unit, Uri?>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(
            Intent.ACTION_PICK
        ).setType("image/*")
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // The result code is not checked; a missing Intent or missing data gives null.
        return intent?.data
    }


}
