/*
 * Holds one order line item whose constructor fields are all Strings or String lists; two mutable
 * fields sit outside the constructor.
 */
package com.elvatro.partner.model

import java.io.Serializable

data class OrderDetailGoodDetailModel(
    val activityIcons: List<String>,
    val buyNum: String,
    val displayModel: String,
    val dueMoney: String,
    val goodsName: String,
    val goodsOtherIcons: List<String>,
    val goodsPicture: String,
    val isCommonGoods: String,
    val isPresellGoods: String,
    val itemPromotionIcon: String,
    val purchasePrice: String,
    val showType: String,
    val skuCode: String,
    val skuId: String,
    val unitName: String,
) : Serializable{
    /**
     * Because it is declared in the body, equals, hashCode, copy and toString ignore it, but Java
     * serialization still writes it.
     */
    var checked:Boolean = false
    var payStatus:String = ""
}
