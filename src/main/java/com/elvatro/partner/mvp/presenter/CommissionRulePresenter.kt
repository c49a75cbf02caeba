/*
 * Fetches commission rules from the server for a CommissionRuleView, either by brand id (grouped
 * by category or by store type) or by SKU code, and also fetches whether rules may be viewed at
 * all. Each rule request uses an HTTP GET with query parameters and ends in exactly one view call:
 * listSuccess for a non-empty list, or listNoMore for an empty result. On error, listNoMore is
 * called only when handleError returns true. getBrandCode chains two requests: it first resolves a
 * brand name to a code, then calls getCategoryRule or getStoreRule with that code.
 */
package com.elvatro.partner.mvp.presenter

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.Callback
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.CommissionRuleModel
import com.elvatro.partner.model.CommissionRulesVisibleModel
import com.elvatro.partner.model.SelectData
import com.elvatro.partner.mvp.contract.CommissionRuleView

class CommissionRulePresenter : BasePresenter<CommissionRuleView>() {

    /**
     * 根据品类和品牌找规则
     */
    fun getCategoryRule(brandId:String){
        // The brand id travels as a query parameter, so an empty brandId is still sent and left to
        // the server to reject or match.
        val params = HttpParams()
        params.put("brandId",brandId)
        OkGo.get<LzyResponse<ArrayList<CommissionRuleModel>>>("https://test.gateway.example/crm-rp-commission/app/commission-rule/category-brand")
                .params(params)
                .execute(object : Callback<LzyResponse<ArrayList<CommissionRuleModel>>>(){
                    override fun onSuccess(response: Response<LzyResponse<ArrayList<CommissionRuleModel>>>) {
                        // The view is updated only when handleUserError returns true; if it
                        // returns false, this callback makes no view call at all.
                        if (handleUserError(response)) {
                            // Both a null list and an empty list go to listNoMore, so listSuccess
                            // only ever receives at least one rule.
                            if (response.body().data != null && !response.body().data.isNullOrEmpty()) {
                                mView.listSuccess(response.body().data)
                            }else{
                                mView.listNoMore()
                            }
                        }
                    }

                    override fun onError(response: Response<LzyResponse<ArrayList<CommissionRuleModel>>>) {
                        // The view is told to stop loading only when handleError returns true;
                        // otherwise it gets no callback for this request.
                        if (handleError(response)){
                            mView.listNoMore()
                        }
                    }
                })
    }

    /**
     * 启动查看规则权限
     */
    fun getPermission(){
        OkGo.get<LzyResponse<CommissionRulesVisibleModel>>("https://test.gateway.example/crm-rp-commission/app/commission-rule/view-restriction")
                .execute(object :Callback<LzyResponse<CommissionRulesVisibleModel>>(){
                    override fun onSuccess(response: Response<LzyResponse<CommissionRulesVisibleModel>>) {
                        if (handleUserError(response)){
                            // A null isView counts as false, so rules become visible only when the
                            // server sends an explicit true.
                            mView.getVisibleSuccess(response.body().data.isView?:false)
                        }
                    }

                    override fun onError(response: Response<LzyResponse<CommissionRulesVisibleModel>>) {
                        if (handleError(response)){
                            // A failed permission request is reported as not visible, so the view
                            // gets a definite answer instead of none.
                            mView.getVisibleSuccess(false)
                        }
                    }
                })
    }

    /**
     * 根据sku找规则
     */
    fun getSkuRule(skuCode:String){
        val params = HttpParams()
        params.put("skuCode",skuCode)
        // The result is handled the same way as getCategoryRule, but the lookup key is the SKU
        // code instead of a brand id.
        OkGo.get<LzyResponse<ArrayList<CommissionRuleModel>>>("https://test.gateway.example/crm-rp-commission/app/commission-rule/sku")
                .params(params)
                .execute(object : Callback<LzyResponse<ArrayList<CommissionRuleModel>>>(){
                    override fun onSuccess(response: Response<LzyResponse<ArrayList<CommissionRuleModel>>>) {
                        if (handleUserError(response)) {
                            if (response.body().data != null && !response.body().data.isNullOrEmpty()) {
                                mView.listSuccess(response.body().data)
                            }else{
                                mView.listNoMore()
                            }
                        }
                    }

                    override fun onError(response: Response<LzyResponse<ArrayList<CommissionRuleModel>>>) {
                        if (handleError(response)){
                            mView.listNoMore()
                        }
                    }
                })
    }

    /**
     * 根据品牌和门店类型找规则
     */
    fun getStoreRule(brandId:String){
        val params = HttpParams()
        params.put("brandId",brandId)
        // This uses the store-brand endpoint with the same brandId parameter as getCategoryRule,
        // and the same empty-list and error handling.
        OkGo.get<LzyResponse<ArrayList<CommissionRuleModel>>>("https://test.gateway.example/crm-rp-commission/app/commission-rule/store-brand")
                .params(params)
                .execute(object : Callback<LzyResponse<ArrayList<CommissionRuleModel>>>(){
                    override fun onSuccess(response: Response<LzyResponse<ArrayList<CommissionRuleModel>>>) {
                        if (handleUserError(response)) {
                            if (response.body().data != null  && !response.body().data.isNullOrEmpty()) {
                                mView.listSuccess(response.body().data)
                            }else{
                                mView.listNoMore()
                            }
                        }
                    }

                    override fun onError(response: Response<LzyResponse<ArrayList<CommissionRuleModel>>>) {
                        if (handleError(response)){
                            mView.listNoMore()
                        }
                    }
                })
    }

    /**
     * 根据品牌名获取品牌code
     */
    fun getBrandCode(name:String,type:Int){
        val params = HttpParams()
        params.put("name",name)
        OkGo.get<LzyResponse<ArrayList<SelectData>>> ("https://test.gateway.example/crm-rp-commission/dictionary/brand")
                .params(params)
                .execute(object : Callback<LzyResponse<ArrayList<SelectData>>>(){
                    override fun onSuccess(response: Response<LzyResponse<ArrayList<SelectData>>>) {
                        if (handleUserError(response)) {
                            // When no brand matches, the message is shown first and then
                            // listNoMore is called, so the view also stops its loading state.
                            if (response.body().data.isNullOrEmpty()||response.body().data.size<=0) {
                                mView.showError("未查寻到此品牌规则")
                                mView.listNoMore()
                            }else{
                                // A type of 0 picks the category rules; any other value, for
                                // example 1 or -1, falls through to the store rules.
                                if (type==0){
                                    // Only the first match is used: if the lookup returns brands X
                                    // and Y, only X's code is queried and Y is ignored.
                                    getCategoryRule(response.body().data[0].code)
                                }else{
                                    getStoreRule(response.body().data[0].code)
                                }
                            }
                        }
                    }

                    override fun onError(response: Response<LzyResponse<ArrayList<SelectData>>>) {
                        // A failed name lookup never reaches the second request, so listNoMore is
                        // the only signal the view gets.
                        if (handleError(response)){
                            mView.listNoMore()
                        }
                    }
                })
    }
}
