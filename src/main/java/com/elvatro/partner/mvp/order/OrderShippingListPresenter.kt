/*
 * Asks the server to email an order's shipping list. sendMail posts the user id and token, the
 * target address, the main order number and the store id as JSON, then reports back through the
 * base view. No loading indicator is shown before the request, and success is signalled by passing
 * a fixed message to showError.
 */
package com.elvatro.partner.mvp.order

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BaseMvpView
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.Callback
import com.elvatro.partner.http.HashParams
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.User

class OrderShippingListPresenter : BasePresenter<BaseMvpView>() {

    fun sendMail(user: User, mail: String, orderNumber: String, storeId: String) {
        val param = HashParams()
        param.put("id", user.userId)
        param.put("token", user.access_token)
        param.put("email", mail)
        param.put("mainOrderNumber", orderNumber)
        param.put("storeId", storeId)
        OkGo.post<LzyResponse<String>>("http://test.crm-rp-gateway.example/crm-rp/app/order/shipping-list/send-email")
                .upJson(param.toJson())
                .execute(object : Callback<LzyResponse<String>>() {
                    override fun onSuccess(response: Response<LzyResponse<String>>) {
                        // The String payload is never read; passing handleUserError is what counts
                        // as sent.
                        if (handleUserError(response)) {
                            mView.showError("发送成功")
                        }
                    }

                    override fun onError(response: Response<LzyResponse<String>>) {
                        handleError(response)
                    }
                })
    }
}
