/*
 * Retrofit declaration of the bootstrap request, which posts a caller-built map as form fields and
 * parses the reply as BootstrapBean.
 */
package com.bririvan.blindbox.https

import com.bririvan.blindbox.bean.BootstrapBean
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BootsApi {
    @FormUrlEncoded
    @POST("script/bootstrap")
    suspend fun  bootstrap(@FieldMap map: MutableMap<String, String>): Response<BootstrapBean>

}
