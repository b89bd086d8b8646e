/*
 * Serializable holder of a booth picture string and two problem lists.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

data class HelpBean (
    val boothPicture: String,
    val categorySubProblem: List<CategorySubProblem>,
    val commonProblem: List<Problem>
): Serializable
