/*
 * Drives the special-apply detail screen: it fetches one application, fetches the apply limit, and
 * submits an audit decision. Each method builds its parameters and fires an OkGo request. Its
 * anonymous Callback forwards the payload to SpecialOrderView only when handleUserError accepts
 * the response, and failures go to handleError. No method here depends on another's result.
 */
package com.elvatro.partner.mvp.order

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.Callback
import com.elvatro.partner.http.HashParams
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.SpecialApplyLimitModel
import com.elvatro.partner.model.SpecialOrderModel
import com.elvatro.partner.model.User

class SpecialOrderPresenter : BasePresenter<SpecialOrderView>() {

    fun getSpecialOrderDetail(user: User, applyNumber: String) {
        val param = HttpParams()
        param.put("id", user.userId)
        param.put("token", user.access_token)
        param.put("applyNumber", applyNumber)
        // applyNumber is used twice: "A1" gives a path ending in /special-apply/A1 and is also
        // sent as the applyNumber query parameter.
        val url = String.format("http://test.crm-rp-gateway.example/crm-rp/app/special-apply/%s", applyNumber)
        OkGo.get<LzyResponse<SpecialOrderModel>>(url)
                .params(param)
                .execute(object : Callback<LzyResponse<SpecialOrderModel>>() {
                    override fun onSuccess(response: Response<LzyResponse<SpecialOrderModel>>) {
                        if (handleUserError(response)) {
                            mView.getSpecialOrderSuccess(response.body().data)
                        }
                    }

                    override fun onError(response: Response<LzyResponse<SpecialOrderModel>>) {
                        handleError(response)
                    }
                })
    }

    /**
     * This is the same request and handling as getSpecialAmount in SpecialOrderListPresenter, but
     * it reports to SpecialOrderView.
     */
    fun getSpecialAmount(user: User) {
        val param = HttpParams()
        param.put("id", user.userId)
        param.put("token", user.access_token)
        OkGo.get<LzyResponse<SpecialApplyLimitModel>>("http://test.crm-rp-gateway.example/crm-rp/app/special-apply/limit")
                .params(param)
                .execute(object : Callback<LzyResponse<SpecialApplyLimitModel>>() {
                    override fun onSuccess(response: Response<LzyResponse<SpecialApplyLimitModel>>) {
                        if (handleUserError(response)) {
                            mView.getSpecialAmount(response.body().data)
                        }
                    }

                    override fun onError(response: Response<LzyResponse<SpecialApplyLimitModel>>) {
                        handleError(response)
                    }
                })
    }

    fun auditSpecialApply(user: User, applyNumber: String, auditType: Boolean, remark: String) {
        val param = HashParams()
        param.put("id", user.userId)
        param.put("token", user.access_token)
        param.put("applyNumber", applyNumber)
        // auditType goes out as the JSON boolean doAgree, so true is sent as doAgree: true, with
        // remark alongside it.
        param.put("doAgree", auditType)
        param.put("remark", remark)
        OkGo.post<LzyResponse<Boolean>>("http://test.crm-rp-gateway.example/crm-rp/app/special-apply/audit")
                .upJson(param.toJson())
                .execute(object : Callback<LzyResponse<Boolean>>() {
                    override fun onSuccess(response: Response<LzyResponse<Boolean>>) {
                        if (handleUserError(response)) {
                            // The Boolean payload is not inspected; passing handleUserError alone
                            // triggers auditSpecialApplySuccess.
                            mView.auditSpecialApplySuccess()
                        }
                    }

                    override fun onError(response: Response<LzyResponse<Boolean>>) {
                        handleError(response)
                    }
                })
    }
}
