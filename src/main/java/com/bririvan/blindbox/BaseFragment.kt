package com.bririvan.blindbox

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Fragment基类
 *
 * 提供懒加载支持的Fragment基类
 * 当Fragment可见时才执行数据加载
 */
abstract class BaseFragment : Fragment() {

    /**
     * 标记是否已初始化完成
     */
    private var isPrepared = false

    /**
     * 标记是否已执行过懒加载
     */
    protected var isLazyLoaded = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // isPrepared is set once the fragment's activity is created. onLazyLoad runs now if the
        // fragment is visible, else when setUserVisibleHint makes it visible.
        isPrepared = true
        lazyLoad()
    }

    /**
     * 执行懒加载
     *
     * 条件：
     * 1. Fragment可见
     * 2. 已初始化完成
     * 3. 未执行过懒加载
     */
    private fun lazyLoad() {
        // A repeat call after the first load goes to stopLoad instead, so onLazyLoad runs at most
        // once per lifetime.
        if (!userVisibleHint || !isPrepared || isLazyLoaded) {
            if (isLazyLoaded) {
                stopLoad()
            }
            return
        }

        // 执行懒加载
        onLazyLoad()
        isLazyLoaded = true
    }

    /**
     * 懒加载方法
     *
     * 在Fragment可见且首次可见时执行
     * 子类需要重写此方法实现数据加载
     */
    abstract fun onLazyLoad()

    /**
     * 停止加载（预留方法，当前为空实现）
     */
    private fun stopLoad() {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lazyLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing both flags lets onLazyLoad run again if this instance is created again.
        isLazyLoaded = false
        isPrepared = false
    }
}
