package com.elvatro.partner.model

class ShoppingCartDynamicHeaderBean : BaseMultipleLayoutBean() {
    /**
     * Header over a promotion (PROMO) group of cart goods; the fields below are snake_case.
     */
    override var itemType = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_ITEM_DYNAMIC_HEADER
    var tips_tag = ""
    var tips_word = ""
    var sharePromotionId = ""
    var selected = ""
    var ext_button: ExtButton? = null

    class ExtButton {
        var word = ""
        var target = ""
        var target_type = ""
    }
}
