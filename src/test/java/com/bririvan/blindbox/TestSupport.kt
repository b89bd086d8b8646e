package com.bririvan.blindbox

import android.os.Looper
import com.bririvan.blindbox.utils.SPHelper
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.lang.reflect.Proxy
import java.util.regex.Pattern

/**
 * Shared by the tests: one stand-in server per test sandbox, started before the app's Config is read
 * (Config takes its hosts from the blindbox.server property), and a wait that runs the main looper.
 */
object TestSupport {
    val server: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("blindbox.server", it.url()) }
    }

    private val http = OkHttpClient()

    /** Runs the main looper until [done] holds (network answers arrive on other threads), or fails after [ms]. */
    fun waitUntil(ms: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** Runs [block] with the stand-in server out of reach (its port closed, as offline), then opens it again. */
    fun offline(block: () -> Unit) {
        server.stop()
        try { block() } finally { server.restart() }
    }

    /** Makes the stand-in answer [code] to [method] [path] until the returned undo runs (it has no switch of its own). */
    @Suppress("UNCHECKED_CAST")
    fun refuse(path: String, code: Int = 401, method: String = "GET"): () -> Unit {
        val routes = StubServer::class.java.getDeclaredField("routes").apply { isAccessible = true }.get(server) as MutableList<Array<Any>>
        val handler = Class.forName("stubserver.StubServer\$Handler")
        val fail = Class.forName("stubserver.StubServer\$Fail").getDeclaredConstructor(Int::class.java, String::class.java)
            .apply { isAccessible = true }
        val route = arrayOf(method, Pattern.compile(path), Proxy.newProxyInstance(handler.classLoader, arrayOf(handler)) { _, _, _ ->
            throw fail.newInstance(code, "refused") as Throwable
        })
        synchronized(server.state) { routes.add(0, route) }
        return { synchronized(server.state) { routes.remove(route) } }
    }

    /** Logs [mobile] in at the stand-in server as LoginActivity does and stores the user as it does. */
    fun login(mobile: String = "13800138000"): String {
        val url = server.url()
        http.newCall(Request.Builder().url("$url/v3/code/$mobile?cc=%2B86").post(FormBody.Builder().build()).build())
            .execute().close()
        val code = server.state.lastCodes[mobile]!!
        val body = FormBody.Builder().add("code", code).add("mobile", mobile).add("cc", "86").build()
        val json = http.newCall(Request.Builder().url("$url/v3/user/login").post(body).build()).execute()
            .use { it.body!!.string() }
        SPHelper.setUserInfoStr(json)
        return json
    }

    /** Gives the device its ANDROID_ID, which Robolectric leaves unset (the app reads it through Settings.System). */
    fun deviceId(id: String = "9774d56d682e549c") {
        val resolver = org.robolectric.RuntimeEnvironment.getApplication().contentResolver
        android.provider.Settings.Secure.putString(resolver, android.provider.Settings.Secure.ANDROID_ID, id)
        android.provider.Settings.System.putString(resolver, android.provider.Settings.Secure.ANDROID_ID, id)
    }

    /** Empties FileProvider's static cache of roots: Robolectric gives each test a new data directory. */
    fun freshFileProvider() {
        val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as MutableMap<*, *>).clear()
    }
}
