/*
 * Layout chooser that returns the same given layout for every item.
 */
package com.bririvan.blindbox.ui.activity

class ItemLayoutType1(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
