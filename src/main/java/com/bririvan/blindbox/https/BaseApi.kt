package com.bririvan.blindbox.https

import com.bririvan.blindbox.bean.BoxDetailsBean
import com.bririvan.blindbox.bean.BoxList
import com.bririvan.blindbox.bean.BoxListBean
import com.bririvan.blindbox.bean.CommentBean
import com.bririvan.blindbox.bean.HelpBean
import com.bririvan.blindbox.bean.LogBean
import com.bririvan.blindbox.bean.LotteryBase
import com.bririvan.blindbox.bean.LotteryBean
import com.bririvan.blindbox.bean.LotteryListBean
import com.bririvan.blindbox.bean.NumBean
import com.bririvan.blindbox.bean.OpenBoxBean
import com.bririvan.blindbox.bean.RankBean
import com.bririvan.blindbox.bean.RedeemBean
import com.bririvan.blindbox.bean.RedeemListBean
import com.bririvan.blindbox.bean.ScoreBean
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Methods that return a bare bean throw Retrofit's HttpException on a non-2xx status. The Response
 * variants, including the getXxxResponse twins, return that status instead, so the caller can
 * read the code and error body. An id parameter that defaults to 0 is still sent, so leaving it
 * out requests id 0 in the path or query. Every method with a Field parameter must keep
 * FormUrlEncoded, or Retrofit throws when that method is first called. Passing null for a Long?
 * Path value makes Retrofit throw IllegalArgumentException, while a null Query value, such as
 * commentDetail's uid, is left out of the URL. In bindStaff the form's user_id defaults to uid, so
 * the path and the body carry the same id unless a caller passes another. List calls default to
 * page 1 and send the page size as "max", which is 100 unless given. redeemUse returns
 * Response<Void>, so only its status carries a result.
 */
interface BaseApi {

    //获取单个盒子信息
    @GET("app/publicbox/example/{example_id}")
    suspend fun getSingleBox(@Path("example_id") example_id: Int = 0): Response<BoxList>

    //查询助力次数接口
    @GET("app/user/{user_id}/publicbox/luck/statistics")
    suspend fun getBoxNum(@Path("user_id") user_id: Int = 0): Response<NumBean>

    //场馆首页盲盒列表
    @GET("app/publicbox/example/list")
    suspend fun getBoxHome(
            @Query("example_id") example_id: Int = 0,
            @Query("sort") sort: Int = 1,
            @Query("page") page: Int = 1,
            @Query("max") size: Int = 100
    ): BoxListBean

    //场馆首页盲盒列表（返回 Response）
    @GET("app/publicbox/example/list")
    suspend fun getBoxHomeResponse(
            @Query("example_id") example_id: Int = 0,
            @Query("sort") sort: Int = 1,
            @Query("page") page: Int = 1,
            @Query("max") size: Int = 100
    ): Response<BoxListBean>

    //场馆界面
    @GET("app/publicbox/prize/list")
    suspend fun getBoxDetails(@Query("example_id") example_id: Int = 0): BoxDetailsBean

    //场馆界面（返回 Response）
    @GET("app/publicbox/prize/list")
    suspend fun getBoxDetailsResponse(@Query("example_id") example_id: Int = 0): Response<BoxDetailsBean>

    //开盒接口
    @POST("app/user/{user_id}/publicbox/log")
    @FormUrlEncoded
    suspend fun getResult(
            @Path("user_id") user_id: Int = 0,
            @Field("example_id") example_id: Int = 0
    ): Response<LotteryBean>

    //绑定企业微信相关
    @POST("app/user/{uid}/box/log")
    @FormUrlEncoded
    suspend fun bindStaff(
            @Path("uid") uid: Long,
            @Field("staff_id") staff_id: Long,
            @Field("corp_id") corp_id: Int,
            @Field("from_corp") from_corp: String,
            @Field("share_user_id") share_user_id: Int = 0,
            @Field("user_id") user_id: Long = uid
    ): LogBean

    //用户未开盒信息
    @GET("app/user/{user_id}/publicbox/number")
    suspend fun getNotOpenBox(@Path("user_id") user_id: Long = 0): OpenBoxBean

    //用户未开盒信息（返回 Response）
    @GET("app/user/{user_id}/publicbox/number")
    suspend fun getNotOpenBoxResponse(@Path("user_id") user_id: Long = 0): Response<OpenBoxBean>

    //凑单接口
    @GET("app/user/{user_id}/publicbox/pointshow")
    suspend fun getGiftsScore(@Path("user_id") user_id: Int = 0, @Query("luck_log_id") luck_log_id: Int = 0): ScoreBean

    //兑换
    @POST("app/user/{user_id}/publicbox/point_exchange")
    @FormUrlEncoded
    suspend fun exchangeScore(@Path("user_id") user_id: Int = 0, @Field("luck_log_id") luck_log_id: Int = 0):Response<LotteryBean>

    //获得已开礼盒列表
    @GET("app/user/{user_id}/publicbox/prize/luck/log")
    suspend fun getOpenedBox(@Path("user_id") user_id: Int = 0, @Query("page") page: Int = 1, @Query("max") size: Int = 100): LotteryBase

    //领取实物发货
    @POST("app/user/{user_id}/publicbox/receiving")
    @FormUrlEncoded
    suspend fun commitOrder(
            @Path("user_id") user_id: Int = 0,
            @Field("luck_log_id") luck_log_id: Int = 0,
            @Field("receiving_province") receiving_province: String,
            @Field("receiving_name") receiving_name: String,
            @Field("receiving_address") receiving_address: String,
            @Field("receiving_phone") receiving_phone: String
    ): Response<LotteryBean>

    //榜单信息
    @GET("app/publicbox/example/{example_id}/rank")
    suspend fun getRank(@Path("example_id") example_id: Int = 0): RankBean

    //未领取的开奖信息列表
    @GET("app/user/{uid}/publicbox/code")
    suspend fun getRedeemList(@Path("uid") uid: Long?): Response<RedeemListBean>

    //领取开奖兑换码，获取兑换码详细信息
    @PATCH("app/user/{uid}/publicbox/code/receive")
    @FormUrlEncoded
    suspend fun redeemReceive(@Path("uid") uid: Long?, @Field("code") code: String): Response<RedeemBean>

    //标记兑换码为已被使用
    @PATCH("app/user/{uid}/publicbox/code/exchange")
    @FormUrlEncoded
    suspend fun redeemUse(@Path("uid") uid: Long?, @Field("code_id") code_id: Long): Response<Void>

    //获取抽奖动态信息
    @GET("app/publicbox/prize/luck/openLog")
    suspend fun getLotteryUser(@Query("example_id")example_id: Int = 0):Response<LotteryListBean>

    //帮助信息
    @GET("app/publicbox/faq/help")
    suspend fun helpInfo():Response<HelpBean>

    //评论详情
    @GET("app/publicbox/faq/problem/{problem_id}")
    suspend fun commentDetail(@Path("problem_id")problemId: Int?,@Query("uid") uid: Long?):CommentBean

    //点赞接口
    @PATCH("app/user/{uid}/publicbox/faq/problem/{problem_id}/comment")
    suspend fun likeOrDislike(@Path("uid")uid:Long?,@Path("problem_id") problemId: Int?,@Query("type") type: Int):CommentBean
}
