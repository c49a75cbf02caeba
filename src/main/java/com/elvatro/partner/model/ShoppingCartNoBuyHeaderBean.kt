package com.elvatro.partner.model

class ShoppingCartNoBuyHeaderBean : BaseMultipleLayoutBean() {
    /**
     * Header over the cart goods that cannot be bought (SELL_OUT group).
     */
    override var itemType = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_NO_BUY_HEADER
    var isEdit = false
}
