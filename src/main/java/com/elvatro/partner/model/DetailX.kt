/*
 * Holds one goods line's price, quantity, unit and display fields as strings.
 */
package com.elvatro.partner.model

class DetailX {
    var currentPrice: String = ""
    /**
     * Defaults to false and is not derived from any other field here.
     */
    var isLast = false
    var buyNum: String = ""
    var skuId: String = ""
    var goodsName: String = ""
    var icon: String = ""
    var unitName: String = ""
    var goodsQtyTotal: String = ""
    var commodityTypes: String = ""
}
