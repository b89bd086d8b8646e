/*
 * Builds one shared OkHttp client and a set of Retrofit services, and runs request code in
 * coroutines with shared error and completion handling. Every request passes through an
 * interceptor that adds common version, channel and locale headers. It then adds extra headers
 * chosen by the API interface that declared the call. The service properties share one Retrofit
 * builder and differ only in base URL. doHttp and its overloads launch a request block and send
 * failures and completion back to the main thread.
 */
package com.bririvan.blindbox.https

import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.Gson
import com.bririvan.blindbox.BASE_GET_CODE
import com.bririvan.blindbox.BASE_BOOTS
import com.bririvan.blindbox.BASE_LOGIN
import com.bririvan.blindbox.BASE_ORDER
import com.bririvan.blindbox.BASE_UPDATE_URL
import com.bririvan.blindbox.BASE_URL
import com.bririvan.blindbox.RULES_URL
import com.bririvan.blindbox.R
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.utils.AppUtils
import com.bririvan.blindbox.utils.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

object HttpUtils {
    /**
     * A single Gson instance, shared with the Gson converter below so that parsing settings match
     * across services.
     */
    val gson = Gson()

    /**
     * Built once and reused by every service, so the timeouts and interceptors apply to all APIs
     * alike.
     */
    private val client = run {
        OkHttpClient.Builder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .addInterceptor {
                val request = it.request()
                val newBuilder = request.newBuilder()
                newBuilder.addHeader("app_version", "1.0.0")
                newBuilder.addHeader("versionName", "1.0.0")
                newBuilder.addHeader("versionCode", "1")
                newBuilder.addHeader("channel", "oppo")
                newBuilder.addHeader("Accept-Language", Locale.getDefault().toLanguageTag())
                // Extra headers depend on which API interface declared the call
                val clazz = request.tag(Invocation::class.java)?.method()?.declaringClass
                // The class is the Retrofit interface that declared the called method. A call from
                // any interface not listed here, or a request with no Invocation tag (class is
                // null), gets only the common headers above.
                when (clazz) {
                    BootsApi::class.java -> {
                        // A missing user or id sends an empty string rather than skipping the
                        // header, so these calls still go out when logged out.
                        newBuilder.addHeader("Token", UserBean.getUserBean()?.token ?: "")
                        newBuilder.addHeader("from", "Life")
                        newBuilder.addHeader("client", "APP")
                        newBuilder.addHeader("lifeid", UserBean.getUserBean()?.id?.toString() ?: "")
                        newBuilder.addHeader("accept-language", AppUtils.getLanguage())
                        newBuilder.addHeader("DeviceModel", AppUtils.getDeviceModel())
                    }
                    // Login and base calls send an empty token on purpose, since they are used
                    // before a user token exists.
                    BaseApi::class.java,
                    LoginApi::class.java -> {
                        newBuilder.addHeader("token", "")
                        newBuilder.addHeader("form", "app")
                        newBuilder.addHeader("corp", "luxbox")
                    }
                    OrderApi::class.java -> {
                        // Here the token is required. If getUserBean() returns null, the !! throws
                        // inside the interceptor and the call fails instead of being sent.
                        newBuilder.addHeader("token", UserBean.getUserBean()!!.token)
                        newBuilder.addHeader("form", "app")
                        newBuilder.addHeader("corp", "luxbox")
                        newBuilder.addHeader("fromcorp", "luxbox")
                        newBuilder.addHeader("from", "app")
                        newBuilder.addHeader("newcorp", "1")
                        newBuilder.addHeader("shareuserid", "0")
                    }
                }
                val newRequest = newBuilder.build()
                // The original request is never sent; only the rebuilt copy with the added headers
                // goes down the chain.
                return@addInterceptor it.proceed(newRequest)
            }
            .addInterceptor(getLogInterceptor())
            .build()
    }

    /**
     * One builder shared by all the services below. Each baseUrl call overwrites the previous one,
     * and build() captures the URL set just before it.
     */
    private val retrofitBuilder = Retrofit.Builder()
        .client(client)
        .addConverterFactory(NullOnEmptyConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(NullOnEmptyCallAdapterFactory.create())

    /**
     * BASIC level logs only request and response lines, not headers or bodies.
     */
    private fun getLogInterceptor(): HttpLoggingInterceptor {
        //日志拦截器
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
    }

    /**
     * Each service gets its own Retrofit instance but the same client and converters.
     */
    val rulesApi: RulesApi = retrofitBuilder.baseUrl(RULES_URL).build().create(RulesApi::class.java)
    val bootsApi: BootsApi = retrofitBuilder.baseUrl(BASE_BOOTS).build().create(BootsApi::class.java)
    val orderApi: OrderApi = retrofitBuilder.baseUrl(BASE_ORDER).build().create(OrderApi::class.java)
    val updateApi: AppUpdateApi = retrofitBuilder.baseUrl(BASE_UPDATE_URL).build().create(AppUpdateApi::class.java)
    val loginApi: LoginApi = retrofitBuilder.baseUrl(BASE_LOGIN).build().create(LoginApi::class.java)
    val getCodeApi: GetCodeApi = retrofitBuilder.baseUrl(BASE_GET_CODE).build().create(GetCodeApi::class.java)
    val baseApi: BaseApi = retrofitBuilder.baseUrl(BASE_URL).build().create(BaseApi::class.java)

    /**
     * Runs run on the given scope's dispatcher, which for GlobalScope is Dispatchers.Default.
     * error and complete always switch to Dispatchers.Main. complete runs after both success and
     * failure.
     */
    fun doHttp(
        run: suspend () -> Unit,
        error: suspend (error: Exception) -> Unit = {},
        complete: suspend () -> Unit = {},
        scope: CoroutineScope = GlobalScope
    ): Job = scope.launch {
        try {
            run.invoke()
        } catch (e: HttpException) {
            // For example, a 401 shows the token toast first, then calls error, then calls
            // complete in finally.
            if (e.code() == 401) {
                withContext(Dispatchers.Main) {
                    R.string.token_error.toast()
                }
            }
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                error.invoke(e)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                error.invoke(e)
            }
        } finally {
            // Because this is in finally, complete runs whether run succeeded or error was called,
            // which makes it the place to hide loading UI.
            withContext(Dispatchers.Main) {
                complete.invoke()
            }
        }
    }

    /**
     * The scope-first form most callers use; same paths as above.
     */
    fun doHttp(
        scope: CoroutineScope,
        run: suspend () -> Unit,
        error: suspend (error: Exception) -> Unit = {},
        complete: suspend () -> Unit = {}
    ): Job = doHttp(run, error, complete, scope)

    /**
     * The same with the request as a trailing lambda: doHttp(scope) { ... }.
     */
    fun doHttp(scope: CoroutineScope, run: suspend () -> Unit): Job = doHttp(run, {}, {}, scope)

    /**
     * Passes the lifecycle scope as the launch scope, so the request is cancelled together with
     * that lifecycle.
     */
    fun LifecycleCoroutineScope.doHttp(
        run: suspend () -> Unit,
        error: suspend (error: Exception) -> Unit = {},
        complete: suspend () -> Unit = {}
    ) = doHttp(run, error, complete, this)

}
