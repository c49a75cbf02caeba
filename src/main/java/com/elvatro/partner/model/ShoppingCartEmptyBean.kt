package com.elvatro.partner.model

class ShoppingCartEmptyBean : BaseMultipleLayoutBean() {
    /**
     * Placeholder row for an empty cart; listType is the cart list type the screen asked for.
     */
    override var itemType = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_EMPTY
    var listType = ""
}
