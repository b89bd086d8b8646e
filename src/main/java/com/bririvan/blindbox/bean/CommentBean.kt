/*
 * Holds one comment's fields as immutable values. Unlike the neighbouring beans it is not
 * Serializable, and data-class equality compares all thirteen properties.
 */
package com.bririvan.blindbox.bean

data class CommentBean(
    val category_id: Int,
    val common_weight: Int,
    val content: String,
    val created_at: Int,
    val deleted_at: Int,
    val fabulous: Int,
    val id: Int,
    val is_comment: Int,
    val status: Int,
    val step_on: Int,
    val title: String,
    val updated_at: Int,
    val weight: Int
)
