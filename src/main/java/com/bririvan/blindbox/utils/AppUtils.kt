/*
 * Gathers static helpers for the app: reading the version from the package manager, WebView back
 * navigation that skips history entries matched by the bootstrap skip list, checks for installed
 * apps, and describing the device for requests. getDeviceMap builds a JSON-like string from
 * getDeviceRelatedParamMap. That map adds screen size and an optional serial on top of
 * getBaseDeviceParamMap, which gathers version data, Build fields and ROM strings read through
 * getProperty. Several helpers reach the package manager or content resolver through
 * BlindBoxApplication.INSTANCE, so the application must already exist. The version and property
 * lookups catch failures and return 0, an empty string or the given default instead of throwing.
 */
package com.bririvan.blindbox.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.BlindBoxApplication
import com.bririvan.blindbox.bean.BootstrapBean
import com.bririvan.blindbox.bean.UserBean
import java.io.File
import java.math.BigDecimal
import java.util.HashMap
import java.util.Locale
import kotlin.math.max

class AppUtils {

    companion object {
        /**
         * 获取当前app版本号
         * @return long
         */
        @JvmStatic
        val appVersionCode: Long
            get() {
                // Stays 0 when the application instance is unavailable or the lookup fails.
                var versionCode: Long = 0
                if (BlindBoxApplication.INSTANCE != null) {
                    val packageName: String = BlindBoxApplication.INSTANCE.packageName
                    versionCode = getAppVersionCode(packageName)
                }
                return versionCode
            }

        /**
         * 获取app版本号
         * @param context Context
         * @return long
         */
        @JvmStatic
        fun getAppVersionCode(context: Context, packageName: String): Long {
            var versionCode: Long = 0
            try {
                val info: PackageInfo = context.packageManager.getPackageInfo(packageName, 0)
                // API 28 (P) added longVersionCode, which also carries the major version in its
                // high bits. Older releases only offer the int versionCode, which is widened here.
                versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    info.longVersionCode
                } else {
                    info.versionCode.toLong()
                }
            } catch (e: Exception) {
                // Both Exception and Error are swallowed, and Exception includes
                // NameNotFoundException for an unknown package. Callers therefore get 0 instead of
                // a crash.
                e.printStackTrace()
            } catch (err: Error) {
                err.printStackTrace()
            }
            return versionCode
        }

        /**
         * 获取app版本号
         * @param packageName String
         * @return long
         */
        @JvmStatic
        fun getAppVersionCode(packageName: String): Long {
            // Delegates with the application context, so it can be called without an Activity.
            return getAppVersionCode(BlindBoxApplication.INSTANCE, packageName)
        }

        /**
         * 获取app版本名
         * @return String
         */
        @JvmStatic
        val appVersionName: String
            get() {
                val packageName: String = BlindBoxApplication.INSTANCE.packageName
                return getAppVersionName(packageName)
            }

