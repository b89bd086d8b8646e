/*
 * Groups Problem items under an id and a name. Java serialization of this object also needs each
 * Problem to be Serializable.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

data class CategorySubProblem(
    val id: Int,
    val name: String,
    val problems: List<Problem>
) : Serializable
