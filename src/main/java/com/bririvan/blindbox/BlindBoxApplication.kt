/*
 * Holds a process-wide INSTANCE and sets global defaults for paging, state layouts and
 * pull-to-refresh. Startup configuration is stored in SPHelper as Gson JSON. The mBootstrap setter
 * writes it, and the getter parses the stored string on every read, so the backing field is never
 * read back.
 */
package com.bririvan.blindbox

import android.app.Application
import com.drake.brv.PageRefreshLayout
import com.drake.statelayout.StateConfig
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.bririvan.blindbox.bean.BootstrapBean
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.utils.SPHelper

class BlindBoxApplication : Application() {

    companion object {
        lateinit var INSTANCE: BlindBoxApplication
            private set

        /**
         * 获取用户信息
         * @return 用户信息，本地无用户信息时返回null
         */
        fun getUserInfo(): UserBean? {
            val str = SPHelper.getUserInfoStr()
            return if (str.isEmpty()) {
                null
            } else {
                // A non-empty stored string only selects this branch, and UserBean builds the
                // returned object itself.
                UserBean.getUserBean()
            }
        }
    }

    /**
     * 启动配置信息（从本地缓存读写）
     */
    var mBootstrap: BootstrapBean? = null
        get() {
            val json: String = SPHelper.getBootsInfoStr()
            // Parsing happens on every read, so a value written straight through SPHelper shows up
            // here too.
            return HttpUtils.gson.fromJson(json, BootstrapBean::class.java)
        }
        set(value) {
            // Assigning null is ignored and leaves the stored configuration unchanged.
            if (value != null) {
                field = value
                val toJson: String = HttpUtils.gson.toJson(value)
                SPHelper.setBootsInfoStr(toJson)
            }
        }

    override fun onCreate() {
        super.onCreate()
        // Reading INSTANCE before this line runs throws UninitializedPropertyAccessException.
        INSTANCE = this

        // 分页起始索引设为1
        PageRefreshLayout.startIndex = 1

        // 状态布局全局配置：空列表、加载、错误状态
        StateConfig.emptyLayout = R.layout.layout_list_empty
        StateConfig.errorLayout = R.layout.layout_list_empty
        StateConfig.loadingLayout = R.layout.layout_list_empty
        StateConfig.onLoading { }

        // SmartRefreshLayout下拉刷新和上拉加载更多组件
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { _, _ -> MaterialHeader(this) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout -> ClassicsFooter(this) }
    }
}
