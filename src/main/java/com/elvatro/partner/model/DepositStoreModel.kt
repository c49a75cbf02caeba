package com.elvatro.partner.model

/**
 * Every amount is kept as text, so parse it before adding or comparing.
 */
class DepositStoreModel {
    var advancePaymentGmv = "" //优惠金额
    var depositGmv = ""//参团商品总额
    var depositToBePaidAmount = "" //待付定金
    var finalPaidPaymentGmv = "" //用户支付金额（已付全款）
    var storeId = "" //门店id
    var storeName = ""
    var unpaidBalanceGmv = "" //尾款待付
    var userId = "" //用户id
}
