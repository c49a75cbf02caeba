/*
 * Receives the presenter's results: the cart list after a load or any selection change, one page
 * of paid deposit orders, and the result of a deposit selection; each may be null.
 */
package com.elvatro.partner.activity.shopcart

import com.elvatro.partner.base.BaseMvpView
import com.elvatro.partner.model.CartPaidList
import com.elvatro.partner.model.DepSelectedBean
import com.elvatro.partner.model.ShoppingCartListBean

interface ShoppingCartView : BaseMvpView {
    /**
     * 获取购物车列表
     */
    fun getShoppingCartList(shoppingCartListBean: ShoppingCartListBean?)

    /**
     * 已缴纳存管列表获取
     */

    fun getCartPaidList(cartPaidList: CartPaidList?)

    /**
     * 已缴纳存管列表是否选中
     */
    fun getDepSelected(depSelectedBean: DepSelectedBean?)
}
