/*
 * Stores app flags and serialized strings in one private SharedPreferences file, reached through
 * BlindBoxApplication.INSTANCE. Every setter commits synchronously. Flag getters default to true
 * and string getters default to an empty string. clear wipes the whole file but keeps the
 * first-launch flag.
 */
package com.bririvan.blindbox.utils

import android.content.Context
import android.content.SharedPreferences
import com.bririvan.blindbox.BlindBoxApplication

class SPHelper {
    companion object {
        private const val SP_FILE_NAME = "blindbox_sp_file"
        private const val USER_INFO = "user_info_key"
        private const val IS_FIRST = "is_first"
        private const val IS_PLAY_BGM = "is_play_bgm"
        private const val BOOTS_INFO_KEY = "boots_token_key"

        fun setIsFirst(isFirst: Boolean) {
            // commit writes to disk on the calling thread, and its success result is ignored.
            getSp().edit().putBoolean(IS_FIRST,isFirst).commit()
        }

        fun getIsFirst(): Boolean {
            // Reads true until setIsFirst(false) has been stored.
            return getSp().getBoolean(IS_FIRST,true)
        }

        fun setPlayBGM(isPlay: Boolean) {
            getSp().edit().putBoolean(IS_PLAY_BGM,isPlay).commit()
        }

        fun isPlayBGM(): Boolean {
            return getSp().getBoolean(IS_PLAY_BGM,true)
        }

        fun setUserInfoStr(string: String) {
            getSp().edit().putString(USER_INFO,string).commit()
        }

        fun getUserInfoStr(): String {
            // The elvis covers getString's nullable platform return type.
            return getSp().getString(USER_INFO,"") ?: ""
        }

        fun setBootsInfoStr(data: String) {
            getSp().edit().putString(BOOTS_INFO_KEY,data).commit()
        }

        fun getBootsInfoStr(): String {
            return getSp().getString(BOOTS_INFO_KEY,"") ?: ""
        }

        fun clear(context: Context) {
            // The first-launch flag survives a clear
            val isFirst = getIsFirst()
            // This uses the given context instead of INSTANCE, but the same file name and mode
            // open the same preferences.
            with(context.getSharedPreferences(SP_FILE_NAME,Context.MODE_PRIVATE).edit()) {
                clear()
                commit()
            }
            // The flag is written back after the clear, so it keeps its saved value rather than
            // falling back to the default.
            setIsFirst(isFirst)
        }

        /**
         * Every call depends on INSTANCE being initialized before any method here runs.
         */
        private fun getSp(): SharedPreferences {
            return BlindBoxApplication.INSTANCE.getSharedPreferences(SP_FILE_NAME,Context.MODE_PRIVATE)
        }
    }
}
