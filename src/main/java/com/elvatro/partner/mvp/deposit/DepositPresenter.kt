/*
 * Fetches one page of deposit orders, ten per page, filtered by orderStatus and storeId. It then
 * pushes the rows, or an end-of-list signal, to DepositView. On the first page it also pushes the
 * top tip text. Results reach the view only after handleUserError or handleError returns true.
 */
package com.elvatro.partner.mvp.deposit

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.Callback
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.deposit.DepositListModel
import com.elvatro.partner.utils.extend.default_
import com.elvatro.partner.utils.extend.isNotNullOrEmpty

class DepositPresenter : BasePresenter<DepositView>() {

    /**
     * 获取定金列表数据
     */
    fun getDepositListData(orderStatus: Int, page: Int, storeId: String) {
        ShowLoading()
        val params = HttpParams().apply {
            put("orderStatus", orderStatus)
            put("page", page)
            // The page size is fixed at 10, and callers pass only the page number.
            put("size", 10)
            put("storeId", storeId)
        }

        OkGo.get<LzyResponse<DepositListModel>>("https://test.crm-rp-gateway.example/crm-rp-bff/deposit-order/list")
                .params(params)
                .execute(object : Callback<LzyResponse<DepositListModel>>() {
                    override fun onSuccess(response: Response<LzyResponse<DepositListModel>>) {
                        if (handleUserError(response)) {
                            if ((response.body()?.data)?.list.isNotNullOrEmpty()) {
                                // A missing showType counts as "more", so a response without it
                                // tells the view more pages exist. Any other value marks this page
                                // as the last one.
                                mView.getDepositListData(response.body().data.list, response.body().data.showType.default_("more") == "more")
                            } else {
                                // An empty or missing list goes to listNoMore instead of
                                // delivering rows.
                                mView.listNoMore()
                            }

                            // The tip is sent only with page 1, and a missing topTipRemind reaches
                            // the view as an empty string. The tip is sent even when the list was
                            // empty.
                            if (page == 1) {
                                mView.getTopTipRemind(response.body()?.data?.topTipRemind.default_(""))
                            }
                        }
                    }

                    override fun onError(response: Response<LzyResponse<DepositListModel>>) {
                        // listNoMore is called only when handleError returns true.
                        if (handleError(response)) {
                            mView.listNoMore()
                        }
                    }
                })
    }
}
