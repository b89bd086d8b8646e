/*
 * Keeps a refresh counter starting at 0; postRefresh adds one, and onRefresh observers are
 * notified only when the count changes.
 */
package com.bririvan.blindbox.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged

class RefreshViewModel : ViewModel() {
    private var refresh = MutableLiveData(0)

    fun onRefresh() = refresh.distinctUntilChanged()

    fun postRefresh() {
        refresh.postValue((refresh.value ?: 0) + 1)
    }
}
