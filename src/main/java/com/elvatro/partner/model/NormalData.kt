/*
 * A plain class, not a data class, so instances compare by identity; its three mutable String
 * fields start empty.
 */
package com.elvatro.partner.model

class NormalData {
    // 总数
    var goodsQtyTotal = ""
    var totalAmount = ""
    var commodityTypes = ""
}
