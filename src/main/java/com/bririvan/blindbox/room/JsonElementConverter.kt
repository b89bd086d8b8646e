/*
 * Room type converter pair that stores a Gson JsonElement column as its JSON text and parses that
 * text back with the shared HttpUtils Gson instance.
 */
package com.bririvan.blindbox.room

import androidx.room.TypeConverter
import com.google.gson.JsonElement
import com.bririvan.blindbox.https.HttpUtils

class JsonElementConverter {

    @TypeConverter
    fun jsonElementToString(obj: JsonElement?): String {
        return obj.toString()
    }

    @TypeConverter
    fun stringToJsonElement(value: String): JsonElement {
        return HttpUtils.gson.fromJson(value, JsonElement::class.java)
    }

}
