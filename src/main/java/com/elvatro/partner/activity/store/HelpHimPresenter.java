/*
 * Runs the network calls for the page where a user orders goods on another user's behalf: a page
 * of goods, the filter options, adding goods to the cart, the cart count, and a purchase-goods
 * list. Each method builds its parameters, sends them through OkGo, and hands the body's data to
 * mView only when handleUserError returns true. Failures go to handleError, and the two list
 * requests also call listNoMore on the view when handleError returns true. Every request except
 * the purchase list first calls ShowLoading. The methods share no state of their own apart from
 * mView, so they can be called in any order.
 */
package com.elvatro.partner.activity.store;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.HelpHimModel;
import com.elvatro.partner.model.NumBuyCarModel;
import com.elvatro.partner.model.OrderForHimFilterData;

import java.util.List;

public class HelpHimPresenter extends BasePresenter<OrderForHimView> {

    /**
     * Page size is fixed at 20, and the page number, brand, category and keyword go out as one
     * JSON object. A page with items goes to listSuccess, while a null or empty data list calls
     * listNoMore. For example, page 3 returning 0 items ends paging.
     */
    public void getHelpHimFood(String userId, String brandId, String categoryId, int pageNum, String keyword) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("userId", userId);
        params.put("brandId", brandId);
        params.put("categoryId", categoryId);
        params.put("page", pageNum);
        params.put("size", 20);
        params.put("keyword", keyword);
        OkGo.<LzyResponse<List<HelpHimModel>>>post("http://test.gateway.example/crm-rp-bff/goods/v2/list")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<List<HelpHimModel>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<HelpHimModel>>> response) {

                        // The null check is needed because a successful response can still carry
                        // no data list.
                        if (handleUserError(response)) {
                            if (response.body().data != null && response.body().data.size() > 0)
                                mView.listSuccess(response.body().data);
                            else
                                mView.listNoMore();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<HelpHimModel>>> response) {
                        // A failed page request also closes the list with listNoMore, so the view
                        // gets an end-of-list signal on errors as well as on empty pages.
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }

    public void getFilterData(String userId, String keyword) {
        ShowLoading();
        String url = "http://test.gateway.example/crm-rp-bff/goods/v2/filtrate";
        HttpParams params = new HttpParams();
        // The empty boolean array fills the varargs of OkGo's put overload, and the values travel
        // as query parameters on this GET.
        params.put("userId", userId, new boolean[0]);
        params.put("keyword", keyword, new boolean[0]);

        OkGo.<LzyResponse<OrderForHimFilterData>>get(url)
                .params(params)
                .execute(new Callback<LzyResponse<OrderForHimFilterData>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<OrderForHimFilterData>> response) {
                        if (handleUserError(response)) {
                            // The filter data is forwarded without a null check, so the view must
                            // accept a null result.
                            mView.getFilterDataSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<OrderForHimFilterData>> response) {
                        // On failure the view gets no callback beyond whatever handleError does.
                        handleError(response);
                    }
                });
    }

    /*添加进购物车*/
    public void getADDBuyCar(String userId, String goods_id, int num) {
        ShowLoading();
        String url = "http://test.gateway.example/crm-rp-bff/cart/goods/add";
        HashParams params = new HashParams();
        params.put("userId", userId);
        // The goods_id argument is sent under the key goodsId, and num is sent as a JSON number.
        params.put("goodsId", goods_id);
        params.put("num", num);
        OkGo.<LzyResponse<NumBuyCarModel>>post(url)
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<NumBuyCarModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<NumBuyCarModel>> response) {
                        if (handleUserError(response)) {
                            // The add response carries a NumBuyCarModel, which the view receives
                            // through getAddSuccess.
                            mView.getAddSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<NumBuyCarModel>> response) {
                        handleError(response);
                    }
                });
    }

    /*获取购物车数量*/
    public void getNumBuyCar(String userId) {
        ShowLoading();
        String url = "http://test.gateway.example/crm-rp-bff/cart/goods/num";
        HttpParams params = new HttpParams();
        params.put("userId", userId, new boolean[0]);
        // Only the nested CartNum type is parsed here, not the whole NumBuyCarModel.
        OkGo.<LzyResponse<NumBuyCarModel.CartNum>>get(url)
                .params(params)
                .execute(new Callback<LzyResponse<NumBuyCarModel.CartNum>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<NumBuyCarModel.CartNum>> response) {
                        if (handleUserError(response)) {
                            mView.getNumSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<NumBuyCarModel.CartNum>> response) {
                        handleError(response);
                    }
                });
    }

    public void getPurchaseGoods(String userId, int page) {
        // The user id and page are put into the query string with %s, so the params object below
        // stays empty and the POST carries no form fields. This call shows no loading indicator,
        // and the result is parsed as a single HelpHimModel rather than a list.
        String url = String.format("http://test.gateway.example/crm-rp/app/store/purchase_goods_list?user_id=%s&page=%s", userId, page);
        HttpParams params = new HttpParams();
        OkGo.<LzyResponse<HelpHimModel>>post(url)
                .params(params)
                .execute(new Callback<LzyResponse<HelpHimModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<HelpHimModel>> response) {
                        if (handleUserError(response))
                            mView.getPurchaseGoods(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<HelpHimModel>> response) {
                        // An error here also calls listNoMore, matching the behaviour of
                        // getHelpHimFood.
                        if (handleError(response))
                            mView.listNoMore();
                    }
                });
    }

}
