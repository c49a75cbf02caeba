package com.elvatro.partner.model

class ShoppingCartNormalBean : BaseMultipleLayoutBean() {
    /**
     * Plain separator row between cart groups; it carries no data.
     */
    override var itemType = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_NORMAL
}
