/*
 * Holds a user's profile as a serializable data class and rebuilds it from a JSON string kept by
 * SPHelper. getUserBean reads that string, parses it with org.json, and copies each field by key
 * into a new UserBean. Any missing key or value of the wrong type turns the whole result into
 * null, so callers get either a complete profile or nothing.
 */
package com.bririvan.blindbox.bean

import com.google.gson.JsonElement
import com.bririvan.blindbox.utils.SPHelper
import java.io.Serializable
import org.json.JSONObject

/**
 * Every property has a default, so UserBean() with no arguments is valid. id and score default to
 * -1, not 0. Only staff_id, token, hasButler, status, overdue and level are var and can be changed
 * after construction.
 */
data class UserBean(

    val id: Long = -1, //用户主id
    var staff_id: Long = 0, //顾问主id
    var token: String = "", //用户token
    val userName: String = "", //用户名称
    val avatar: String = "", //头像url
    val mobile: String = "", //手机号
    val email: String = "", //邮箱
    var hasButler: Boolean? = null, //是否分配管家
    val region: Int = 0, //区域id
    val csp: String = "400-0000-000", //区域热线
    val name: String = "", //真实姓名
    val id_number: String = "", //身份证号
    val gender: Int = 0, //1 男 2 女
    val age: Int = 0, //年龄
    val is_tiktok_course_card: Int = 0, //是否有训练营卡，0： 无 1：有
    val bbcc: Int = 0, //是否有黑钻卡，0 无  1有
    val tiktok_course_card_overdue: Int = 0, //训练营卡是否失效 0未失效  1失效
    val is_active: Int = 0, //是否激活0：未激活  1：已激活
    val trade: String = "", //行业
    val astro: Int = 0, //星座
    val sync: JsonElement? = null, //是否同步信息到web，1：是  0：否
    var status: Int = 0, //vip等级： 0：其他 1 普通 2 黄 3 蓝 4 红 5 沙 6托 7 黑 8钻 1000：店铺理货，10：为平台标签
    var overdue: Long = 0, //过期时间
    val sources: ArrayList<String>? = null, //极光标签
    val from: String = "", //来源 1:ECS可回收用户  0:其他
    val province: String = "", //所在省
    val city: String = "", //所在市
    var level: Int = 0, // 1 普通 2 黄 3 蓝 4 红 5 沙 6托 7 黑 8钻
    val coin: Long = 0, //福币余额
    val area: String = "", //地区
    val address: String = "", //详细地址
    val birthday: String = "", //生日
    val welcome: String = "", //欢迎语
    val active_time: Long = 0, //激活时间
    val score: Long = -1, //抽奖次数 odobox,商品秒杀抽奖机会
    val rong: String = "", //融云id token
    val wechat: String = "", //wechat openId
    val wechat_union: String = "", //wechat unionId
    val wechat_avatar: String = "", //微信头像
    val wechat_nickname: String = "", //微信昵称
    val userid: String = "",
    val couponNum: Int = 0, //抵用券数量
    val is_black_diamond_card: Int = 0,
    val black_diamond_card_overdue: Int = 0,
) : Serializable {

    companion object {
        /**
         * JvmStatic lets Java code call UserBean.getUserBean() directly instead of going through
         * Companion.
         */
        @JvmStatic
        fun getUserBean(): UserBean? {
            val userInfoStr = SPHelper.getUserInfoStr()
            // An empty stored string is taken to mean no saved user, and leads straight to the
            // null return below.
            if (userInfoStr.isNotEmpty()) {
                // The JSONObject is built outside the try, so a string that is not valid JSON
                // throws to the caller instead of giving null.
                val json = JSONObject(userInfoStr)
                return try {
                    // The strict getters throw when a key is absent, so every key read here must
                    // be present. userName and name are both read from "name", and userid is "id"
                    // read as text. hasButler is always false rather than read from the JSON. sync
                    // and sources are never read, so they keep their null defaults.
                    UserBean(
                        id = json.getLong("id"),
                        staff_id = json.getLong("staff_id"),
                        token = json.getString("token"),
                        userName = json.getString("name"),
                        avatar = json.getString("avatar"),
                        mobile = json.getString("mobile"),
                        email = json.getString("email"),
                        hasButler = false,
                        region = json.getInt("region"),
                        csp = json.getString("csp"),
                        name = json.getString("name"),
                        id_number = json.getString("id_number"),
                        gender = json.getInt("gender"),
                        age = json.getInt("age"),
                        is_tiktok_course_card = json.getInt("is_tiktok_course_card"),
                        bbcc = json.getInt("bbcc"),
                        tiktok_course_card_overdue = json.getInt("tiktok_course_card_overdue"),
                        is_active = json.getInt("is_active"),
                        trade = json.getString("trade"),
                        astro = json.getInt("astro"),
                        status = json.getInt("status"),
                        overdue = json.getLong("overdue"),
                        from = json.getString("from"),
                        province = json.getString("province"),
                        city = json.getString("city"),
                        level = json.getInt("level"),
                        coin = json.getLong("coin"),
                        area = json.getString("area"),
                        address = json.getString("address"),
                        birthday = json.getString("birthday"),
                        welcome = json.getString("welcome"),
                        active_time = json.getLong("active_time"),
                        score = json.getLong("score"),
                        rong = json.getString("rong"),
                        wechat = json.getString("wechat"),
                        wechat_union = json.getString("wechat_union"),
                        wechat_avatar = json.getString("wechat_avatar"),
                        wechat_nickname = json.getString("wechat_nickname"),
                        userid = json.getString("id"),
                        couponNum = json.getInt("couponNum"),
                        is_black_diamond_card = json.getInt("is_black_diamond_card"),
                        black_diamond_card_overdue = json.getInt("black_diamond_card_overdue")
                    )
                } catch (e: Throwable) {
                    // Catching Throwable also turns errors that are not exceptions into a null
                    // result, after the stack trace is printed.
                    e.printStackTrace()
                    null
                }
            } else {
                // Reached only when nothing is stored. A stored string that cannot be parsed still
                // throws from the JSONObject constructor above.
                return null
            }
        }
    }
}
