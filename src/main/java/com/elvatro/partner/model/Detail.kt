/*
 * Names a group and lists its goods discounts, empty by default.
 */
package com.elvatro.partner.model

class Detail {
    var groupName = ""
    var goodsDiscountList: List<GoodsDiscount> = arrayListOf()

}
