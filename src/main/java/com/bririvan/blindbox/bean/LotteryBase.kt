/*
 * Serializable plain class holding a count and a LotteryBean list; nothing here ties count to the
 * list's size.
 */
package com.bririvan.blindbox.bean

import java.io.Serializable

class LotteryBase(
    val count: Int,
    val list: List<LotteryBean>
):Serializable
