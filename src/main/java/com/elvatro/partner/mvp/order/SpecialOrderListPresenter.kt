/*
 * Loads pages of special-apply records and the current special-apply limit for
 * SpecialOrderListView. getSpecialOrderList posts a JSON page request and turns the reply into
 * either listSuccess or listNoMore, so an empty page and a response rejected by handleUserError
 * both end paging. getSpecialAmount sends a GET with the credentials as query parameters and
 * forwards the limit model to the view.
 */
package com.elvatro.partner.mvp.order

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.Callback
import com.elvatro.partner.http.HashParams
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.PageBaseEntity
import com.elvatro.partner.model.SpecialApplyLimitModel
import com.elvatro.partner.model.SpecialOrderListModel
import com.elvatro.partner.model.User

class SpecialOrderListPresenter : BasePresenter<SpecialOrderListView>() {

    fun getSpecialOrderList(user: User,auditStatus : String, groupId: String, page: Int) {
        val param = HashParams()
        param.put("id", user.userId)
        param.put("token", user.access_token)
        param.put("page", page)
        // The page size is fixed at 20 rows, and page is sent unchanged, with no offset added
        // here.
        param.put("size", 20)
        param.put("groupId", groupId)
        param.put("auditStatus", auditStatus)
        OkGo.post<LzyResponse<PageBaseEntity<SpecialOrderListModel>>>("http://test.crm-rp-gateway.example/crm-rp/app/special-apply/list")
                .upJson(param.toJson())
                .execute(object : Callback<LzyResponse<PageBaseEntity<SpecialOrderListModel>>>() {
                    override fun onSuccess(response: Response<LzyResponse<PageBaseEntity<SpecialOrderListModel>>>) {
                        if (handleUserError(response)) {
                            // Each safe call collapses a missing body, data or content to null,
                            // which isNullOrEmpty then treats like an empty page.
                            val listModel = response.body()?.data?.content
                            if (listModel.isNullOrEmpty()) {
                                mView.listNoMore()
                            } else {
                                // listModel is smart-cast to non-null here because isNullOrEmpty
                                // returned false.
                                mView.listSuccess(listModel)
                            }
                        }else{
                            // A rejected response also ends paging, whereas onError below only
                            // calls handleError and leaves the list state as it was.
                            mView.listNoMore()
                        }
                    }

                    override fun onError(response: Response<LzyResponse<PageBaseEntity<SpecialOrderListModel>>>) {
                        handleError(response)
                    }
                })
    }

    fun getSpecialAmount(user: User) {
        // With HttpParams, OkGo appends id and token to the GET query instead of sending a JSON
        // body.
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
}
