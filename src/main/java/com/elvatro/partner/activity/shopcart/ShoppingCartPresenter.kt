/*
 * Sends the shopping-cart requests for a ShoppingCartView and hands each result back to it. Every
 * method follows the same path: show loading, build the parameters, send one OkGo request typed as
 * LzyResponse of a model, then pass body().data to the matching view method only when
 * handleUserError(response) returns true, or call handleError on failure. Seven methods end in
 * getShoppingCartList, so each selection change redraws the cart from the list the server returns.
 * The paid deposit list and the deposit selection each have their own view callback. The class
 * keeps no fields of its own between calls.
 */
package com.elvatro.partner.activity.shopcart

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.http.Callback
import com.elvatro.partner.http.HashParams
import com.elvatro.partner.http.LzyResponse
import com.elvatro.partner.model.CartPaidList
import com.elvatro.partner.model.DepSelectedBean
import com.elvatro.partner.model.ShoppingCartListBean

class ShoppingCartPresenter : BasePresenter<ShoppingCartView>() {

    /**
     * @param userId 用户id
     * @param listType 购物车列表类型
     */
    fun getShopCartData(userId: String, listType: String) {
        // Loading is shown before the request is sent, so the view is busy for the whole round
        // trip.
        ShowLoading()
        val params = HttpParams()
        params.put("userId", userId)
        params.put("listType", listType)
        // This is a GET, so the three values travel as query parameters; the type argument names
        // the body model that the callback receives.
        OkGo.get<LzyResponse<ShoppingCartListBean>>("https://test.crm-rp-gateway.example/crm-rp-bff/cart/list")
            .params(params).execute(object :
                Callback<LzyResponse<ShoppingCartListBean>>() {
                override fun onSuccess(response: Response<LzyResponse<ShoppingCartListBean>>) {
                    // handleUserError decides whether the body can be used; when it returns false,
                    // the view receives nothing from this call.
                    if (handleUserError(response)) {
                        // data can be null, which the view's nullable parameter accepts.
                        mView.getShoppingCartList(response.body().data)
                    }
                }

                override fun onError(response: Response<LzyResponse<ShoppingCartListBean>>) {
                    handleError(response)
                }
            })
    }

    /**
     * 全选接口
     * @param listType  购物车列表类型
     * @param type   操作类型
     * @param userId    用户id
     */
    fun selectAllGoods(listType: String, type: String, userId: String) {
        ShowLoading()
        val params = HttpParams()
        params.put("listType", listType)
        params.put("type", type)
        params.put("userId", userId)
        // type is passed through unchanged. The reply is the full cart list, so the view handles
        // it exactly as it handles the first load.
        OkGo.get<LzyResponse<ShoppingCartListBean>>("https://test.crm-rp-gateway.example/crm-rp-bff/cart/shopping-cart/all/calculate-price")
            .params(params).execute(object :
                Callback<LzyResponse<ShoppingCartListBean>>() {
                override fun onSuccess(response: Response<LzyResponse<ShoppingCartListBean>>) {
                    if (handleUserError(response)) {
                        mView.getShoppingCartList(response.body().data)
                    }
                }

                override fun onError(response: Response<LzyResponse<ShoppingCartListBean>>) {
                    handleError(response)
                }
            })
    }

    /**
     * 存管商品全选
     * @param listType  购物车列表类型
     * @param type   操作类型
     * @param userId    用户id
     * @param promotionId 活动id
     */
    fun selectAllDepositGoods(listType: String, type: String, userId: String, promotionId: String) {
        ShowLoading()
        val params = HttpParams()
        params.put("listType", listType)
        params.put("type", type)
        params.put("userId", userId)
        // promotionId is the only parameter beyond selectAllGoods and limits the select-all to the
        // goods of one promotion.
        params.put("promotionId", promotionId)
        OkGo.get<LzyResponse<ShoppingCartListBean>>("https://test.crm-rp-gateway.example/crm-rp-bff/cart/shopping-cart/deposit-goods/calculate-price")
            .params(params).execute(object :
                Callback<LzyResponse<ShoppingCartListBean>>() {
                override fun onSuccess(response: Response<LzyResponse<ShoppingCartListBean>>) {
                    if (handleUserError(response)) {
                        mView.getShoppingCartList(response.body().data)
                    }
                }

                override fun onError(response: Response<LzyResponse<ShoppingCartListBean>>) {
                    handleError(response)
                }
            })
    }


    /**
     * 二次营销商品全选
     * @param listType  购物车列表类型
     * @param type   操作类型
     * @param userId    用户id
     * @param sharePromotionId 二次营销单独选中Id
     */
    fun selectPromotionGoods(
        listType: String,
        type: String,
        userId: String,
        sharePromotionId: String?
    ) {
        ShowLoading()
        val params = HttpParams()
        params.put("listType", listType)
        params.put("type", type)
        params.put("userId", userId)
        // sharePromotionId is nullable and is put into the parameters as given, with no null
        // check.
        params.put("sharePromotionId", sharePromotionId)
        OkGo.get<LzyResponse<ShoppingCartListBean>>("https://test.crm-rp-gateway.example/crm-rp-bff/cart/shopping-cart/second-activities/goods/calculate-price")
            .params(params).execute(object :
                Callback<LzyResponse<ShoppingCartListBean>>() {
                override fun onSuccess(response: Response<LzyResponse<ShoppingCartListBean>>) {
                    if (handleUserError(response)) {
                        mView.getShoppingCartList(response.body().data)
                    }
                }

                override fun onError(response: Response<LzyResponse<ShoppingCartListBean>>) {
                    handleError(response)
                }
            })
    }

