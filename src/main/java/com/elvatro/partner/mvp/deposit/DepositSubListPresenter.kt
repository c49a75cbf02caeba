/*
 * Requests the sub-orders of one deposit order by depNo and storeId and hands the whole
 * DepositSubListModel to the view. With it goes a flag that says whether any amountInfo entry
 * carries subItems. Loading is shown before the request, and the success path first passes through
 * handleUserError.
 */
package com.elvatro.partner.mvp.deposit

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.Callback
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.deposit.DepositSubListModel
import com.elvatro.partner.utils.extend.isNotNullOrEmpty

class DepositSubListPresenter : BasePresenter<DepositSubListView>() {

    /**
     * 获取定金子订单列表
     */
    fun getDepositListData(depNo: String, storeId: String) {
        ShowLoading()

        val params = HttpParams().apply {
            put("depNo", depNo)
            put("storeId", storeId)
        }

        OkGo.get<LzyResponse<DepositSubListModel>>("https://test.crm-rp-gateway.example/crm-rp-bff/deposit-order/sub-list")
                .params(params)
                .execute(object : Callback<LzyResponse<DepositSubListModel>>() {
                    override fun onSuccess(response: Response<LzyResponse<DepositSubListModel>>) {
                        if (handleUserError(response)) {
                            // If the list is empty or missing, nothing reaches the view.
                            // DepositPresenter, by contrast, calls listNoMore in that case.
                            if ((response.body()?.data)?.list.isNotNullOrEmpty()) {

                                var isShowSubList = false

                                // amountInfo is checked apart from list. For example, entries with
                                // subItems [empty, [a]] give true, and an empty amountInfo gives
                                // false.
                                if (response.body().data.amountInfo.isNotNullOrEmpty()) {
                                    for (i in 0 until response.body().data.amountInfo.size) {
                                        if (response.body().data.amountInfo[i].subItems.isNotNullOrEmpty()) {
                                            isShowSubList = true
                                        }
                                    }
                                }

                                mView.getDepositSubData(response.body().data, isShowSubList)
                            }
                        }
                    }

                    override fun onError(response: Response<LzyResponse<DepositSubListModel>>) {
                        // Failures go only to handleError, and no view callback follows.
                        handleError(response)
                    }
                })
    }
}
