/*
 * Pairs a name with a phone number as a serializable value.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

data class UserInfo(val name: String, val phone: String) : Serializable {
    companion object {
        /**
         * Returns a fresh instance with both fields empty, not any stored user.
         */
        fun getUserInfo() = UserInfo("", "")
    }
}
