/*
 * Holds bootstrap configuration values, each with a default, and can rebuild a bean from the
 * cached bootstrap JSON in which only pay_url_list is filled and every other field keeps its
 * default.
 */
package com.bririvan.blindbox.bean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bririvan.blindbox.utils.SPHelper
import java.io.Serializable
import java.lang.reflect.Type
import org.json.JSONObject

/**
 * Defaults are computed products, so setup defaults to 43200 and butler_timeout to 1800000.
 */
data class BootstrapBean(
    val content_url: String = "",
    val pay_url: String = "",
    val member_money: String = "198",
    val contact_url: String = "https://contact.example/",
    val contact:String = "",
    val pay_url_list:List<OtherBean>? = null,
    val contact_phone: String = "",
    val privacy: String = "",
    val center_pay: String = "https://center.example",
    val base_doctor_url: String = "",
    val scan_url: String = "",
    val cls_url: String = "",
    val now: Long = 0,
    val routeCount: Long = 400,
    val is_upload_contacts:Boolean = false,
    val is_integral_recharge:Boolean = false,
    val tabs: OtherBean? = null,
    val splash: OtherBean? = null,
    val base_pictorial_url: String = "https://api.example/magazine/user/",
    val new_base_pictorial_url: String = "https://center.example/api/content/article/feature/",
    val is_show_favorite: Boolean = true,
    val is_show_share: Boolean = true,
    val is_show_automatically_round: Boolean = true,
    val is_show_setting: Boolean = true,
    val article_prefix : String = "https://share.example/c/",
    val setup: Long = 12 * 60 * 60,
    val image_prefix: String = "https://images.example/",
    val butler_timeout: Long = 30 * 60 * 1000,
    val webViewBackstackSkipList: List<String> = arrayListOf(),

    ) : Serializable {
    // Builds a bean from the cached bootstrap JSON, keeping only its pay_url_list
    fun getBootsData(): BootstrapBean {
        val boots = SPHelper.getBootsInfoStr()
        // The org.json calls throw JSONException if the cached string is not valid JSON or lacks a
        // pay_url_list array.
        val listString = JSONObject(boots).getJSONArray("pay_url_list")
        // The anonymous TypeToken subclass keeps the generic element type that erasure would drop,
        // so Gson builds OtherBean elements rather than maps.
        val type: Type = object : TypeToken<List<OtherBean?>?>() {}.type
        // Values held by the receiver are ignored.
        return BootstrapBean(
            pay_url_list = Gson().fromJson<List<OtherBean>?>(
                listString.toString(),
                type
            )
        )
    }
}
