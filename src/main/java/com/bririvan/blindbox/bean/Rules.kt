/*
 * Holds one content entry as a flat set of immutable values: text fields, numeric counters and
 * flags, editor details and two image lists.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

/**
 * As a data class, its equality, hashing and copy cover all thirty-one properties; for Java
 * serialization to succeed, the ContentImage and Image elements must be serializable too.
 */
data class Rules(
    val browse: Int,
    val category_item_id: Int,
    val content: String,
    val content_id: Int,
    val content_images: List<ContentImage>,
    val content_title: String,
    val created_at: Int,
    val desc: String,
    val editor_avatar: String,
    val editor_header: String,
    val editor_id: Int,
    val favorite: Int,
    val from: String,
    val id: Int,
    val images: List<Image>,
    val is_collect: Int,
    val is_staff: Int,
    val like: Int,
    val nickname: String,
    val origin_category_item_id: Int,
    val origin_corp_id: Int,
    val origin_service_id: Int,
    val service_id: Int,
    val sort: Int,
    val state_line: Int,
    val sub_title: String,
    val title: String,
    val type_id: Int,
    val type_name: String,
    val updated_at: Int,
    val url: String
) : Serializable
