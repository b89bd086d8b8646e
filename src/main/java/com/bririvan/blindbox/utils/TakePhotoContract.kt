/*
 * Starts the camera app with a target Uri from getUri and hands that same Uri back when capture
 * succeeds, or null otherwise.
 */
package com.bririvan.blindbox.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class TakePhotoContract : ActivityResultContract<Unit, Uri?>() {

    /**
     * Set in createIntent and read back in parseResult, because the camera's returned Intent is
     * not used; one launch must finish before the next createIntent overwrites it.
     */
    private var uri: Uri? = null

    override fun createIntent(context: Context, input: Unit): Intent {
        uri = getUri(context)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
            MediaStore.EXTRA_OUTPUT,
            uri,
        )
    }


    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A cancel or any other non-OK code gives null, even though a Uri was already made for
        // this launch.
        if (resultCode != Activity.RESULT_OK) return null
        return uri
    }


}