        /**
         * 获取app版本名
         * @param packageName String
         * @return String
         */
        @JvmStatic
        fun getAppVersionName(packageName: String): String {
            val pckManager: PackageManager = BlindBoxApplication.INSTANCE.packageManager
            try {
                val packageInfo: PackageInfo? = pckManager.getPackageInfo(packageName, 0)
                if (packageInfo != null) {
                    // A missing package and a null versionName both yield an empty string.
                    return packageInfo.versionName ?: ""
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return ""
        }

        fun webViewSafeBack(webView: WebView) {
            try {
                // With no history, the WebView's host activity is closed. If the context is not an
                // AppCompatActivity, the cast throws and the catch below falls back to goBack.
                if (!webView.canGoBack()) {
                    (webView.context as AppCompatActivity).finish()
                    return
                }
                val list = webView.copyBackForwardList()
                val currentIndex = list.currentIndex
                // i1 is the entry directly behind the current one, and the loop walks from there
                // toward index 0.
                val i1 = currentIndex - 1
                var i = i1
                // Walk back through history, skipping entries matched by the skip list
                while (i > -1) {
                    val url = list.getItemAtIndex(i).url

                    // This is a case-insensitive substring match: any skip-list entry contained in
                    // the URL marks the entry to be skipped. getBootstrap builds a new
                    // BootstrapBean on every iteration.
                    val backFilter: String? = getBootstrap().webViewBackstackSkipList.find { str ->
                        url.uppercase().contains(str.uppercase())
                    }
                    if (backFilter == null) {
                        if (i == i1) {
                            webView.goBack()
                        } else {
                            // The step is negative. For example, with currentIndex 3, entry 2
                            // skipped and entry 1 kept, the call is goBackOrForward(1 - 3), that
                            // is -2.
                            webView.goBackOrForward(i - currentIndex)
                        }
                        return
                    }
                    i--
                }
            } catch (e: Exception) {
                e.printStackTrace()
                webView.goBack()
                return
            }
            // Reached when every earlier entry matches the skip list, and then it steps back just
            // one entry.
            webView.goBack()
        }

        fun getLanguage(): String {
            // Only the language code of the default locale is returned, such as "en", without any
            // region.
            return Locale.getDefault().language
        }


        /**
         * 常量
         */
        const val LIFE_JS_BRIDGE_ON_BACK_PRESSED = "onBackPressed"
        /**
         * The backslash keeps the dollar sign literal instead of starting a Kotlin string
         * template.
         */
        const val webviewInterfaceName = "\$_life_2"

        fun getBootstrap(): BootstrapBean {
            return BootstrapBean().getBootsData()
        }

        fun startAlipayActivity(url: String) {
            try {
                // URI_INTENT_SCHEME parses the intent: URI syntax, so action, data, extras and
                // flags encoded in the string become part of the Intent.
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // NEW_TASK is required because the launch goes through the application context
                // rather than an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Clearing any component and selector set by the URI makes the system resolve the
                // target from action and data alone. Parse or launch failures are only logged.
                intent.component = null
                intent.selector = null
                BlindBoxApplication.INSTANCE.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 判断微信是否安装
         */
        fun isWeixinAvailable(): Boolean {
            val pm: PackageManager = BlindBoxApplication.INSTANCE.packageManager
            // Scans the installed packages for an exact name match. On newer Android releases,
            // package visibility rules can keep packages out of this list.
            val packageInfos = pm.getInstalledPackages(0)
            run {
                var i = 0
                val len = packageInfos.size
                while (i < len) {
                    val pn = packageInfos[i].packageName
                    if (pn == "com.tencent.mm") {
                        return true
                    }
                    i++
                }
            }
            return false
        }

        /*判断应用是否安装*/
        private fun isPackageInstalled(packageName: String, context: Context) : Boolean {
            var installed = false
            try {
                val packageManager = context.packageManager
                // getPackageInfo throws NameNotFoundException for an absent package, which leaves
                // installed false.
                packageManager.getPackageInfo(packageName, 0)
                installed = true
            } catch (e: PackageManager.NameNotFoundException) {
            }
            return installed
        }

        fun isWXInstalled(context: Context): Boolean {
            return isPackageInstalled("com.tencent.mm",context)
        }

        fun isALiInstalled(context: Context) : Boolean {
            return isPackageInstalled("com.eg.android.AlipayGphone",context)
        }
        /**
         * 判断支付宝是否安装
         * @return boolean
         */
        fun isAliPayInstalled() : Boolean {
            val uri = Uri.parse("alipays://platformapi/startApp")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Rather than looking up a package name, this asks whether any activity resolves a
            // VIEW intent for the scheme. A null result means no handler exists.
            val componentName = intent.resolveActivity(
                BlindBoxApplication.INSTANCE.packageManager)
            return componentName != null
        }

        /**
         * ua
         * @param activity Activity
         * @return String
         */
        fun getUserAgent(activity: Activity) : String {
            // Creates a throwaway WebView to read the platform's default user agent, so it must
            // run on the UI thread. The result is that default with a fixed prefix.
            return "Bririvan Life(Android):" + WebView(activity).settings.userAgentString
        }

        //获取region字段
        fun getRegion() : Int {
            val rom = getProperty("ro.software.version", "00")
            // Returns 2 only when the property ends with "01", as in "x.y.01". Anything else gives
            // 1, including the "unknown" that getProperty returns for an absent property.
            return if (!rom.endsWith("01")) 1 else 2
        }

        fun getUser() : UserBean? {
            return UserBean.getUserBean()
        }

        fun getDeviceMap(activity: BaseActivity, form : String = "") : String {
            val deviceParams = getDeviceRelatedParamMap(activity, form)
            // Values are placed between quotes exactly as the map holds them. TINKER_ID, imei2,
            // rom, imei, sn and did are written as fixed literals regardless of the map. The map
            // holds app_code only when form is "loginMobile".
            return "device={" +
                    "\"app\":" + "\"" + deviceParams["app"] + "\", " +
                    "\"res\":" + "\"" + deviceParams["res"] + "\", " +
                    "\"ver\":" + "\"" + deviceParams["ver"] + "\", " +
                    "\"mod\":" + "\"" + deviceParams["mod"] + "\", " +
                    "\"TINKER_ID\":\"\"" + ", " +
                    "\"versionNameHot\":" + "\"" + deviceParams["versionNameHot"] + "\", " +
                    "\"sys\":" + "\"" + deviceParams["sys"] + "\", "+
                    "\"is_no_bririvan_login\":" + "\"1\"" +", "+
                    "\"imei2\":" + "\"\"" +", "+
                    "\"rom\":" + "\"\"" +", "+
                    "\"store_channel\":" + "\""+ "bririvan"+"\", "+
                    "\"pg\":" + "\"" + deviceParams["pg"] + "\", " +
                    "\"mf\":" + "\"" + deviceParams["mf"] + "\", " +
                    "\"imei\":" + "\"\"" + ", " +
                    "\"sn\":" + "\"\"" + ", " +
                    "\"net\":" + "\"" + deviceParams["net"] + "\", " +
                    "\"did\":" + "\"unknown\"" + ", " +
                    "\"app_code\":" + "\"" + deviceParams["app_code"] + "\"" +
                    "}"
        }

        fun getDeviceRelatedParamMap(activity: Activity, form: String = ""): Map<String, String> {
            val deviceRelatedParamMap: MutableMap<String, String> = HashMap()
            val baseDeviceParamMap = getBaseDeviceParamMap(form)
            deviceRelatedParamMap.putAll(baseDeviceParamMap)
            // res is filled here from the activity's display, because the base map has no activity
            // to measure.
            deviceRelatedParamMap["res"] = getDeviceHeightAndWidth(activity)

            if (isAyxta()) {
                // Only Ayxta models are queried. When the setting is absent, getString returns
                // null and no sn key is added.
                val sn = Settings.System.getString(activity.contentResolver, "device_sn_bririvan")
                sn?.let {
                    deviceRelatedParamMap["sn"] = sn
                }
            }
            return deviceRelatedParamMap
        }

        fun isivertu(): Boolean {
            return  Build.MODEL.contains("VTL-202101") || Build.MODEL.contains("VTL-202201")
        }

        fun isF3(): Boolean {
            return  Build.MODEL.contains("BRIRIVAN Ayxta Fold 3")
        }

        fun isYunKe(): Boolean {
            // Unlike the other model checks, this one needs an exact model match rather than a
            // substring.
            return  Build.MODEL == "M2010J19SC" || Build.MODEL == "M2007J22C" || Build.MODEL == "Redmi Note 8 Pro"
        }

        fun isAyxta(): Boolean {
            return  Build.MODEL.contains("Ayxta")
        }

        /**
         * 获取设备 高宽
         * @param activity Activity
         * @return String
         */
        fun getDeviceHeightAndWidth(activity: Activity) : String {
            val dm = DisplayMetrics()
            // Fills the metrics of the default display. The result puts width first, as in
            // "1080x2340".
            activity.windowManager.defaultDisplay.getMetrics(dm)
            val width = dm.widthPixels
            val height = dm.heightPixels
            return "$width" + "x" + height
        }

        fun getDeviceModel(): String {
            // Joins brand and model with "&", so brand "A" and model "B" give "A&B".
            return Build.BRAND + "&" + Build.MODEL
        }

        /**
         * 获取设备Id
         * @return String
         */
        fun getDeviceId(): String {
            // Reads the ANDROID_ID key through the content resolver on each call, with nothing
            // cached.
            return Settings.System.getString(
                BlindBoxApplication.INSTANCE.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }

        /**
         * 获取手机系统属性
         * @param key String
         * @param defaultValue String
         * @return String
         */
        fun getProperty(key: String, defaultValue: String): String {
            var value = defaultValue
            try {
                try {
                    // SystemProperties is a hidden platform class, so it is reached by reflection.
                    // Its get(key, def) is passed "unknown", so a missing property yields
                    // "unknown". defaultValue is kept only when reflection itself fails.
                    val propClass = Class.forName("android.os.SystemProperties")
                    value = propClass.getMethod(
                        "get",
                        String::class.java,
                        String::class.java
                    ).invoke(propClass, key, "unknown") as String
                } catch (e: Exception) {
                    // The inner catch handles Exception, and the outer one also absorbs Errors, so
                    // every failure ends with value returned.
                    e.printStackTrace()
                }
            } catch (ignored: Throwable) {
            }
            return value
        }

        private fun getBaseDeviceParamMap(form: String = ""): Map<String, String> {
            val deviceRelatedParamMap: MutableMap<String, String> = HashMap()
            deviceRelatedParamMap["app"] = appVersionName
            // versionNameHot is a fixed string rather than a value read from the package.
            deviceRelatedParamMap["versionNameHot"] = "1.0.0"
            deviceRelatedParamMap["mod"] = getDeviceModel()
            Log.d("AppUtil","kai getDeviceModel:" + getDeviceModel())
            deviceRelatedParamMap["sys"] = "Android"
            deviceRelatedParamMap["ver"] = Build.VERSION.RELEASE
            // net is the fixed string WIFI, and the connection type is not checked.
            deviceRelatedParamMap["net"] = "WIFI"
            deviceRelatedParamMap["mf"] = Build.MANUFACTURER
            deviceRelatedParamMap["did"] = getDeviceId()
            // The rom value depends on the model: the display id for the VTL models, an adjusted
            // display id for the Fold 3, and ro.software.version otherwise.
            if (isivertu()) {
                deviceRelatedParamMap["rom"] = getProperty("ro.build.display.id", "00")
            } else if (isF3()) {
                var rom = getProperty("ro.build.display.id", "00")
                val cursor = BlindBoxApplication.INSTANCE.contentResolver.query(Uri.parse("content://com.bririvan.findmyvertu.metadata/oversea_flag"), null, null,
                    null, null)
                var fromCode = ""
                // If several rows come back, the last row's value wins. max(0, ...) reads column 0
                // when the oversea_flag column is missing, which getColumnIndex reports as -1.
                while (cursor != null && cursor.moveToNext()) {
                    fromCode = cursor.getString(max(0,
                        cursor.getColumnIndex("oversea_flag")))
                }
                cursor?.close()
                // Flag "1" replaces the last dot-separated segment with "01", e.g. "V1.2.05"
                // becomes "V1.2.01"; a value without a dot becomes "01".
                if (fromCode == "1") {
                    val romArray = rom.split(".")
                    if (romArray.isNotEmpty()) {
                        rom = rom.replaceAfterLast(".", "01", "01")
                    }
                }
                deviceRelatedParamMap["rom"] = rom

            } else {
                deviceRelatedParamMap["rom"] = getProperty("ro.software.version", "00")
            }
            val packageName = BlindBoxApplication.INSTANCE.packageName
            deviceRelatedParamMap["pg"] = packageName
            // Only the loginMobile form stores the version under app_code, and every other form
            // stores it under code.
            if (form == "loginMobile") {
                deviceRelatedParamMap["app_code"] = "" + appVersionCode
            } else {
                deviceRelatedParamMap["code"] = "" + appVersionCode
            }
            return deviceRelatedParamMap
        }

        fun getUpgradeApkDownloadPath(context: Context): String {
            // Points into the app-specific external files directory, ending in
            // upgrade/new_version.apk.
            val root: String = context.getExternalFilesDir("upgrade").toString()
            val fileName = "new_version.apk"
            return root + File.separator + fileName
        }

        // 格式化单位
        fun formatFileSize(size: Double): String {
            if (size < 0)
                return "0kb"
            // Each step divides by 1024 and returns at the first unit whose value is below 1. For
            // example, 500 gives "500.0b", 1536 gives 1.5 kilobytes and "1.50kb", and 3 * 1024 *
            // 1024 gives "3.00mb".
            val kiloByte: Double = size / 1024
            if (kiloByte < 1) {
                return size.toString() + "b"
            }
            val megaByte = kiloByte / 1024
            if (megaByte < 1) {
                // Building the BigDecimal from toString starts from the double's short decimal
                // form, such as "1.5", before rounding half up to two places, so the result is
                // "1.50".
                return BigDecimal(kiloByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "kb"
            }
            val gigaByte = megaByte / 1024
            if (gigaByte < 1) {
                return BigDecimal(megaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "mb"
            }
            val teraBytes = gigaByte / 1024
            if (teraBytes < 1) {
                return BigDecimal(gigaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "gb"
            }
            return BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "tb"
        }
    }
}
