/*
 * Loads the monthly settlement screen for a year-month and group with two independent GET
 * requests. The first returns the reward summary and the second returns the month's task list, and
 * neither depends on the other's result. Each reports to the view only when handleUserError
 * returns true. Only the list request also tells the view about errors, and it does so when
 * handleError returns true.
 */
package com.elvatro.partner.mvp.presenter

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.TaskHomeRewardModel
import com.elvatro.partner.model.TaskMessageVo
import com.elvatro.partner.mvp.contract.SettlementCenterView

class SettlementCenterPresenter : BasePresenter<SettlementCenterView>() {

    /**
     * 获取任务首页数据
     *
     * @param yearMonth 年月
     */
    fun getTaskReward(yearMonth: String, groupId: String) {
        val params = HttpParams()
        params.put("yearMonth", yearMonth)
        params.put("groupId", groupId)

        OkGo.get<LzyResponse<TaskHomeRewardModel>>("http://test.gateway.example/crm-rp/app/settlement-center/reach-reward/month")
                .params(params)
                .execute(object : com.elvatro.partner.http.Callback<LzyResponse<TaskHomeRewardModel>>() {
                    override fun onSuccess(response: Response<LzyResponse<TaskHomeRewardModel>>) {
                        if (handleUserError(response)) {
                            // The summary is passed through unchanged, so the view may receive
                            // null data.
                            mView.getTaskRewardSuccess(response.body().data)
                        }
                    }

                    override fun onError(response: Response<LzyResponse<TaskHomeRewardModel>>) {
                        handleError(response)
                    }
                })
    }

    /**
     * 获取任务列表
     *
     * @param yearMonth 年月
     */
    fun getTaskSettlementList(yearMonth: String, groupId: String) {
        val params = HttpParams()
        params.put("yearMonth", yearMonth)
        params.put("groupId", groupId)

        OkGo.get<LzyResponse<ArrayList<TaskMessageVo>>>("http://test.gateway.example/crm-rp/app/settlement-center/task-list/month")
                .params(params)
                .execute(object : com.elvatro.partner.http.Callback<LzyResponse<ArrayList<TaskMessageVo>>>() {
                    override fun onSuccess(response: Response<LzyResponse<ArrayList<TaskMessageVo>>>) {
                        if (handleUserError(response)) {
                            // Null and empty lists both lead to listNoMore, so listSuccess is only
                            // ever given a list with at least one task.
                            if (response.body().data.isNullOrEmpty()) {
                                mView.listNoMore()
                            } else {
                                mView.listSuccess(response.body().data)
                            }
                        }
                    }

                    override fun onError(response: Response<LzyResponse<ArrayList<TaskMessageVo>>>) {
                        // The view is told listNoMore only when handleError returns true.
                        // Otherwise the error stays inside handleError.
                        if (handleError(response)) {
                            mView.listNoMore()
                        }
                    }

                })
    }
}
