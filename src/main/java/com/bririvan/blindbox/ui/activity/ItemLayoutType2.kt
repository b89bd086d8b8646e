/*
 * Like ItemLayoutType1, it ignores model and position and always returns layout.
 */
package com.bririvan.blindbox.ui.activity

class ItemLayoutType2(private val layout:Int) :Function2<Any,Int,Int> {
    override fun invoke(model: Any, position: Int): Int {
       return layout
    }
}
