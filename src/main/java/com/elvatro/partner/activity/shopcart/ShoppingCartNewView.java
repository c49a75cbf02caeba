/*
 * Declares the callbacks the cart presenter calls: full cart data, a goods list, cart data after
 * any selection change, and an empty state when cart info fails.
 */
package com.elvatro.partner.activity.shopcart;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.ShoppingListEntity;

import java.util.ArrayList;

/**
 * 新版本的购物车；
 */
public interface ShoppingCartNewView extends BaseMvpView {
    void getShoppingCartMinList(ShoppingListEntity data);//获取购物车信息
    void getShoppingCartGoodList(ArrayList<ShoppingListEntity.GoodsDataBean.GoodsListBean.GoodsBean> data);//获取购物车 商品
    void getSelectShoppingCart(ShoppingListEntity data);//选择商品后返回的购物车数据；

    void getShoppingCartListIsNull();//购物车接口出错时返回的空状态页；
}
