/*
 * Builds the settings screen: back navigation, the logout and cancel-account dialogs, the
 * disclaimer page, and an update check. The update check sends device parameters and branches on
 * the HTTP status. A 200 opens the upgrade screen with the response body, 204 reports the latest
 * version, and any other outcome reports a failed check. The version label is fixed text, set
 * after the listeners are wired.
 */
package com.bririvan.blindbox.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.databinding.ActivitySettingBinding
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.utils.AppUtils
import com.bririvan.blindbox.utils.clickWithTrigger
import com.bririvan.blindbox.widget.CustomDialog

class SettingActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onSetting()
        binding.version.text = "1.0.0"
    }

    private fun onSetting() {

        binding.top.back.setOnClickListener { finish() }
        binding.top.title.text = getString(R.string.setting)
        binding.logout.clickWithTrigger {
            CustomDialog.notice(this@SettingActivity)
        }
        binding.disclaimerLayout.clickWithTrigger {
            LotteryRulesActivity.start(this, 1)
        }
        binding.cancelAccountLayout.clickWithTrigger {
            // Opens the same dialog as logout, but with the extra argument 1.
            CustomDialog.notice(this@SettingActivity, 1)
        }
        binding.softwareVersionLayout.clickWithTrigger {
            // The second block shows the same toast as an unexpected status, so to the user a
            // thrown error and a bad code look the same.
            HttpUtils.doHttp(lifecycleScope, {
                val response = HttpUtils.updateApi.update(
                    38,
                    AppUtils.getDeviceRelatedParamMap(this@SettingActivity)
                )
                if (response.code() == 200) {
                    // The body travels under the extra key "bean", so AppUpgradeActivity must read
                    // that same key.
                    startActivity(
                        Intent(
                            this@SettingActivity,
                            AppUpgradeActivity::class.java
                        ).putExtra("bean", response.body())
                    )
                } else if (response.code() == 204) {
                    // 204 (No Content) means the server returned no update, so there is no body to
                    // pass on.
                    ToastUtils.showShort(R.string.last_version)
                } else {
                    ToastUtils.showShort(R.string.check_update_fail)
                }
            }, {
                ToastUtils.showShort(R.string.check_update_fail)
            })
        }
    }



    companion object {
        private fun makeIntent(context: Context): Intent {
            return Intent(context, SettingActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(makeIntent(context))
        }
    }
}
