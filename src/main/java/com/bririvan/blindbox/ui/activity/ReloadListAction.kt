/*
 * Zero-argument callback that reloads the address list through AddressActivity.getList.
 */
package com.bririvan.blindbox.ui.activity

class ReloadListAction (private val activity: AddressActivity) :()->Unit {
    override fun invoke() {
        reloadList()
    }

    fun reloadList (){
        activity.getList()
    }
}
