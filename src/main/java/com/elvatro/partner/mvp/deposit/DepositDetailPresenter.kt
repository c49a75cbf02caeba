/*
 * Loads the detail of one deposit order through a GET request, either a main order keyed by depNo
 * or a sub-order keyed by depSubNo, both scoped by storeId. Each method first shows loading. On
 * success it passes the response through handleUserError, and only when that returns true does it
 * hand the DepositDetailBean to the view. Along with the bean the view gets a flag that says
 * whether any amountInfo entry has non-empty subItems. Failures go only to handleError, and the
 * view gets no callback on that path.
 */
package com.elvatro.partner.mvp.deposit

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.Callback
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.deposit.DepositDetailBean
import com.elvatro.partner.utils.extend.isNotNullOrEmpty

class DepositDetailPresenter : BasePresenter<DepositDetailView>() {

    /**
     * 获取主定金订单详情
     */
    fun getMainDetail(depNo: String, storeId: String) {
        ShowLoading()

        val params = HttpParams().apply {
            put("depNo", depNo)
            put("storeId", storeId)
        }

        OkGo.get<LzyResponse<DepositDetailBean>>("https://test.crm-rp-gateway.example/crm-rp-bff/deposit-order/main/order-detail")
                .params(params)
                .execute(object : Callback<LzyResponse<DepositDetailBean>>() {
                    override fun onSuccess(response: Response<LzyResponse<DepositDetailBean>>) {
                        if (handleUserError(response)) {
                            //判断是否需要展示明细
                            var isShowDetail = false
                            // The flag turns true once any amountInfo entry has subItems. For
                            // example, three entries whose subItems are empty, null and two items
                            // give true, while an empty or null amountInfo leaves it false. The
                            // loop never sets the flag back to false, so later entries cannot undo
                            // an earlier match.
                            if ((response.body()?.data)?.amountInfo.isNotNullOrEmpty()) {
                                for (i in 0 until response.body().data.amountInfo.size) {
                                    if (response.body().data.amountInfo[i].subItems.isNotNullOrEmpty()) {
                                        isShowDetail = true
                                    }
                                }
                            }
                            // The body and its data are read here without null checks, because the
                            // view callback takes a non-null DepositDetailBean.
                            mView.getDepositDetailSuccess(response.body().data, isShowDetail)
                        }
                    }

                    override fun onError(response: Response<LzyResponse<DepositDetailBean>>) {
                        handleError(response)
                    }
                })
    }

    /**
     * 获取定金子订单详情
     */
    fun getSubDetail(depSubNo: String, storeId: String) {
        // Same flow as getMainDetail: only the endpoint and the depSubNo key differ, and the
        // subItems scan below builds the same flag.
        ShowLoading()

        val params = HttpParams().apply {
            put("depSubNo", depSubNo)
            put("storeId", storeId)
        }

        OkGo.get<LzyResponse<DepositDetailBean>>("https://test.crm-rp-gateway.example/crm-rp-bff/deposit-order/sub/order-detail")
                .params(params)
                .execute(object : Callback<LzyResponse<DepositDetailBean>>() {
                    override fun onSuccess(response: Response<LzyResponse<DepositDetailBean>>) {
                        if (handleUserError(response)) {
                            //判断是否需要展示明细
                            var isShowDetail = false

                            if ((response.body()?.data)?.amountInfo.isNotNullOrEmpty()) {
                                for (i in 0 until response.body().data.amountInfo.size) {
                                    if (response.body().data.amountInfo[i].subItems.isNotNullOrEmpty()) {
                                        isShowDetail = true
                                    }
                                }
                            }
                            mView.getDepositDetailSuccess(response.body().data, isShowDetail)
                        }
                    }

                    override fun onError(response: Response<LzyResponse<DepositDetailBean>>) {
                        handleError(response)
                    }
                })
    }
}
