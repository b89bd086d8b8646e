/*
 * Pairs a fixed name with a click flag that can change after construction.
 */
package com.bririvan.blindbox.bean

data class ReasonBean(
    val name:String,
    var click:Boolean,
)
