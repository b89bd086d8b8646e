/*
 * Carries two integer counters; data-class equality compares both values together.
 */
package com.bririvan.blindbox.bean

data class NumBean(val stayOpenedNum: Int, val stayReceiveNum: Int)
