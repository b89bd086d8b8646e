/*
 * Groups a count with an OpenBean list; nothing here ties count to the list's size.
 */
package com.bririvan.blindbox.bean

data class OpenBoxBean(
    val count: Int,
    val list: List<OpenBean>
)
