/*
 * Pairs a count with a list of ScoresBean entries; the count is passed in separately and is not
 * computed from the list.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

data class ScoreListBean(
    val count: Int,
    val list: List<ScoresBean>
) : Serializable
