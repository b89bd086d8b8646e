/*
 * Runs a phone-number and SMS-code login screen. Once the view is attached, it loads the "login"
 * rules into a tappable agreement line. It wires one button to request a code and count down 60
 * seconds, and another to validate the form and post the login. A successful login stores the
 * response body as JSON through SPHelper, calls postRefresh on the shared view model and closes
 * the screen. Other screens open it through the companion's start.
 */
package com.bririvan.blindbox.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.BaseContentBean
import com.bririvan.blindbox.bean.Rules
import com.bririvan.blindbox.databinding.ActivityLoginBinding
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.utils.AppUtils
import com.bririvan.blindbox.utils.SPHelper
import com.bririvan.blindbox.utils.Utils
import com.bririvan.blindbox.utils.clickWithTrigger
import com.bririvan.blindbox.utils.toast
import com.bririvan.blindbox.viewmodel.RefreshViewModel
import com.xiasuhuei321.loadingdialog.view.LoadingDialog
import kotlinx.coroutines.launch
import java.io.IOException

class LoginActivity : BaseActivity() {
    lateinit var binding: ActivityLoginBinding
    /**
     * Activity-scoped RefreshViewModel whose postRefresh is called only after a successful login.
     */
    private val refresh by viewModels<RefreshViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Defers onData to a later main-thread message, after setContentView has attached the
        // hierarchy that the binding points to.
        binding.root.post {
            onData()
        }

    }

    private fun onData() {
        binding.title.back.setOnClickListener { finish() }
        binding.title.title.text = getString(R.string.login)
        // This plain text is shown first and replaced by the clickable version once the rules
        // arrive; if the request fails, this text stays.
        binding.agree.text = Html.fromHtml(getString(R.string.i_have_read_and_agree))
        // The dialog is shown inside the request block and closed on both the success path and the
        // failure lambda.
        val dialog = LoadingDialog(this)
        with(HttpUtils) {
            lifecycleScope.doHttp({
                dialog.show()
                // Each Rules entry in this list becomes one coloured, clickable title in the
                // agreement line.
                val list = HttpUtils.rulesApi.getFeatures("login").list

                val agreementText = agreementText(this@LoginActivity, list)
                // Without LinkMovementMethod the ClickableSpans added in agreementText never receive
                // taps.
                binding.agree.setMovementMethod(LinkMovementMethod.getInstance());
                binding.agree.text = agreementText
                // A transparent highlight stops a tapped link from flashing the default selection
                // background.
                binding.agree.highlightColor = ContextCompat.getColor(this@LoginActivity, R.color.transparent)
                dialog.close()
            }) {
                dialog.close()
            }
        }
        binding.getCode.clickWithTrigger {
            if (binding.phone.text.toString().isEmpty()) {
                toast(getString(R.string.toast_phone), Gravity.CENTER)
                return@clickWithTrigger
            }
            // Both checks must pass: a 10-digit number is rejected by the length test whatever
            // isPhone returns.
            if (!Utils.isPhone(binding.phone.text.toString()) || binding.phone.text.toString().length != 11) {
                toast(getString(R.string.toast_sure_phone), Gravity.CENTER)
                return@clickWithTrigger
            }
            Utils.hide(this, binding.phone)
            // Disabled before the request so repeated taps cannot send again while waiting; it is
            // enabled again on failure or when the countdown finishes.
            binding.getCode.isClickable = false
            lifecycleScope.launch {
                val response = try {
                    HttpUtils.loginApi.getMobileCode(
                        binding.phone.text.toString()
                    )
                } catch (e: IOException) {
                    null
                }
                // This endpoint reports a sent code with 201, not 200; a request that fails
                // (offline, timed out) counts as not sent.
                if (response?.code() == 201) {
                    toast(this@LoginActivity, getString(R.string.send_sucess))
                    // Counts down 60 seconds in one-second ticks, and the button stays unclickable
                    // until it finishes.
                    object : CountDownTimer(60 * 1000, 1000L) {
                        @SuppressLint("SetTextI18n")
                        override fun onTick(millisUntilFinished: Long) {
                            // The seconds left are millisUntilFinished / 1000 taken modulo 60, so
                            // 42300 ms left shows the label followed by "(42)".
                            binding.getCode.text =
                                getString(R.string.get_code) + "(" + (millisUntilFinished / 1000) % 60 + ")"
                        }

                        override fun onFinish() {
                            binding.getCode.text = getString(R.string.get_code)
                            binding.getCode.isClickable = true
                        }
                    }.start()
                } else {
                    toast(this@LoginActivity, getString(R.string.send_fail))
                    binding.getCode.isClickable = true
                }
            }
        }
        // The checks run in order: phone present, phone valid, code present, agreement ticked. The
        // first one that fails shows its toast and stops the login.
        binding.login.clickWithTrigger {
            if (binding.phone.text.toString().isEmpty()) {
                toast(getString(R.string.toast_phone), Gravity.CENTER)
                return@clickWithTrigger
            }
            if (!Utils.isPhone(binding.phone.text.toString()) || binding.phone.text.toString().length != 11) {
                toast(getString(R.string.toast_sure_phone), Gravity.CENTER)
                return@clickWithTrigger
            }
            if (binding.code.text.toString().isEmpty()) {
                toast(getString(R.string.toast_code), Gravity.CENTER)
                return@clickWithTrigger
            }
            if (!binding.choice.isChecked) {
                toast(this, getString(R.string.read_protocol))
                return@clickWithTrigger
            }
            lifecycleScope.launch {
                try {
                    // The country code "86" and the "loginMobile" key are passed both to the
                    // request and to the authorization value built from the same phone and code.
                    val response = HttpUtils.loginApi.login(
                        binding.code.text.toString(),
                        binding.phone.text.toString(),
                        "86",
                        AppUtils.getDeviceRelatedParamMap(this@LoginActivity, "loginMobile").toMutableMap(),
                        "login",
                        "luxbox",
                        Utils.getLoginAuthorization(
                            this@LoginActivity,
                            "loginMobile",
                            binding.phone.text.toString(),
                            binding.code.text.toString(),
                            "86"
                        )
                    )
                    // 200 saves the body, triggers the refresh and finishes; 405 is reported as a
                    // wrong code; any other status is reported as a system error.
                    when (response.code()) {
                        200 -> {
                            SPHelper.setUserInfoStr(Gson().toJson(response.body()))
                            refresh.postRefresh()
                            finish()
                        }

                        else -> {
                            if (response.code() == 405) {
                                this@LoginActivity.toast(R.string.code_error, Gravity.CENTER)
                            } else
                                this@LoginActivity.toast(R.string.system_error, Gravity.CENTER)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // Any exception here, not only an IOException, is reported to the user as a
                    // timeout.
                    e.printStackTrace()
                    this@LoginActivity.toast(R.string.timeout, Gravity.CENTER)
                }
            }
        }
    }

    /**
     * Appends each rule title after the agreement text and a space, with a "、" separator between
     * titles but none after the last. For example, rules titled A and B give the text, a space,
     * then "A、B". An empty list yields the text and the trailing space only.
     */
    fun agreementText(context: Context, args: List<Rules>): SpannableStringBuilder {
        val str = getString(R.string.i_have_read_and_agree) + " "
        val sp = SpannableStringBuilder(str)
        val l = args.iterator()
        while (l.hasNext()) {
            val content = l.next()
            val link = SpannableString(content.title)
            // Each span captures its own rule, so a tap opens ContentActivity with that rule's id,
            // title and content.
            link.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ContentActivity.start(context, BaseContentBean(content.id, content.title, content.content))
                }
            }, 0, link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Colours the whole title so the links stand out from the surrounding agreement text.
            link.setSpan(
                ForegroundColorSpan(Color.parseColor("#A18055")),
                0,
                link.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sp.append(link)
            // Checked after next(), so it is true only while another title follows, which keeps
            // the separator between items.
            if (l.hasNext()) {
                sp.append("、")
            }
        }
        return sp
    }

    companion object {
        private fun makeIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }

        /**
         * Opens this screen through an explicit intent built by makeIntent from the caller's
         * context.
         */
        fun start(context: Context) {
            context.startActivity(makeIntent(context))
        }
    }
}
