/*
 * Describes one cart row as plain string and boolean properties, each with a non-null default.
 */
package com.elvatro.partner.model

class ShoppingCartNoBuyBean : BaseMultipleLayoutBean() {
    /**
     * Overriding itemType pins every instance of this row to the same layout type.
     */
    override var itemType = MultipleLayoutItemType.MULTIPE_LAYOUT_CART_NO_BUY
    var skuId = ""
    var traceId = ""
    var statusWord = ""
    var sellOutWord = ""
    var isLast = false
    var imageUrl = ""
    var goodsName = ""
    var spec = ""
    var specification = ""
    var groupType = ""
    var selected = ""
    var skuCode = ""
    var currentPrice = ""
}
