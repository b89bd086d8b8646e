/*
 * Declares a Retrofit call that posts form fields to check/{cid} and returns the raw Response, so
 * a non-2xx status comes back instead of being thrown.
 */
package com.bririvan.blindbox.https

import com.bririvan.blindbox.UPDATE_CID
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 *  desc   : App 更新网络请求
 */
interface AppUpdateApi {

    /**
     * FieldMap needs FormUrlEncoded; omitting cid sends UPDATE_CID.
     */
    @FormUrlEncoded
    @POST("check/{cid}")
    suspend fun update(@Path("cid") cid:Int=UPDATE_CID,@FieldMap map:Map<String,String>):Response<UpgradeBean>
}
