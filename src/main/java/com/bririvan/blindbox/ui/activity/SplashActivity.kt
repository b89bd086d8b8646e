/*
 * Plays a splash video, then gates entry to the main screen behind a first-run agreement, an
 * update check and a bootstrap request. When the video ends, first-run users must accept a dialog
 * (declining closes the screen), while others go straight to checkUpdate. A 200 response sends the
 * upgrade data to the upgrade screen through appUpdateRequest, and an OK result from it calls
 * goMainActivity; a 204 calls goMainActivity directly. goMainActivity needs the application-wide
 * bootstrap value before opening the main screen.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.bririvan.blindbox.BlindBoxApplication
import com.bririvan.blindbox.MainActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.databinding.ActivitySplashBinding
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.https.UpgradeBean
import com.bririvan.blindbox.utils.AppUtils
import com.bririvan.blindbox.utils.SPHelper
import com.bririvan.blindbox.widget.CustomDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

class SplashActivity : AppCompatActivity() {
    private val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

    /**
     * The UpgradeBean goes to the upgrade screen as the "bean" extra, and the result becomes true
     * only for RESULT_OK; any other result code leaves the splash screen as it is.
     */
    private val appUpdateRequest =
        registerForActivityResult(object : ActivityResultContract<UpgradeBean, Boolean>() {
            override fun createIntent(context: Context, input: UpgradeBean): Intent {
                return Intent(
                    this@SplashActivity,
                    AppUpgradeActivity::class.java
                ).putExtra("bean", input)
            }

            override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
                return resultCode == RESULT_OK
            }
        })
        {
            //更新完成后进入主页
            if (it) goMainActivity()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarVisibility(this, false)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.content.setVideoURI(
            Uri.parse(
                "android.resource://com.bririvan.blindbox/2131689472"
            )
        )
        // Nothing after the video runs until playback completes; bg is shown first, then the
        // agreement or update step starts.
        binding.content.setOnCompletionListener {
            binding.bg.visibility = View.VISIBLE
            if (SPHelper.getIsFirst()) {
                CustomDialog.agree(this) { ok ->
                    if (ok) {
                        checkUpdate()
                    } else {
                        finish()
                    }
                }
            } else {
                checkUpdate()
            }
        }
        binding.content.start()
    }

    private fun goMainActivity() {
        HttpUtils.doHttp(lifecycleScope, {
            // The bootstrap request runs as a separate job and is awaited only when no bootstrap
            // value is stored yet; a non-200 response leaves the value null.
            val call = GlobalScope.async {
                val res = HttpUtils.bootsApi.bootstrap(AppUtils.getDeviceRelatedParamMap(this@SplashActivity).toMutableMap())
                if(res.code() == 200){
                    BlindBoxApplication.INSTANCE.mBootstrap = res.body()
                }
            }
            // An exception from the request is rethrown at await, printed, and then handled by the
            // null check below.
            try {
                if (BlindBoxApplication.INSTANCE.mBootstrap == null) {
                    call.await()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The value is still null after a failed request, a non-200 response or an exception,
            // so the screen shows a toast and closes with the fade animation.
            if (BlindBoxApplication.INSTANCE.mBootstrap == null) {
                ToastUtils.showShort(R.string.network_error)
                finish()
                overridePendingTransition(0, R.anim.fade_exit)
                return@doHttp
            }
            // The loading view stays up for one second before the main screen starts, and finish
            // then removes the splash screen.
            binding.loadingView.show()
            delay(1000)
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            binding.loadingView.hide()
            finish()
            overridePendingTransition(0, R.anim.fade_exit)
        })
    }

    fun checkUpdate() {
        HttpUtils.doHttp(lifecycleScope, {
            // A 200 with a body launches the upgrade screen, and a 200 with a null body does
            // nothing. A 204 continues to the main screen, and any other code shows a toast; the
            // second lambda passed to doHttp shows the same message.
            val res = HttpUtils.updateApi.update(38, AppUtils.getDeviceRelatedParamMap(this@SplashActivity))
            if(res.code() == 200) res.body()?.let { appUpdateRequest.launch(it) }
            else if(res.code() == 204) {
                goMainActivity()
            }
            else ToastUtils.showShort(R.string.check_update_fail)
        }, {
            ToastUtils.showShort(R.string.check_update_fail)
        })
    }

    override fun onBackPressed() {
        finish()
    }
}
