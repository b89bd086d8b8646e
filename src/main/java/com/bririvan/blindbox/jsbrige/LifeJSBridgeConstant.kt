/*
 * Holds the names shared with the page script: the registered interface name, the page-side
 * handler names and the request keys. It also holds the check that decides which synchronous
 * results are copied into a reply.
 */
package com.bririvan.blindbox.jsbrige

import org.json.JSONArray
import org.json.JSONObject

class LifeJSBridgeConstant {

    companion object {

        /**
         * webView setJavaScriptInterface 注册的类名
         */
        const val JS_INTERFACE_NAME = "\$_life_2"

        /**
         * web端注册请求处理方法名
         */
        const val WEB_HANDLE_REQUEST_METHOD = "requestHandler"

        /**
         * web端注册请求回调方法名
         */
        const val WEB_HANDLE_CALLBACK_METHOD = "callbackHandler"

        /**
         * Keys of the decoded request body; in onCallbackInvoke the name key carries the callback
         * id instead of a method name.
         */
        const val ATTR_NAME = "name"

        const val ATTR_PARAM = "param"

        const val ATTR_CALLBACK = "callback"


        /**
         * 函数允许的返回数据
         */
        val ALLOWED_RETURN_TYPE: Array<Class<out Any>> = arrayOf(
            String::class.java, Number::class.java,
            Boolean::class.java, Boolean::class.javaObjectType,
            JSONObject::class.java, JSONArray::class.java
        )

        /**
         * 验证返回类型是否支持传递
         */
        fun returnTypeIsAllowed(instance: Any): Boolean {
            // Returns true when the instance is of any listed type; Number covers boxed Integer,
            // Long and Double, so a returned 5 passes while a List does not.
            var matchClass: Class<*>? = null
            for (mClass in ALLOWED_RETURN_TYPE) {
                if (mClass.isInstance(instance)) {
                    matchClass = mClass
                    break
                }
            }
            return matchClass != null
        }

    }

}