    /**
     * 单独选中商品
     * @param listType  购物车列表类型
     * @param type   操作类型
     * @param userId    用户id
     * @param goodsId   商品Id
     */
    fun selectSingleGoods(goodsId: String, type: String, userId: String, listType: String) {
        // The parameter order here is goodsId, type, userId, listType, unlike selectAllGoods. All
        // four are Strings, so a call with the arguments mixed up still compiles.
        ShowLoading()
        val params = HttpParams()
        params.put("listType", listType)
        params.put("type", type)
        params.put("userId", userId)
        params.put("goodsId", goodsId)
        OkGo.get<LzyResponse<ShoppingCartListBean>>("https://test.crm-rp-gateway.example/crm-rp-bff/cart/shopping-cart/single-goods/calculate-price")
            .params(params).execute(object :
                Callback<LzyResponse<ShoppingCartListBean>>() {
                override fun onSuccess(response: Response<LzyResponse<ShoppingCartListBean>>) {
                    if (handleUserError(response)) {
                        mView.getShoppingCartList(response.body().data)
                    }
                }

                override fun onError(response: Response<LzyResponse<ShoppingCartListBean>>) {
                    handleError(response)
                }
            })
    }


    /**
     * 单独选中商品（单个店铺选中）
     * @param listType  购物车列表类型
     * @param type   操作类型
     * @param userId    用户id
     * @param shopId   店铺Id
     */
    fun selectShopGoods(shopId: String, type: String, userId: String, listType: String) {
        // The argument order matches selectSingleGoods, with shopId in place of goodsId, so one
        // shop's goods are selected together.
        ShowLoading()
        val params = HttpParams()
        params.put("listType", listType)
        params.put("type", type)
        params.put("userId", userId)
        params.put("shopId", shopId)
        OkGo.get<LzyResponse<ShoppingCartListBean>>("https://test.crm-rp-gateway.example/crm-rp-bff/cart/shopping-cart/store-goods/calculate-price")
            .params(params).execute(object :
                Callback<LzyResponse<ShoppingCartListBean>>() {
                override fun onSuccess(response: Response<LzyResponse<ShoppingCartListBean>>) {
                    if (handleUserError(response)) {
                        mView.getShoppingCartList(response.body().data)
                    }
                }

                override fun onError(response: Response<LzyResponse<ShoppingCartListBean>>) {
                    handleError(response)
                }
            })
    }


    /**
     * 存管订单选中
     * @param type   操作类型
     * @param userId    用户id
     * @param listType  购物车列表类型
     */
    fun depositOrderSelect(userId: String, listType: String, type: String) {
        // No goods, shop or promotion id is sent; only the list type, the operation type and the
        // user reach the server.
        ShowLoading()
        val params = HttpParams()
        params.put("listType", listType)
        params.put("type", type)
        params.put("userId", userId)
        OkGo.get<LzyResponse<ShoppingCartListBean>>("https://test.crm-rp-gateway.example/crm-rp-bff/cart/shopping-cart/deposit-order/calculate-price")
            .params(params).execute(object :
                Callback<LzyResponse<ShoppingCartListBean>>() {
                override fun onSuccess(response: Response<LzyResponse<ShoppingCartListBean>>) {
                    if (handleUserError(response)) {
                        mView.getShoppingCartList(response.body().data)
                    }
                }

                override fun onError(response: Response<LzyResponse<ShoppingCartListBean>>) {
                    handleError(response)
                }
            })
    }

    /**
     * 已缴纳存管列表
     * @param storeId 店铺id
     * @param page 页码
     * @param pageSize 每页大小
     */
    fun getCartPaidList(storeId: String, page: String, pageSize: String) {
        // This request is keyed by store instead of user. pageSize goes out under the key "size",
        // so getCartPaidList("s1", "2", "20") sends page=2, size=20 and storeId=s1.
        ShowLoading()
        val params = HttpParams()
        params.put("page", page)
        params.put("size", pageSize)
        params.put("storeId", storeId)
        OkGo.get<LzyResponse<CartPaidList>>("https://test.crm-rp-gateway.example/crm-rp-bff/deposit-order/main-list")
            .params(params).execute(object :
                Callback<LzyResponse<CartPaidList>>() {
                override fun onSuccess(response: Response<LzyResponse<CartPaidList>>) {
                    if (handleUserError(response)) {
                        // The page goes to getCartPaidList on the view, not to the cart list
                        // callback.
                        mView.getCartPaidList(response.body().data)
                    }
                }

                override fun onError(response: Response<LzyResponse<CartPaidList>>) {
                    handleError(response)
                }
            })
    }

    /**
     * 已缴纳存管列表是否选中
     * @param type 操作类型
     * @param isSelected   是否选中
     * @param depNo    存管单编号
     * @param storeId  店铺Id
     */
    fun depSelected(type: String, isSelected: String, depNo: String, storeId: String) {
        // This is the only method here that sends a POST: HashParams is turned into a JSON body by
        // toJson, not into query parameters.
        ShowLoading()
        val params = HashParams()
        params.put("type", type)
        // isSelected is a String, so the caller chooses the exact text the server receives.
        params.put("isSelected", isSelected)
        params.put("depNo", depNo)
        params.put("storeId", storeId)
        OkGo.post<LzyResponse<DepSelectedBean>>("https://test.crm-rp-gateway.example/crm-rp-bff/deposit-order/select")
            .upJson(params.toJson()).execute(object :
                Callback<LzyResponse<DepSelectedBean>>() {
                override fun onSuccess(response: Response<LzyResponse<DepSelectedBean>>) {
                    if (handleUserError(response)) {
                        // The result goes to getDepSelected, so the view must update the paid list
                        // itself; the cart list is not reloaded here.
                        mView.getDepSelected(response.body().data)
                    }
                }

                override fun onError(response: Response<LzyResponse<DepSelectedBean>>) {
                    handleError(response)
                }
            })
    }

}
