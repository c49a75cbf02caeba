/*
 * Fetches one order's detail for the order detail screen. getOrderDetail shows loading, then posts
 * a JSON body built from the store user id and the display number. The anonymous Callback reports
 * the result to OrderDetailView only when handleUserError accepts the response; transport failures
 * go to handleError.
 */
package com.elvatro.partner.mvp.order

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.Callback
import com.elvatro.partner.http.HashParams
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.OrderDetailModel
import com.elvatro.partner.model.User

class OrderDetailPresenter : BasePresenter<OrderDetailView>() {

    fun getOrderDetail(user: User, toUserId: String, orderNumber: String) {
        ShowLoading()
        val param = HashParams()
        param.put("storeUserId", toUserId)
        param.put("displayNumber", orderNumber)
        // order numbers starting with "R0" use show type 1, all others type 2
        param.put("showType", if (orderNumber.startsWith("R0")) {
            "1"
        } else {
            "2"
        })
        // By this point showType is "1" for "R0123" and "2" for "r0123" or "S0123", because
        // startsWith here is case-sensitive.
        OkGo.post<LzyResponse<OrderDetailModel>>("http://test.crm-rp-gateway.example/crm-mobile/order/detail")
                .upJson(param.toJson())
                .execute(object : Callback<LzyResponse<OrderDetailModel>>() {
                    override fun onSuccess(response: Response<LzyResponse<OrderDetailModel>>) {
                        // The model is passed on even if it is null, which the nullable parameter
                        // of getOrderSuccess allows. The view is not called at all when
                        // handleUserError returns false.
                        if (handleUserError(response)) {
                            mView.getOrderSuccess(response.body().data)
                        }
                    }

                    override fun onError(response: Response<LzyResponse<OrderDetailModel>>) {
                        handleError(response)
                    }
                })
    }
}
