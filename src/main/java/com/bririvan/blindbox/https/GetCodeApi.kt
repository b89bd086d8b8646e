/*
 * Retrofit request that posts a mobile number in the path and its country code as the cc query.
 */
package com.bririvan.blindbox.https

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GetCodeApi {
    /**
     * 发送手机验证码
     */
    @POST("code/{mobile}")
    suspend fun getMobileCode(
        @Path("mobile") mobile: String, @Query("cc") cc: String
    ): Response<Void>
}
