/*
 * A named, mutable ArrayList of LotteryListBeanItem entries that adds no members of its own.
 */
package com.bririvan.blindbox.bean

class LotteryListBean : ArrayList<LotteryListBeanItem>()
