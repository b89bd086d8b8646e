/*
 * Pairs an Example with an integer id and a number, all immutable.
 */
package com.bririvan.blindbox.bean

data class OpenBean(
    val example: Example,
    val example_id: Int,
    val number: Int
)
