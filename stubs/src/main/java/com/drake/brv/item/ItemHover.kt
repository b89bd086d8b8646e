// Stand-in for com.drake.brv.item.ItemHover (BRV), written from this project's callers: marks a
// model as a hover (sticky) row. The stand-in adapter does not pin such rows.
package com.drake.brv.item

interface ItemHover {
    var itemHover: Boolean
}
