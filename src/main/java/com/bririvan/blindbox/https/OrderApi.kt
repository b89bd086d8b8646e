/*
 * Retrofit calls for creating a box order and for making a named directory under a parent
 * directory, both sent as form posts.
 */
package com.bririvan.blindbox.https

import com.bririvan.blindbox.bean.OrderBean
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface OrderApi {

    /**
     * userId and the newstaff header come from the caller rather than stored state, and log_id
     * defaults to 1.
     */
    @FormUrlEncoded
    @POST("user/{userId}/publicbox/order/create")
    suspend fun createOrder(@Header("newstaff") newstaff: Long,
                          @Path("userId") userId: Int,
                            @Field("example_id") example_id: Int,
                            @Field("example_count") example_count: Int,
                            @Field("log_id") log_id: Int=1): Response<OrderBean>

    @FormUrlEncoded
    @POST("user/{userId}/parent/{parentId}/dir")
    suspend fun mkdir(@Path("userId") userId: Int,
                            @Path("parentId") parentId: Int,
                            @Field("name") dirname: String
                      ): Response<Void>

}
