/*
 * Talks to the task center for an RpmTaskView: it fetches a paged task list, fetches the reward
 * summary for one month and group, and asks the server to email a report. Every call is an HTTP
 * GET with query parameters. Task pages go to listSuccess or listNoMore, and the reward goes to
 * getTaskRewardSuccess. A successful export is announced through showError, used as a message. The
 * reward and export error paths only call handleError, so on failure the view gets no callback
 * from this presenter.
 */
package com.elvatro.partner.mvp.presenter

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.Callback
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.PageBaseEntity
import com.elvatro.partner.model.TaskHomeRewardModel
import com.elvatro.partner.model.TaskStoreModel
import com.elvatro.partner.mvp.contract.RpmTaskView

class RpmTaskPresenter : BasePresenter<RpmTaskView>() {


    /**
     * 获取报名任务 列表
     */
    fun getTaskList(status: Int, groupId: String, instanceSource: String, page: Int) {
        val params = HttpParams()
        params.put("status", status)
        params.put("groupId", groupId)
        params.put("instanceSource", instanceSource)
        // Pages are requested 10 tasks at a time; page is passed through unchanged, so the caller
        // tracks which page comes next.
        params.put("size", 10)
        params.put("page", page)

        OkGo.get<LzyResponse<PageBaseEntity<TaskStoreModel>>>("https://test.gateway.example/crm-rp/app/task-center/task/list").params(params)
            .execute(object : Callback<LzyResponse<PageBaseEntity<TaskStoreModel>>>() {
                override fun onSuccess(response: Response<LzyResponse<PageBaseEntity<TaskStoreModel>>>) {
                    if (handleUserError(response)) {
                        val data = response.body().data?.content
                        // Missing data and an empty content list both end paging here, so a page
                        // with no tasks stops further loading.
                        if (data.isNullOrEmpty()) {
                            mView.listNoMore()
                        } else {
                            // isNullOrEmpty returned false here, so Kotlin smart-casts data to a
                            // non-null list without needing !!.
                            mView.listSuccess(data)
                        }
                    }
                }

                override fun onError(response: Response<LzyResponse<PageBaseEntity<TaskStoreModel>>>) {
                    if (handleError(response)) {
                        mView.listNoMore()
                    }
                }
            })
    }


    /**
     * 获取任务奖励
     */
    fun getTaskReward(yearMonth: String, groupId: String) {
        val params = HttpParams()
        params.put("yearMonth", yearMonth)
        params.put("groupId", groupId)
        OkGo.get<LzyResponse<TaskHomeRewardModel>>("https://test.gateway.example/crm-rp/app/settlement-center/reach-reward/month").params(params)
            .execute(object : Callback<LzyResponse<TaskHomeRewardModel>>() {
                override fun onSuccess(response: Response<LzyResponse<TaskHomeRewardModel>>) {
                    if (handleUserError(response)){
                        // The reward model is passed on as received, with no null check.
                        mView.getTaskRewardSuccess(response.body().data)
                    }
                }

                override fun onError(response: Response<LzyResponse<TaskHomeRewardModel>>) {
                    // The result of handleError is ignored, so whatever reward the view already
                    // shows stays unchanged after a failure.
                    handleError(response)
                }
            })
    }

    /**
     * 报表导出到邮箱
     */
    fun sendToEmail(mail: String) {
        //请求接口 email=xxxxx(接收邮件邮箱)
        val params = HttpParams()
        // The address goes out as the email query parameter as given, with no format check here.
        params.put("email", mail)
        OkGo.get<LzyResponse<String>>("https://test.gateway.example/crm-rp/app/task-center/export/report")
            .params(params)
            .execute(object : Callback<LzyResponse<String>>() {
                override fun onSuccess(response: Response<LzyResponse<String>>) {
                    if (handleUserError(response)) {
                        // showError is reused to tell the user the report was sent, since no
                        // separate success callback is called.
                        mView.showError("已发送至邮箱")
                    }
                }

                override fun onError(response: Response<LzyResponse<String>>) {
                    // On failure, only handleError runs, so the view gets no confirmation from
                    // this presenter.
                    handleError(response)
                }
            })
    }

}
