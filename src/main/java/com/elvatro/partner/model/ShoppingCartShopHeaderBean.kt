/*
 * Carries a cart shop header row's ids, tip text, selection state and free-shipping tips, with a
 * fixed layout itemType.
 */
package com.elvatro.partner.model

class ShoppingCartShopHeaderBean : BaseMultipleLayoutBean() {
    override var itemType = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_NO_SHOP_HEADER
    var shop_id = ""
    var supplier_id = ""
    var tips_tag = ""
    var tips_word = ""
    var groupType = ""
    var selected = ""
    var freeShippingTips = FreeShippingTips()
}
