package com.bririvan.blindbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 全局状态容器
 *
 * 用于跨组件共享列表刷新信号
 */
class Global {
    companion object {
        private val refreshList = MutableLiveData(0)

        /**
         * Each call wraps a new distinct LiveData. A new observer receives the current count at
         * once, starting from 0.
         */
        fun onListRefresh(): LiveData<Int> {
            return refreshList.distinctUntilChanged()
        }

        /** 延迟1秒后在主线程递增刷新计数 */
        fun postRefreshList() {
            CoroutineScope(Dispatchers.IO).launch {
                // The delay suspends on the main thread without blocking it. Each call adds one to
                // the current count, read and set at once on the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(1000)
                    refreshList.value = (refreshList.value ?: 0) + 1
                }
            }
        }
    }
}
