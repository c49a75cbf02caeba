/*
 * Requests a year's settlement entries for a group and passes the view only the settlementInfoList
 * from the response. listNoMore covers a missing body, an empty list, and errors that handleError
 * accepts.
 */
package com.elvatro.partner.mvp.presenter

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.TaskSettlementByMonthVO
import com.elvatro.partner.mvp.contract.SettlementCenterSelectDateView

class SettlementCenterSelectDatePresenter : BasePresenter<SettlementCenterSelectDateView>(){
    /**
     * 获取任务列表
     *
     * @param yearMonth 年份
     */
    fun getMonthList(yearMonth: String,groupId: String) {
        // The argument named yearMonth is sent under the key year.
        val params = HttpParams()
        params.put("year", yearMonth)
        params.put("groupId", groupId)

        OkGo.get<LzyResponse<TaskSettlementByMonthVO>>("http://test.gateway.example/crm-rp/app/settlement-center/task-settlement-list/year")
                .params(params)
                .execute(object : com.elvatro.partner.http.Callback<LzyResponse<TaskSettlementByMonthVO>>() {
                    override fun onSuccess(response: Response<LzyResponse<TaskSettlementByMonthVO>>) {
                        if (handleUserError(response)) {
                            // data is checked for null first so that settlementInfoList is read
                            // only on a real object. A response whose list is empty also ends in
                            // listNoMore.
                            if (response.body().data == null || response.body().data.settlementInfoList.isNullOrEmpty()) {
                                mView.listNoMore()
                            } else {
                                mView.listSuccess(response.body().data.settlementInfoList)
                            }
                        }
                    }

                    override fun onError(response: Response<LzyResponse<TaskSettlementByMonthVO>>) {
                        // listNoMore follows an error only when handleError returns true.
                        if (handleError(response)) {
                            mView.listNoMore()
                        }
                    }

                })
    }
}
