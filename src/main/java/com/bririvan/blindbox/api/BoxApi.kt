/*
 * Gathers the app's network calls into suspend functions that forward to the Retrofit services in
 * HttpUtils and return the raw Response for callers to check. Calls on baseApi pass only their
 * arguments, while calls on loginApi also send an authorization value. Most user-specific calls
 * fill in the current user's id themselves, read from AppUtils.getUser() or
 * UserBean.getUserBean(). The !! on those reads means they must run only after a user is stored,
 * or they throw NullPointerException. Being suspend functions, all must be called from a
 * coroutine.
 */
package com.bririvan.blindbox.api

import com.bririvan.blindbox.API_PAGE_SIZE
import com.bririvan.blindbox.bean.AddressListBean
import com.bririvan.blindbox.bean.BoxDetailsBean
import com.bririvan.blindbox.bean.BoxList
import com.bririvan.blindbox.bean.BoxListBean
import com.bririvan.blindbox.bean.HelpBean
import com.bririvan.blindbox.bean.LotteryBean
import com.bririvan.blindbox.bean.LotteryListBean
import com.bririvan.blindbox.bean.NumBean
import com.bririvan.blindbox.bean.OpenBoxBean
import com.bririvan.blindbox.bean.OrderListBean
import com.bririvan.blindbox.bean.RedeemBean
import com.bririvan.blindbox.bean.RedeemListBean
import com.bririvan.blindbox.bean.ScoreListBean
import com.bririvan.blindbox.bean.UserBean
import com.bririvan.blindbox.bean.UserInfoBean
import com.bririvan.blindbox.https.HttpUtils
import com.bririvan.blindbox.utils.AppUtils
import com.bririvan.blindbox.utils.Utils

import retrofit2.Response

/**
 * Has no instance state, and every function lives in the companion, so callers use
 * BoxApi.helpInfo() and the like without creating an object.
 */
