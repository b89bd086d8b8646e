/*
 * Drives LoginActivity, started from a plain host activity, against TestSupport's server, which
 * keeps the last code sent to each mobile in lastCodes. open() waits until the agreement text
 * carries its clickable spans, so tests can use the links. Tests cover requesting a code and
 * logging in, the agreement link, an empty number and a malformed one, a code request while
 * offline, and a wrong code.
 */
package com.bririvan.blindbox.start

import android.text.Spanned
import android.text.style.ClickableSpan
import com.bririvan.blindbox.R
import com.bririvan.blindbox.TestSupport
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.ui.activity.ContentActivity
import com.bririvan.blindbox.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Login by SMS code, its agreement links, and the input and wrong-code branches. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val server = TestSupport.server.also { TestSupport.deviceId() }
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Gives an empty array while the agreement text is not yet a Spanned, so waiting on isNotEmpty
     * waits for the spans.
     */
    private fun links(login: LoginActivity) =
        (login.binding.agree.text as? Spanned)?.let { it.getSpans(0, it.length, ClickableSpan::class.java) }.orEmpty()

    private fun open(): LoginActivity {
        LoginActivity.start(host())
        return next<LoginActivity>().also { login -> TestSupport.waitUntil { links(login).isNotEmpty() } }
    }

    @Test
    fun codeThenLoginStoresTheUserAndCloses() {
        val login = open()
        val mobile = "13900139000"
        login.binding.phone.setText(mobile)
        tap(login.binding.getCode)
        TestSupport.waitUntil { lastToast() == app.getString(R.string.send_sucess) }
        idle(1000)
        // After a successful send, the button text becomes the get-code string followed by a
        // bracketed part; idle(1000) lets it update.
        assertTrue(login.binding.getCode.text.startsWith(app.getString(R.string.get_code) + "("))
        // The code the server recorded for this mobile is typed in, and the agreement box is
        // ticked before login.
        login.binding.code.setText(server.state.lastCodes[mobile])
        login.binding.choice.isChecked = true
        tap(login.binding.login)
        TestSupport.waitUntil { login.isFinishing }
        assertEquals(mobile, UserBean.getUserBean()!!.mobile)
    }

    @Test
    fun agreementLinkOpensItsText() {
        val login = open()
        assertTrue(login.binding.agree.text.contains("《用户协议》"))
        // Calls the first span's onClick directly instead of tapping a position in the text.
        links(login)[0].onClick(login.binding.agree)
        val content = next<ContentActivity>()
        assertTrue(content.findViewById<android.widget.TextView>(R.id.content)!!.text.contains("欢迎使用盲盒"))
    }

    @Test
    fun emptyPhoneAsksForIt() {
        tap(open().binding.getCode)
        assertEquals(app.getString(R.string.toast_phone), lastToast())
    }

    @Test
    fun malformedPhoneIsRefused() {
        val login = open()
        login.binding.phone.setText("12345678901")
        tap(login.binding.getCode)
        assertEquals(app.getString(R.string.toast_sure_phone), lastToast())
        // The server holds no code for this number, so no request reached it.
        assertNull(server.state.lastCodes["12345678901"])
    }

    @Test
    fun codeAskedOfflineSaysSendFailAndCanBeAskedAgain() {
        val login = open()
        login.binding.phone.setText("13900132600")
        TestSupport.offline {
            tap(login.binding.getCode)
            TestSupport.waitUntil { lastToast() == app.getString(R.string.send_fail) }
        }
        // After the failure the button is clickable again, so the code can be requested once more.
        assertTrue(login.binding.getCode.isClickable)
    }

    @Test
    fun wrongCodeSays405CodeError() {
        val login = open()
        login.binding.phone.setText("13700137000")
        // 000000 is not the code the server sent for this number, so login ends in the code-error
        // toast and no user is stored.
        login.binding.code.setText("000000")
        login.binding.choice.isChecked = true
        tap(login.binding.login)
        TestSupport.waitUntil { lastToast() == app.getString(R.string.code_error) }
        assertFalse(login.isFinishing)
        assertNull(UserBean.getUserBean())
    }
}
