/*
 * Fetches one page of a store's tasks, 10 per page with status fixed at 20, and forwards only the
 * page's content list to the view. A missing page, an empty page, or an error that handleError
 * accepts all produce listNoMore instead.
 */
package com.elvatro.partner.mvp.presenter

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.PageBaseEntity
import com.elvatro.partner.model.TaskStoreModel
import com.elvatro.partner.mvp.contract.StoreTaskListView

class StoreTaskListPresenter : BasePresenter<StoreTaskListView>() {

    /**
     * 返回我的任务列表
     *
     * @param storeId 店铺id
     * @param page    页码
     */
    fun getTaskList(storeId: String, page: Int) {
        val params = HttpParams()
        // The storeId argument is sent under the key userId.
        params.put("userId", storeId)
        params.put("status", 20)
        params.put("size", 10)
        params.put("page", page)

        OkGo.get<LzyResponse<PageBaseEntity<TaskStoreModel>>>("http://test.gateway.example/crm-rp/app/task-center/store/task/list")
                .params(params)
                .execute(object : com.elvatro.partner.http.Callback<LzyResponse<PageBaseEntity<TaskStoreModel>>>() {
                    override fun onSuccess(response: Response<LzyResponse<PageBaseEntity<TaskStoreModel>>>) {
                        if (handleUserError(response)) {
                            // For example, a request for page 3 that returns zero items calls
                            // listNoMore. Any page metadata around content is not passed to the
                            // view.
                            if (response.body().data == null || response.body().data.content.isNullOrEmpty()) {
                                mView.listNoMore()
                            } else {
                                mView.listSuccess(response.body().data.content)
                            }
                        }
                    }

                    override fun onError(response: Response<LzyResponse<PageBaseEntity<TaskStoreModel>>>) {
                        // The view hears about the error only when handleError returns true.
                        if (handleError(response)) {
                            mView.listNoMore()
                        }
                    }
                })
    }
}
