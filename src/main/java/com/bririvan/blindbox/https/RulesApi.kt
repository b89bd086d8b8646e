/*
 * Retrofit call that fetches agreement content by key with a default corp header; a non-2xx reply
 * throws, because the bean is returned directly.
 */
package com.bririvan.blindbox.https

import com.bririvan.blindbox.bean.FeatureBean
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface RulesApi {

    /**
     * 获取公共内容
     */
    @GET("service/agreement/feature/{key}")
    suspend fun getFeatures(@Path("key") key:String,
                            @Header("corp") corp:String="luxbox"): FeatureBean

}
