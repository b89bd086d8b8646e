/*
 * A serializable id, title and content, compared by all three values.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

data class BaseContentBean(val id: Int, val title: String, val content: String) : Serializable