class BoxApi {
    companion object {
        suspend fun helpInfo(): Response<HelpBean> {
            return HttpUtils.baseApi.helpInfo()
        }

        /**
         * id defaults to 0 and is forwarded unchanged.
         */
        suspend fun getSingleBox(id: Int = 0): Response<BoxList> {
            return HttpUtils.baseApi.getSingleBox(id)
        }

        suspend fun getBoxHome(id: Int=0, sort:Int= 1): Response<BoxListBean> {
            // The page size is fixed to API_PAGE_SIZE here, so callers choose only id and sort,
            // which default to 0 and 1.
            return HttpUtils.baseApi.getBoxHomeResponse(id,sort, size = API_PAGE_SIZE)
        }

        suspend fun getBoxDetails(id: Int): Response<BoxDetailsBean> {
            return HttpUtils.baseApi.getBoxDetailsResponse(id)
        }

        /**
         * Unlike the other box lookups, this one takes a Long id and forwards it without
         * conversion.
         */
        suspend fun getNotOpenBox(id: Long): Response<OpenBoxBean> {
            return HttpUtils.baseApi.getNotOpenBoxResponse(id)
        }

        /**
         * The user id comes from the caller here, not from the stored user.
         */
        suspend fun getResult(userid: Int, id: Int): Response<LotteryBean> {
            return HttpUtils.baseApi.getResult(userid, id)
        }

        suspend fun getLotteryUser(example_id: Int): Response<LotteryListBean> {
            return HttpUtils.baseApi.getLotteryUser(example_id)
        }

        suspend fun getBoxNum(): Response<NumBean> {
            // The stored user id goes through toInt() before sending, unlike the redeem calls
            // below, which pass it as stored.
            return HttpUtils.baseApi.getBoxNum(AppUtils.getUser()!!.id.toInt())
        }

        //接受兑换码
        suspend fun redeemReceive(code: String): Response<RedeemBean> {
            return HttpUtils.baseApi.redeemReceive(AppUtils.getUser()!!.id, code)
        }

        //使用兑换码
        suspend fun redeemUse(code_id: Long): Response<Void> {
            // Returns Response<Void>, so success can only be judged from the response status, not
            // from a body.
            return HttpUtils.baseApi.redeemUse(AppUtils.getUser()!!.id, code_id)
        }

        //兑换码列表
        suspend fun getRedeemList(): Response<RedeemListBean> {
            return HttpUtils.baseApi.getRedeemList(AppUtils.getUser()!!.id)
        }

        //提交订单
        suspend fun commitOrder(
            id: Int,
            province: String,
            name: String,
            address: String,
            phone: String
        ): Response<LotteryBean> {
            // These arguments are positional, unlike the named ones in the loginApi calls. Their
            // order must match the order the service method declares.
            return HttpUtils.baseApi.commitOrder(
                AppUtils.getUser()!!.id.toInt(),
                id,
                province,
                name,
                address,
                phone
            )
        }

        /**
         * The stored user's id goes through toInt(), and the same LotteryBean response type as
         * commitOrder comes back.
         */
        suspend fun exchangeScore(id: Int): Response<LotteryBean> {
            return HttpUtils.baseApi.exchangeScore(AppUtils.getUser()!!.id.toInt(), id)
        }

        //获取订单列表
        suspend fun getOrderList(
            state_cancel: Int?,
            state_pay: Int?,
            status: Int?,
            type: Int,
            page: Int,
        ): Response<OrderListBean> {
            // loginApi calls also send Utils.getAuthorization().
            return HttpUtils.loginApi.getOrderList(
                authorization = Utils.getAuthorization(),
                userId = AppUtils.getUser()!!.id.toInt(),
                page = page,
                status = status,
                state_pay = state_pay,
                state_cancel = state_cancel,
                type = type
            )
        }

        //获取积分订单列表
        suspend fun getScoreOrderList(
            state_pay: Int?,
            state_goods: Int?,
            state_cancel: Int?,
            state_refund: Int?,
            type: Int,
            page: Int,
        ): Response<ScoreListBean> {
            // Null status filters are forwarded unchanged, as in getOrderList. Only type and page
            // are always given.
            return HttpUtils.loginApi.getOrderScoreList(
                authorization = Utils.getAuthorization(),
                userId = AppUtils.getUser()!!.id.toInt(),
                type = type,
                page = page,
                state_pay = state_pay,
                state_goods = state_goods,
                state_cancel = state_cancel,
                state_refund = state_refund
            )
        }

        //取消订单
        suspend fun cancelOrder(
            orderID: Int,
            content: String? = "",
            reason: String? = "",
            goodsStatus: Int,
            amount: Int,
            refundType: Int
        ): Response<Void> {
            // This and the calls below read the user from UserBean.getUserBean() rather than
            // AppUtils.getUser(). A null content or reason becomes an empty string, so the service
            // gets text even when a caller passes null explicitly.
            return HttpUtils.loginApi.cancelOrder(
                authorization = Utils.getAuthorization(),
                userId = UserBean.getUserBean()!!.id.toInt(),
                order_id = orderID,
                content = content ?: "",
                amount = amount,
                reason = reason ?: "",
                goods_status = goodsStatus,
                refund_type = refundType
            )
        }

        //获取地址列表
        suspend fun getAddressList(): Response<AddressListBean> {
            return HttpUtils.loginApi.getAddressList(
                authorization = Utils.getAuthorization(),
                user_id = UserBean.getUserBean()!!.id.toInt()
            )
        }

        //获取用户信息
        suspend fun getUserInfo(): Response<UserInfoBean> {
            return HttpUtils.loginApi.getUserInfoResponse(
                authorization = Utils.getAuthorization(),
                user_id = UserBean.getUserBean()!!.id.toInt()
            )
        }

        //新建地址
        suspend fun newAddress(
            name: String,
            phone: String,
            province: String,
            city: String,
            area: String,
            address: String,
            tag: String,
            sort: String,
            is_default: String
        ): Response<AddressListBean> {
            // The caller's phone and address are sent under the names mobile and addr. sort and
            // is_default travel as strings, so the caller decides their formatting.
            return HttpUtils.loginApi.newAddress(
                authorization = Utils.getAuthorization(),
                user_id = UserBean.getUserBean()!!.id.toInt(),
                name = name,
                mobile = phone,
                province = province,
                city = city,
                area = area,
                addr = address,
                tag = tag,
                sort = sort,
                is_default = is_default
            )
        }

        //删除地址
        suspend fun deleteAddress(id: Int): Response<UserInfoBean> {
            // Only the address id is needed besides the user. The service answers with
            // UserInfoBean rather than an address list.
            return HttpUtils.loginApi.deleteAddress(
                authorization = Utils.getAuthorization(),
                user_id = UserBean.getUserBean()!!.id.toInt(),
                id = id
            )
        }

        //修改地址
        suspend fun modifyAddress(
            id: Int,
            name: String,
            phone: String,
            province: String,
            city: String,
            area: String,
            address: String,
            tag: String,
            sort: String,
            is_default: String
        ): Response<UserInfoBean> {
            // Sends the same fields as newAddress plus the id of the address to change, with the
            // same renaming of phone to mobile and address to addr.
            return HttpUtils.loginApi.modifyAddress(
                authorization = Utils.getAuthorization(),
                user_id = UserBean.getUserBean()!!.id.toInt(),
                id = id,
                name = name,
                mobile = phone,
                province = province,
                city = city,
                area = area,
                addr = address,
                tag = tag,
                sort = sort,
                is_default = is_default
            )
        }
    }
}
