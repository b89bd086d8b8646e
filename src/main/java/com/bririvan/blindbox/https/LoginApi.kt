/*
 * Declares the Retrofit calls for signed-in user features: code login, profile, address book,
 * account deletion, order lists, refunds and cancelling unpaid orders. Most calls take the
 * Authorization header and user id from the caller. A few default them to Utils.getAuthorization()
 * and UserBean.getUserBean() instead. Kotlin evaluates those defaults at each call, so they need a
 * stored user at that moment. Calls returning Response let the caller read the status and error
 * body, while getUserInfo returns the bare bean, so a non-2xx reply throws instead.
 */
package com.bririvan.blindbox.https

import com.bririvan.blindbox.API_PAGE_SIZE
import com.bririvan.blindbox.bean.AddressListBean
import com.bririvan.blindbox.bean.OrderListBean
import com.bririvan.blindbox.bean.ScoreListBean
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.bean.UserInfoBean
import com.bririvan.blindbox.utils.Utils
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 需要登录的进行分页等参数处理示例
 */
interface LoginApi {

    /**
     * 发送手机验证码
     */
    @POST("code/{mobile}")
    suspend fun getMobileCode(@Path("mobile") mobile: String, @Query("cc") cc: String = "+86"):Response<Void>

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("user/login")
    suspend fun login(
        @Field("code") code: String,
        @Field("mobile") mobile: String,
        @Field("cc") cc: String, @FieldMap deviceMap: MutableMap<String, String>,
        @Header("active")active:String="",
        @Header("corp")corp:String="luxbox",
        @Header("Authorization")authorization: String=""
    ): Response<UserBean>

    /**
     * 用户信息
     */
    @GET("user/{user_id}")
    suspend fun getUserInfo(@Header("Authorization")authorization: String=Utils.getAuthorization(),
                @Path("user_id") user_id: Int=UserBean.getUserBean()!!.id.toInt()): UserInfoBean


    /**
     * 用户信息
     */
    @GET("user/{user_id}")
    suspend fun getUserInfoResponse(@Header("Authorization")authorization: String="",
                            @Path("user_id") user_id: Int=0):Response<UserInfoBean>



    /**
     * Callers pass the token and user id here, since leaving them out sends an empty Authorization
     * header and user 0.
     */
    @GET("user/{user_id}/address")
    suspend fun getAddressList(@Header("Authorization")authorization: String="",
                              @Path("user_id") user_id: Int=0):Response<AddressListBean>

    /**
     * Every address field is a required String, including sort and is_default, and the reply is
     * parsed as AddressListBean.
     */
    @FormUrlEncoded
    @POST("user/{user_id}/address")
    suspend fun newAddress(@Header("Authorization")authorization: String="",
                          @Path("user_id") user_id: Int=0,
                           @Field("name")  name:String ,
                           @Field("mobile")   mobile:String,
                           @Field("province")   province:String,
                           @Field("city")   city:String,
                           @Field("area")   area:String,
                           @Field("addr") addr:String,
                           @Field("tag")    tag:String ,
                           @Field("sort") sort:String ,
                           @Field("is_default") is_default:String ):Response<AddressListBean>

    /**
     * Form PUT carrying the same nine fields as newAddress, addressed by both user id and address
     * id, but its reply is parsed as UserInfoBean rather than the address list.
     */
    @FormUrlEncoded
    @PUT("user/{user_id}/address/{id}")
    suspend fun modifyAddress(@Header("Authorization")authorization: String="",
                           @Path("user_id") user_id: Int=0,
                              @Path("id")id: Int=0,
                           @Field("name")  name:String ,
                           @Field("mobile")   mobile:String,
                           @Field("province")   province:String,
                           @Field("city")   city:String,
                           @Field("area")   area:String,
                           @Field("addr") addr:String,
                           @Field("tag")    tag:String ,
                           @Field("sort") sort:String ,
                           @Field("is_default") is_default:String ):Response<UserInfoBean>


    /**
     * Both path ids default to 0, so callers must pass the real user and address ids.
     */
    @DELETE("user/{user_id}/address/{id}")
    suspend fun deleteAddress(@Header("Authorization")authorization: String="",
                              @Path("user_id") user_id: Int=0,
                              @Path("id")id: Int=0):Response<UserInfoBean>


    /**
     * The token and id default from the stored user; if getUserBean() returns null, the !! throws
     * before any request is built.
     */
    @DELETE("user/{user_id}/logoff")
    suspend fun deleteUser(@Header("Authorization")authorization: String=Utils.getAuthorization(),
                           @Path("user_id") user_id: Long=UserBean.getUserBean()!!.id):Response<Void>


    @FormUrlEncoded
    @POST("user/{userId}/order/refund")
    suspend fun cancelOrder(@Header("Authorization")authorization: String="",
                           @Path("userId") userId: Int=0,
                            @Field("order_id")order_id: Int,
                            @Field("content")content: String="",
                            @Field("amount")amount: Int,
                            @Field("reason")reason: String="",
                            @Field("goods_status")goods_status: Int?,
                            @Field("refund_type")refund_type: Int?):Response<Void>


    /**
     * page starts at 1 and max comes from API_PAGE_SIZE. A null status, state_pay or state_cancel
     * is omitted from the query string, so passing null drops that filter.
     */
    @GET("user/{userId}/order")
    suspend fun getOrderList(@Header("Authorization")authorization: String="",
                            @Path("userId") userId: Int=0,
                            @Query("page")page: Int=1,
                            @Query("max")max: Int=API_PAGE_SIZE,
                             @Query("type")type: Int=81,
                             @Query("status")status: Int?,
                             @Query("state_pay")state_pay: Int?,
                             @Query("state_cancel")state_cancel: Int?):Response<OrderListBean>


    /**
     * Same endpoint as getOrderList, but filtered by payment, goods, cancel and refund states and
     * parsed as ScoreListBean; type again defaults to 81.
     */
    @GET("user/{userId}/order")
    suspend fun getOrderScoreList(@Header("Authorization")authorization: String="",
                             @Path("userId") userId: Int=0,
                             @Query("page")page: Int=1,
                             @Query("max")max: Int=API_PAGE_SIZE,
                             @Query("type")type: Int=81,
                             @Query("state_pay")state_pay: Int?,
                             @Query("state_goods")state_goods: Int?,
                                  @Query("state_cancel")state_cancel: Int?,
                                  @Query("state_refund")state_refund: Int?):Response<ScoreListBean>


    /**
     * oid comes first so callers can pass only it. The user id and token default from the stored
     * user, and a missing user gives a null path value, which Retrofit rejects.
     */
    @DELETE("user/{uid}/publicbox/order/{oid}/cancel")
    suspend fun cancelUnpaidOrder(
        @Path("oid") oid: Int,
        @Path("uid") userId: Long?=UserBean.getUserBean()?.id,
        @Header("Authorization") authorization: String = Utils.getAuthorization()
    ): Response<Void>
}
