/*
 * Opens the system content picker for the MIME type in the "type" extra. It then broadcasts the
 * result under GET_CONTENT together with the caller's requestCode and finishes, so ChatActivity's
 * receiver can hand the URIs to the waiting WebView callback.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.AppUtils

class GetContentForWebActivity : AppCompatActivity() {

    companion object {
        /**
         * Prefixing the package name gives the action that ChatActivity's IntentFilter listens
         * for.
         */
        val GET_CONTENT = AppUtils.getAppPackageName() + ".WebActivity_GetContent"
    }

    /**
     * The launcher is created as a field because activity-result launchers must be registered
     * before the activity reaches STARTED.
     */
    private val getPic: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) {
        val requestCode = intent.getIntExtra("requestCode", 0)
        val list = arrayListOf<Uri>()
        // A cancelled pick yields null, so an empty list is broadcast.
        if (it != null) {
            list.add(it)
        }
        sendBroadcast(
            Intent(GET_CONTENT)
                .putExtra("requestCode", requestCode)
                .putExtra("data", list)
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getPic.launch(intent.getStringExtra("type"))
    }
}
