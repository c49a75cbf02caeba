package com.elvatro.partner.model

//多布局ItemType
object MultipleLayoutItemType {


    //占位 保持统一
    val MULTIPE_LAYOUT_KONG_LINE_TEN: Int = -1//占位 价格表用10份之一的占位
    /**
     * Placeholder types are negative, so they cannot clash with the positive cart types.
     */
    val MULTIPE_LAYOUT_KONG_LINE_EIGHT: Int = -2//占位 价格表用8份之一的占位

    /**
     * Every value must stay unique, or two layouts share one item type.
     */
    val MULTIPE_LAYOUT_CART_ITEM_DYNAMIC_HEADER = 15//购物车中可选择的动态header
    val MULTIPE_LAYOUT_CART_NO_SHOP_HEADER = 16//购物车为选择商家的商品
    val MULTIPE_LAYOUT_CART_NO_BUY_HEADER = 17//购物车中无法购买的商品
    val MULTIPE_LAYOUT_CART_ITEM: Int = 18//购物车商品列表
    val MULTIPE_LAYOUT_CART_NO_BUY: Int = 19//购物车中无法购买的商品
    val MULTIPE_LAYOUT_CART_EMPTY: Int = 23//购物车为空
    val MULTIPE_LAYOUT_CART_NORMAL: Int = 24//购物车普通头部
    val MULTIPE_LAYOUT_CART_RECECOMMEND: Int = 29//购物车推荐头部
    val MULTIPE_LAYOUT_CART_MORE: Int = 34//购物车数据超过50

    //定金支付
    val MULTIPE_LAYOUT_CART_DEPOSIT: Int = 50//购物车定金支付
    val MULTIPE_LAYOUT_CART_DEPOSIT_MULTIPLE: Int = 52//购物车定金支付多个
}
