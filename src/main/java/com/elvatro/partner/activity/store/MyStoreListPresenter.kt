/*
 * Builds a store-list query from the user's filter model, posts it to one of two page endpoints
 * chosen by role, and passes the count and rows to MyStoreListView. It also adds chosen stores to
 * a visit plan and fetches the tag filter configuration. Each response first goes through
 * handleUserError or handleError from BasePresenter, and the view is only called when that check
 * returns true.
 */
package com.elvatro.partner.activity.store

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.Callback
import com.elvatro.partner.http.HashParams
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.GetStoreListBuildModel
import com.elvatro.partner.model.PageBaseEntity
import com.elvatro.partner.model.StoreListV2Model
import com.elvatro.partner.model.StoreTargetModel
import com.elvatro.partner.utils.extend.isNotNullOrEmpty
import com.elvatro.partner.utils.extend.toStringList

class MyStoreListPresenter : BasePresenter<MyStoreListView>() {
    fun getStoreList(buildModel: GetStoreListBuildModel, page: Int, role: String) {
        val p = HashParams()
        p.put("regionCode", buildModel.region_code)
        // A town code of "0" or an empty one is sent as an empty string, so no town filter
        // applies.
        p.put("townCode", if (buildModel.town_code != "0" && buildModel.town_code.isNotEmpty()) buildModel.town_code else "")
        p.put("levelLast", buildModel.lastLevel)
        p.put("currentLevel", buildModel.level)
        p.put("haveCoupon", buildModel.is_coupon)
        p.put("haveGoldCoin", buildModel.is_gold)
        p.put("visited", buildModel.is_checkin)
        p.put("gmvFilterType", buildModel.is_gmv)
        p.put("gmvStart", buildModel.gmv_start)
        p.put("gmvEnd", buildModel.gmv_end)
        // Sort fields go out only as a pair, so the server never gets a sort type without its
        // value.
        if (buildModel.sort_type.isNotNullOrEmpty() && buildModel.sort_value.isNotNullOrEmpty()) {
            p.put("sortType", buildModel.sort_type)
            p.put("sortValue", buildModel.sort_value)
        }
        // "4.9E-324" is Double.MIN_VALUE, i.e. no valid location
        p.put("lng", if (buildModel.lng != "0" && buildModel.lng != "4.9E-324" && buildModel.lng.isNotEmpty()) buildModel.lng else "")
        p.put("lat", if (buildModel.lat != "0" && buildModel.lat != "4.9E-324" && buildModel.lat.isNotEmpty()) buildModel.lat else "")
        p.put("storeUserIds", buildModel.user_ids.toStringList())
        // A user_ids of "-1" means no user filter, so hasSearch is "0"; any other value, including
        // an empty one, gives "1".
        p.put("hasSearch", if (buildModel.user_ids != "-1") "1" else "0")
        // The caller's page index starts at 0 while the request's starts at 1, so page 0 is sent
        // as 1; each page holds 10 stores.
        p.put("page", page + 1)
        p.put("size", 10)
        p.put("keyword", buildModel.keyword)
        p.put("hasDep", buildModel.hasDeposit)
        // Each tag filter becomes a top-level key, and a tag with the same name as an earlier key
        // replaces that value.
        buildModel.target_label?.forEach { (key, value) ->
            p.put(key, value)
        }
        var URL = "http://test.crm-gateway.example/crm-mobile/store/v1/bd-store-page"
        // Roles "rpm" and "rpo" use the manage-store endpoint, and every other role uses the
        // per-user store endpoint.
        if (role == "rpm" || role == "rpo")
            URL = "http://test.crm-gateway.example/crm-mobile/store/v1/manage-store-page"
        OkGo.post<LzyResponse<PageBaseEntity<StoreListV2Model>>>(URL).upJson(p.toJson()).execute(object : Callback<LzyResponse<PageBaseEntity<StoreListV2Model>>>() {
            override fun onSuccess(response: Response<LzyResponse<PageBaseEntity<StoreListV2Model>>>) {
                if (handleUserError(response)) {
                    // The total is sent before the rows, and a missing total shows as "0".
                    mView.getCountSuccess((response.body()?.data?.totalElements ?: 0).toString())
                    (response.body()?.data)?.content?.let {
                        mView.listSuccess(it)
                        if (it.size == 0) mView.listNoMore()
                    } ?: mView.listNoMore()
                }
            }

            override fun onError(response: Response<LzyResponse<PageBaseEntity<StoreListV2Model>>>) {
                if (handleError(response)) {
                    // On an error the list stops paging and the count is reset to "0".
                    mView.listNoMore()
                    mView.getCountSuccess("0")
                }
            }
        })
    }

    fun visitPlanAddStore(storeIds: ArrayList<String>, visitPlanId: String, visitTargets: ArrayList<String>) {
        ShowLoading()
        val p = HashParams()
        p.put("storeIds", storeIds)
        p.put("visitPlanId", visitPlanId)
        p.put("visitTargets", visitTargets)
        OkGo.post<LzyResponse<String>>("http://test.crm-gateway.example/crm-rp/app/visit/plan/add/store").upJson(p.toJson()).execute(object : Callback<LzyResponse<String>>() {
            override fun onSuccess(response: Response<LzyResponse<String>>) {
                if (handleUserError(response)) {
                    // The response's data string is passed to the view as it is.
                    mView.addStoreSuccess(response.body().data)
                }
            }

            override fun onError(response: Response<LzyResponse<String>>) {
                handleError(response)
            }
        })
    }

    fun getStoreExtraInfo() {
        OkGo.get<LzyResponse<ArrayList<StoreTargetModel>>>("http://test.crm-gateway.example/crm-mobile/store-tag/v1/filter/config").execute(object : Callback<LzyResponse<ArrayList<StoreTargetModel>>>() {
            override fun onSuccess(response: Response<LzyResponse<ArrayList<StoreTargetModel>>>) {
                if (handleUserError(response)) {
                    // The tag list may be null, which the view's parameter type allows.
                    mView.getExtraTargetData(response.body().data)
                }
            }

            override fun onError(response: Response<LzyResponse<ArrayList<StoreTargetModel>>>) {
                handleError(response)
            }
        })
    }

}
