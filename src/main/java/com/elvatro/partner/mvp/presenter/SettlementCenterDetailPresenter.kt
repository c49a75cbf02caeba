/*
 * Fetches settlement detail for a task within a group from three endpoints, and every success
 * reaches the view through the same getTaskDetailSuccess callback. The daily request caches its
 * result in bean. The per-day request then writes its list into one entry of that cached object
 * and sends the whole cached object to the view. For that reason getDailyTaskDetail has to succeed
 * before getDailyTaskDetailByDays has anything to fill. Failures go to handleError and never reach
 * the view from this class.
 */
package com.elvatro.partner.mvp.presenter

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.HashParams
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.TaskSettlementDetailVo
import com.elvatro.partner.mvp.contract.SettlementCenterDetailView

class SettlementCenterDetailPresenter : BasePresenter<SettlementCenterDetailView>() {

    /**
     * Holds the detail from the latest successful daily request and is null until then. Only
     * getDailyTaskDetail assigns it, and getDailyTaskDetailByDays changes it in place.
     */
    var bean: TaskSettlementDetailVo? = null

    /**
     * Paged GET with query parameters and a fixed page size of 20. Its result goes to the view but
     * is not stored in bean, so later per-day requests cannot use it.
     */
    fun getTaskDetail(taskId: String, groupId: String, page: Int) {
        val params = HttpParams()
        params.put("taskId", taskId)
        params.put("groupId", groupId)
        params.put("page", page)
        params.put("size", 20)

        OkGo.get<LzyResponse<TaskSettlementDetailVo>>("http://test.gateway.example/crm-rp/app/settlement-center/task")
                .params(params)
                .execute(object : com.elvatro.partner.http.Callback<LzyResponse<TaskSettlementDetailVo>>() {
                    override fun onSuccess(response: Response<LzyResponse<TaskSettlementDetailVo>>) {
                        if (handleUserError(response)) {
                            mView.getTaskDetailSuccess(response.body().data)
                        }
                    }

                    override fun onError(response: Response<LzyResponse<TaskSettlementDetailVo>>) {
                        handleError(response)
                    }

                })
    }

    fun getDailyTaskDetail(taskId: String, groupId: String, computeCycle: String) {
        // These values go out as a JSON body, unlike the query parameters in getTaskDetail.
        val params = HashParams()
        params.put("taskId", taskId)
        params.put("groupId", groupId)
        params.put("computeCycle", computeCycle)

        OkGo.post<LzyResponse<TaskSettlementDetailVo>>("http://test.gateway.example/crm-rp/app/settlement-center/reach-reward/daily")
                .upJson(params.toJson())
                .execute(object : com.elvatro.partner.http.Callback<LzyResponse<TaskSettlementDetailVo>>() {
                    override fun onSuccess(response: Response<LzyResponse<TaskSettlementDetailVo>>) {
                        if (handleUserError(response)) {
                            // The result is cached before the view is notified so that later
                            // per-day lookups have an object to fill.
                            bean = response.body().data
                            mView.getTaskDetailSuccess(response.body().data)
                        }
                    }

                    override fun onError(response: Response<LzyResponse<TaskSettlementDetailVo>>) {
                        handleError(response)
                    }

                })
    }

    /**
     * position is expected to be an index into storeInfoByDay of the cached bean, as that list
     * stands when the response arrives.
     */
    fun getDailyTaskDetailByDays(taskId: String, groupId: String, computeTime: String, position: Int) {
        val params = HashParams()
        params.put("taskId", taskId)
        params.put("groupId", groupId)
        params.put("computeTime", computeTime)

        OkGo.post<LzyResponse<List<TaskSettlementDetailVo.TaskSettlementDetailByDays>>>("http://test.gateway.example/crm-rp/app/settlement-center/daily/reach-store/day")
                .upJson(params.toJson())
                .execute(object : com.elvatro.partner.http.Callback<LzyResponse<List<TaskSettlementDetailVo.TaskSettlementDetailByDays>>>() {
                    override fun onSuccess(response: Response<LzyResponse<List<TaskSettlementDetailVo.TaskSettlementDetailByDays>>>) {
                        if (handleUserError(response)) {
                            // When bean is still null, the returned list is dropped and the view
                            // receives null.
                            bean?.let {
                                // Fill the rewards of the selected day into the cached detail
                                it.storeInfoByDay[position].rewardValueByDays = response.body().data ?: emptyList()
                            }
                            // The view gets the whole cached detail rather than just the day's
                            // list, so it sees every day including the one just filled.
                            mView.getTaskDetailSuccess(bean)
                        }
                    }

                    override fun onError(response: Response<LzyResponse<List<TaskSettlementDetailVo.TaskSettlementDetailByDays>>>) {
                        handleError(response)
                    }

                })
    }
}
