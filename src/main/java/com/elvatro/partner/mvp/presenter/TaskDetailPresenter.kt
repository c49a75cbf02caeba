/*
 * Fetches task-detail data for a TaskDetailView over HTTP GET with OkGo and passes the results on
 * to the view. Each method builds HttpParams and sends a request. In the callback it first calls
 * handleUserError or handleError from BasePresenter, and it only touches mView when that call
 * returns true. The two paged lists ask for ten items per page and end paging with listNoMore when
 * a page comes back empty, while the progress list arrives whole and ends paging after each
 * successful load. mView is dereferenced with !!, so a view must be attached whenever a response
 * arrives.
 */
package com.elvatro.partner.mvp.presenter

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.Callback
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.PageBaseEntity
import com.elvatro.partner.model.TaskDetailDataListModel
import com.elvatro.partner.model.TaskDetailModel
import com.elvatro.partner.mvp.contract.TaskDetailView
import com.elvatro.partner.utils.extend.isNotNullOrEmpty

/**
 * Holds no request state of its own; every result goes straight from the callback to mView.
 */
class TaskDetailPresenter : BasePresenter<TaskDetailView>() {



    /**
     * 获取任务详情
     */
    fun getTaskDetail(groupId: String, taskId: String, storeUserId: String) {
        val params = HttpParams()
        params.put("taskId", taskId)

        // The endpoint depends on storeUserId: an empty id queries the task by groupId, while a
        // non-empty id switches to the store endpoint and sends userId instead, so groupId is not
        // sent at all in that case.
        var taskNet = "http://test.crm-rp-gateway.example/crm-rp/app/task-center/task/detail"
        if (storeUserId.isNotEmpty()) {
            // 直接查询店铺
            params.put("userId", storeUserId)
            taskNet = "http://test.crm-rp-gateway.example/crm-rp/app/task-center/store/task/detail"
        } else {
            // 任务详情
            params.put("groupId", groupId)
        }

        OkGo.get<LzyResponse<TaskDetailModel>>(taskNet).params(params)
                .execute(object : Callback<LzyResponse<TaskDetailModel>>() {
                    override fun onSuccess(response: Response<LzyResponse<TaskDetailModel>>) {
                        // The detail is passed on only when handleUserError accepts the response;
                        // a rejected response triggers no view callback here.
                        if (handleUserError(response))
                            mView!!.getTaskDetailSuccess(response.body().data)

                    }

                    override fun onError(response: Response<LzyResponse<TaskDetailModel>>) {
                        handleError(response)
                    }

                })
    }


    /**
     * 更新有效浏览次数
     * @param taskId
     */
    fun updateCount(taskId: String) {
        val params = HttpParams()
        params.put("taskId", taskId)

        // taskId is sent twice, once in the path through %s and once as a query parameter; for
        // example, taskId 42 gives a path ending in task/42/effective-view-count plus taskId=42.
        val taskNet = String.format("http://test.crm-rp-gateway.example/crm-rp/app/task-center/task/%s/effective-view-count", taskId)

        OkGo.get<LzyResponse<String>>(taskNet).params(params)
                .execute(object : Callback<LzyResponse<String>>() {
                    override fun onSuccess(response: Response<LzyResponse<String>>) {
                        // The response body is not used; only the user-error handling runs.
                        handleUserError(response)
                    }

                    override fun onError(response: Response<LzyResponse<String>>) {
                        handleError(response)
                    }
                })

    }

