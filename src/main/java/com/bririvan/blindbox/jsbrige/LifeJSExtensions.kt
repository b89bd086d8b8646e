/*
 * Wraps JSON in URL encoding in both directions between page and bridge, turning parse failures
 * into null rather than exceptions.
 */
package com.bririvan.blindbox.jsbrige

import java.net.URLDecoder
import java.net.URLEncoder

import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

fun JSONObject.toEncodedString(): String {
    val encoded = URLEncoder.encode(toString(), Charsets.UTF_8.name())
    // URLEncoder writes spaces as +, so they become %20: "a b" turns into a%20b, and a literal +
    // stays intact as %2B.
    return encoded.replace("+", "%20")
}

fun String.decodeToJSONOrNull(): JSONObject? {
    // URLDecoder also turns + into a space.
    val decoded = URLDecoder.decode(this, Charsets.UTF_8.name())
    return decoded.parseJSONOrNull()
}

fun String.parseJSONOrNull(): JSONObject? {
    return try {
        JSONObject(this)
    } catch (e: JSONException) {
        null
    }
}
