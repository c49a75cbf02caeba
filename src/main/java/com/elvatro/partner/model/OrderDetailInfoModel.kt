/*
 * Assembles order detail from nullable sections, so each may be absent; as a plain class it uses
 * identity equality.
 */
package com.elvatro.partner.model

class OrderDetailInfoModel(
    val amountList: List<OrderDetailAmountModel>?,
    val deliveryMethod: OrderDetailDeliveryMethodModel?,
    val goodsList: List<OrderDetailGoodListModel>?,
    val mainOrderInfo: OrderDetailMainInfoModel?,
    val payInfo: OrderDetailPayInfoModel?,
    val topModule: OrderDetailTopModuleModel?
)
