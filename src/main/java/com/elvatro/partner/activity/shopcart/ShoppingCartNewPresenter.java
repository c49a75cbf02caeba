/*
 * Sends the shopping cart's network requests and hands each parsed result to ShoppingCartNewView.
 * Every method first shows the loading state, then builds query parameters that include the user's
 * access token and issues an asynchronous GET. On success the view is called only when
 * handleUserError returns true. The three selection calls (one goods item, one shop, the whole
 * cart) expect the same ShoppingListEntity response and all report through getSelectShoppingCart,
 * so the view handles the result the same way whichever level was changed. Only the cart info call
 * reports an error to the view, through getShoppingCartListIsNull.
 */
package com.elvatro.partner.activity.shopcart;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ShoppingListEntity;
import com.elvatro.partner.model.User;

import java.util.ArrayList;

/**
 * 新版本的购物车；
 *
 */
public class ShoppingCartNewPresenter  extends BasePresenter<ShoppingCartNewView> {
    //获取购物车信息
    public void ShoppingCartMinList(User user, String smIds) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("token", user.getAccess_token());
        params.put("storeId", smIds);
        // smIds is sent under the storeId key, and the response body's data is passed to
        // getShoppingCartMinList as a single ShoppingListEntity.
        OkGo.<LzyResponse<ShoppingListEntity>>get("https://test.gateway.example/crm-rp/app/cart/info")
                .params(params)
                .execute(new Callback<LzyResponse<ShoppingListEntity>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ShoppingListEntity>> response) {
                        if (handleUserError(response)) {
                            mView.getShoppingCartMinList(response.body().data);

                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ShoppingListEntity>> response) {
                        // The view is told to show its empty state only when handleError returns
                        // true; otherwise nothing more happens here.
                        if (handleError(response)) {
                            mView.getShoppingCartListIsNull();
                        }
                    }
                });

    }

    //获取购物车goods 接口
    public void ShoppingCartGoodsList(User user, String smIds, String goodsIds) {
        ShowLoading();
        HttpParams params = new HttpParams();
        // goodsIds is sent as one string, and the response is a flat list of goods beans rather
        // than a whole cart entity, which goes to getShoppingCartGoodList.
        params.put("goodsIds", goodsIds);
        params.put("token", user.getAccess_token());
        params.put("storeId", smIds);
        OkGo.<LzyResponse<ArrayList<ShoppingListEntity.GoodsDataBean.GoodsListBean.GoodsBean>>>get("https://test.gateway.example/crm-rp/app/cart/goods-detail")
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<ShoppingListEntity.GoodsDataBean.GoodsListBean.GoodsBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<ShoppingListEntity.GoodsDataBean.GoodsListBean.GoodsBean>>> response) {
                        if (handleUserError(response)) {
                            mView.getShoppingCartGoodList(response.body().data);

                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<ShoppingListEntity.GoodsDataBean.GoodsListBean.GoodsBean>>> response) {
                        // Errors go only through handleError; the view gets no callback, so
                        // whatever it currently shows stays as it is.
                        handleError(response);
                    }
                });

    }


    //单个选择商品
    public void checkOneGoods(User user, String smIds, String goodIds, int type) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("userId", smIds);
        params.put("goodsId", goodIds);
        params.put("token", user.getAccess_token());
        // type is sent as an int next to the goods id, and the response is a full
        // ShoppingListEntity rather than data for one item.
        params.put("type", type);

        OkGo.<LzyResponse<ShoppingListEntity>>get("https://test.gateway.example/crm-rp/app/cart/shoppingCartSingleGoods/calculate-price")
                .params(params)
                .execute(new Callback<LzyResponse<ShoppingListEntity>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ShoppingListEntity>> response) {
                        if (handleUserError(response)) {
                            mView.getSelectShoppingCart(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ShoppingListEntity>> response) {
                        handleError(response);
                    }
                });

    }

    //单个店铺下商品全选
    public void checkShopGoods(User user, String smIds, String shop_id, int type) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("userId", smIds);
        params.put("shopId", shop_id);
        params.put("token", user.getAccess_token());
        // shopId replaces the goodsId of checkOneGoods; the other parameters and both callbacks
        // are the same.
        params.put("type", type);

        OkGo.<LzyResponse<ShoppingListEntity>>get("https://test.gateway.example/crm-rp/app/cart/storeGoods/calculate-price")
                .params(params)
                .execute(new Callback<LzyResponse<ShoppingListEntity>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ShoppingListEntity>> response) {
                        if (handleUserError(response)) {
                            mView.getSelectShoppingCart(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ShoppingListEntity>> response) {
                        handleError(response);
                    }
                });

    }

    //所有全选；
    public void checkAllGoods(User user, String smIds, int type) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("userId", smIds);
        params.put("token", user.getAccess_token());
        // Only userId, token and type are sent, with no goods or shop id, so the request is not
        // narrowed to one item or one shop.
        params.put("type", type);

        OkGo.<LzyResponse<ShoppingListEntity>>get("https://test.gateway.example/crm-rp/app/cart/shopping-cart/calculate-price")
                .params(params)
                .execute(new Callback<LzyResponse<ShoppingListEntity>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ShoppingListEntity>> response) {
                        if (handleUserError(response)) {
                            mView.getSelectShoppingCart(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ShoppingListEntity>> response) {
                        handleError(response);
                    }
                });

    }



}
