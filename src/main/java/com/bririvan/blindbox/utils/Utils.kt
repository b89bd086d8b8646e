/*
 * Holds stateless static helpers in a companion object for phone checks, network-type flags,
 * authorization header text, status-bar styling, yuan/fen money conversion and the soft keyboard.
 * The header builders read the stored user, so they need one to exist first.
 */
package com.bririvan.blindbox.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.bririvan.blindbox.BaseActivity
import com.bririvan.blindbox.bean.UserBean
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern

class Utils {
    companion object {
        //判断是否是手机号码
        fun isPhone(phone: String): Boolean {
            // Requires exactly 11 digits: one of the listed prefixes plus eight more digits, e.g.
            // 13812345678 matches while 14012345678 fails because 14 must be followed by 5 to 9.
            val p = Pattern.compile("^((13[0-9])|(14[5-9])|(15([0-3]|[5-9]))|(16[6-7])|(17[1-8])|(18[0-9])|(19[1|3])|(19[5|6])|(19[8|9]))\\d{8}$")
            return p.matcher(phone).matches()
        }

        @JvmStatic
        fun getNetwork(context:Context):Int{
            // Bit flags: 4 Ethernet, 2 Wi-Fi, 1 cellular, combined with or, so Wi-Fi plus cellular
            // gives 3.
            var networkTypes =0
            val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network, capabilities is null, each == true check is false, and the
            // result stays 0.
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if(capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true){
                networkTypes = networkTypes.or(0x00000004)
            }
            if(capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true){
                networkTypes = networkTypes.or(0x00000002)
            }
            if(capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true){
                networkTypes = networkTypes.or(0x00000001)
            }
            return networkTypes
        }
        fun getAuthorization():String{
            // Each !! throws when no user is stored; the user id is cut to Int before it goes into
            // the header.
            val token = AppUtils.getUser()!!.token
            return "V-TOKEN luxbox:client=app;from=app;id=${UserBean.getUserBean()!!.id.toInt()};token=${token}"
        }

        fun getLoginAuthorization(activity: BaseActivity,form:String="",mobile:String,code:String,cc:String):String{
            // form defaults to empty and is only passed on to getDeviceMap, whose text follows
            // code= after a semicolon.
            return "V-SMS luxbox:client=app;from=app;cc=${cc};mobile=${mobile};code=${code};${AppUtils.getDeviceMap(
                activity, form
            )}"
        }

        /**
         * 设置状态栏白底黑字
         */
        fun changeStatusColor(context: Activity): Unit {
            // Assigning rather than or-ing clears earlier flags; the second step keeps the
            // full-screen layout and adds dark status-bar icons.
            context.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            context.window.decorView.systemUiVisibility =
                context.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        /**
         * @细节注意：使用此便捷方法需要特别注意，小金额的Double数值传入时，需要使用BigDecimal(double val).toString()的方式进行对象创建，否则 会导致精度问题。
         * @param valStr BigDecimal 能准确运算的String数值
         * @return 单位为分的整型数值
         */
        fun yuanStrToFen(valStr: String): Long {
            // Goes through Double first: "12.34" gives 1234, but "12.345" gives 1234.5 and
            // longValueExact throws ArithmeticException; non-numeric text throws
            // NumberFormatException.
            val amountBigDecimal = BigDecimal(valStr.toDouble().toString())
            return amountBigDecimal.multiply(BigDecimal.valueOf(100)).longValueExact()
        }

        /**
         * 分转换成元，保留两位小数
         */
        fun fenToYuan(fen: Long?): String {
            // Throws when fen is null; divides in Double, then rounds half-up to two places, e.g.
            // 1234 gives "12.34" and 5 gives "0.05".
            val amount = fen!! / 100.0
            return BigDecimal(amount.toString()).setScale(
                2,
                RoundingMode.HALF_UP
            ).toPlainString()
        }


        fun fenToYuanTrimmed(price: Int): String = fenToYuanTrimmed(price.toLong())

        fun fenToYuanTrimmed(price: Long): String {
            var retVal: String? = ""
            // Reparses fenToYuan's text and drops the fraction when whole: 1200 gives "12", while
            // 1250 gives "12.5" because Double text loses the trailing zero.
            val amount = fenToYuan(price).toDouble()
            val intV = amount.toInt()
            if (intV.minus(amount) == 0.0) {
                retVal = intV.toString()
            } else {
                retVal = amount.toString()
            }
            return retVal
        }

        fun hide(context: Context, tv: EditText) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Unlike hides(), this keeps a keyboard that was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(tv.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        }

        fun show(context: Context, tv: EditText) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(tv, 0)
        }

        fun hides(context: Context, tv: EditText) {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(tv.windowToken, 0) //强制隐藏键盘
        }

        /**
         * 乘以100后保留两位小数
         */
        fun getTwoNum(price: Double): String {
            var amount: Double = price
            amount *= 100
            // BigDecimal(Double) takes the binary value as is, then the scale-2 rounding fixes two
            // decimals, e.g. 1.5 becomes "150.00".
            return BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toString()
        }
    }
}
