/*
 * Checks the failure path of HttpUtils.doHttp under Robolectric. The request block throws, and the
 * error and completion callbacks append to an ordered event list. A 401 is expected to toast the
 * token-error string before the error callback runs, then complete. Any other exception completes
 * without a toast.
 */
package com.bririvan.blindbox.https

import android.os.Looper
import com.bririvan.blindbox.BlindBoxApplication
import com.bririvan.blindbox.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class HttpUtilsDoHttpTest {

    /** Runs doHttp with a failing request and returns what happened, in order. */
    private fun failWith(e: Exception): List<String> {
        val events = mutableListOf<String>()
        // The error callback reads the latest toast at the moment it runs, so the recorded text
        // shows whether doHttp toasted before calling it. The check `it === e` confirms the same
        // exception object is handed on.
        val job = HttpUtils.doHttp(CoroutineScope(Dispatchers.Main), { throw e }, {
            events += "toast:" + ShadowToast.getTextOfLatestToast()
            events += "error:" + (it === e)
        }, {
            events += "complete"
        })
        // Drains the main looper up to ten times, because one idle can post more work. It stops as
        // soon as the job has finished.
        repeat(10) { if (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(true, job.isCompleted)
        return events
    }

    @Test
    fun unauthorizedToastsTokenErrorThenRunsErrorAndComplete() {
        val e = HttpException(Response.error<Any>(401, "".toResponseBody(null)))
        val tokenError = BlindBoxApplication.INSTANCE.getString(R.string.token_error)
        assertEquals(listOf("toast:$tokenError", "error:true", "complete"), failWith(e))
    }

    @Test
    fun otherExceptionRunsErrorAndCompleteWithoutToast() {
        // "toast:null" means ShadowToast had seen no toast at all when the error callback ran.
        assertEquals(listOf("toast:null", "error:true", "complete"), failWith(IOException("offline")))
    }
}
