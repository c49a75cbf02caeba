/*
 * Loads a deposit ranking and a paged list of deposit stores for a DepositRankingView.
 * getRankingData sends a group id and a sort type as GET query parameters. getDepositStore posts a
 * JSON body with a keyword, a page number, a fixed size of 10 and a store type. Both methods turn
 * on the view's progress UI before sending. Results come back through getRankingData, listSuccess
 * or listNoMore on the view.
 */
package com.elvatro.partner.mvp.presenter

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.Callback
import com.elvatro.partner.http.HashParams
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.DepositDataModel
import com.elvatro.partner.model.DepositStoreModel
import com.elvatro.partner.model.PageBaseEntity
import com.elvatro.partner.mvp.contract.DepositRankingView
import com.elvatro.partner.utils.extend.isNotNullOrEmpty

class DepositRankingPresenter : BasePresenter<DepositRankingView>() {

    /**
     * 获取排行榜数据
     */
    fun getRankingData(groupId: String, sort: Int) {
        mView.showProgressUI(true)
        val params = HttpParams()
        params.put("groupId", groupId)
        params.put("sortType", sort)

        OkGo.get<LzyResponse<DepositDataModel>>("https://test.gateway.example/crm-rp/app/deposit-ranking/list")
            .params(params).execute(object : Callback<LzyResponse<DepositDataModel>>() {
                override fun onSuccess(response: Response<LzyResponse<DepositDataModel>>) {
                    if (handleUserError(response)) {
                        // The ranking object is passed on without a null or empty check, unlike
                        // the store list below.
                        mView.getRankingData(response.body().data)
                    }
                }

                override fun onError(response: Response<LzyResponse<DepositDataModel>>) {
                    // An error reaches the view as listNoMore only when handleError returns true.
                    if (handleError(response)) {
                        mView.listNoMore()
                    }
                }
            })
    }

    /**
     * 获取门店数据
     */
    fun getDepositStore(keyword: String, type: Int, page: Int) {
        mView.showProgressUI(true)
        // The store query is built as HashParams and sent as a JSON request body through toJson,
        // not as query parameters like the ranking request.
        val params = HashParams()
        params.put("keyword", keyword)
        params.put("page", page)
        // The page size is fixed at 10; callers page forward only by changing page.
        params.put("size", 10)
        params.put("storeType", type)

        OkGo.post<LzyResponse<PageBaseEntity<DepositStoreModel>>>("https://test.gateway.example/crm-rp/app/deposit-purchase/stores")
            .upJson(params.toJson()).execute(object :
                Callback<LzyResponse<PageBaseEntity<DepositStoreModel>>>() {
                override fun onSuccess(response: Response<LzyResponse<PageBaseEntity<DepositStoreModel>>>) {
                    if (handleUserError(response)) {
                        // The safe call turns missing data into null content, which then counts as
                        // empty.
                        val data = response.body().data?.content
                        // A null or empty page ends paging through listNoMore; otherwise the
                        // page's items go to listSuccess.
                        if (data.isNotNullOrEmpty()) {
                            mView.listSuccess(data!!)
                        } else {
                            mView.listNoMore()
                        }
                    }
                }

                override fun onError(response: Response<LzyResponse<PageBaseEntity<DepositStoreModel>>>) {
                    if (handleError(response)) {
                        mView.listNoMore()
                    }
                }
            })
    }
}