    /**
     * 获取"参与店铺"数据
     * @param taskId 任务id
     * @param page 页码
     */
    fun getStoreList(taskId: String, status: Int, groupId: String, page: Int) {
        val params = HttpParams()
        params.put("taskId", taskId)
        params.put("status", status)
        params.put("groupId", groupId)
        params.put("page", page)
        // The page size is fixed at 10, and page is sent unchanged, so the caller decides how
        // pages are numbered.
        params.put("size", 10)

        OkGo.get<LzyResponse<PageBaseEntity<TaskDetailDataListModel>>>("http://test.crm-rp-gateway.example/crm-rp/app/task-center/task/detail/store/list").params(params)
                .execute(object : Callback<LzyResponse<PageBaseEntity<TaskDetailDataListModel>>>() {
                    override fun onSuccess(response: Response<LzyResponse<PageBaseEntity<TaskDetailDataListModel>>>) {
                        if (handleUserError(response)) {
                            // The total comes from totalElements and falls back to 0 when the body
                            // or data is null. It is reported before the list is checked, so the
                            // view gets a count even when the page is empty.
                            mView!!.getStoreCountSuccess(response.body()?.data?.totalElements
                                    ?: 0)
                            // A null data or an empty content list is treated as the end of paging
                            // and reported with listNoMore instead of listSuccess.
                            if (null != response.body().data && !response.body().data.content.isNullOrEmpty())
                                mView!!.listSuccess(response.body().data.content)
                            else mView!!.listNoMore()
                        }
                    }

                    override fun onError(response: Response<LzyResponse<PageBaseEntity<TaskDetailDataListModel>>>) {
                        // listNoMore is called only when handleError returns true, so the view
                        // stops paging after a handled failure.
                        if (handleError(response))
                            mView!!.listNoMore()
                    }
                })
    }

    /**
     * 获取"提交进度"数据
     * @param taskId 任务id
     */
    fun getProgressList(taskId: String, groupId: String) {
        val params = HttpParams()
        params.put("taskId", taskId)
        params.put("groupId", groupId)

        OkGo.get<LzyResponse<ArrayList<TaskDetailDataListModel>>>("http://test.crm-rp-gateway.example/crm-rp/app/task-center/task/detail/process/list").params(params)
                .execute(object : Callback<LzyResponse<ArrayList<TaskDetailDataListModel>>>() {
                    override fun onSuccess(response: Response<LzyResponse<ArrayList<TaskDetailDataListModel>>>) {
                        if (handleUserError(response)) {
                            // The count here is the size of the returned list, or 0 when data is
                            // null, and it goes through the same getStoreCountSuccess callback as
                            // the store list.
                            mView!!.getStoreCountSuccess(response.body()?.data?.size
                                    ?: 0)
                            if (response.body().data.isNotNullOrEmpty())
                                mView!!.listSuccess(response.body().data)
                            // 列表不分页，一次加载完毕
                            mView!!.listNoMore()
                        }
                    }

                    override fun onError(response: Response<LzyResponse<ArrayList<TaskDetailDataListModel>>>) {
                        if (handleError(response))
                            mView!!.listNoMore()
                    }
                })
    }


    /**
     * 获取数据列表
     * @param taskId 任务id
     * @param page 页码
     */
    fun getSaleList(taskId: String, status: Int, groupId: String, page: Int) {
        val params = HttpParams()
        params.put("taskId", taskId)
        params.put("status", status)
        params.put("groupId", groupId)
        params.put("page", page)
        params.put("size", 10)

        OkGo.get<LzyResponse<PageBaseEntity<TaskDetailDataListModel>>>("http://test.crm-rp-gateway.example/crm-rp/app/task-center/task/detail/data/list").params(params)
                .execute(object : Callback<LzyResponse<PageBaseEntity<TaskDetailDataListModel>>>() {
                    override fun onSuccess(response: Response<LzyResponse<PageBaseEntity<TaskDetailDataListModel>>>) {
                        if (handleUserError(response)) {
                            // Uses the same empty-page rule as getStoreList, but no total count is
                            // sent to the view for this list.
                            if (null != response.body().data && !response.body().data.content.isNullOrEmpty())
                                mView!!.listSuccess(response.body().data.content)
                            else mView!!.listNoMore()
                        }
                    }

                    override fun onError(response: Response<LzyResponse<PageBaseEntity<TaskDetailDataListModel>>>) {
                        if (handleError(response))
                            mView!!.listNoMore()

                    }
                })
    }
}
