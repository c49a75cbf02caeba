/*
 * Holds one store's profile figures as plain mutable properties: levels, last activity times,
 * coupon, coin and points counts, sales and SKU totals, and login counts. Every property is a
 * String that starts empty, so an unset value reads as "" and never as null.
 */
package com.elvatro.partner.model

import java.io.Serializable

/**
 * Implementing Serializable lets a whole instance go through Java object serialization.
 */
class StorePortraitInfoModel : Serializable {
    var level: String = ""
    var levelLastMonth: String = ""
    var lastVisitTime: String = ""
    var lastSignTime: String = ""
    var lastPayTime: String = ""
    var couponNumber: String = ""
    var goldCoinNumber: String = ""
    var integralNumber: String = ""
    /**
     * Each gmv and sku figure has an Fdt partner for the same period.
     */
    var gmvDay: String = ""
    var gmvDayFdt: String = ""
    var gmvMonth: String = ""
    var gmvMonthFdt: String = ""
    var gmvTotal: String = ""
    var gmvTotalFdt: String = ""
    var skuDay: String = ""
    var skuDayFdt: String = ""
    var skuMonth: String = ""
    var skuMonthFdt: String = ""
    var skuTotal: String = ""
    var skuTotalFdt: String = ""
    var loginDaysMonth: String = ""
    var loginCntMonth: String = ""
    var brandCntThisMonthNcable: String = ""
    var categoryFirstCnt: String = ""
    var categorySecondCnt: String = ""
    var distance: String = ""
    var lastCartTime: String = ""
    //这个月加购GMV
    var toMonAddCartGMV: String = ""
    //现货商品总GMV
    var outstandingPayGmv: String = ""
    //预售商品总GMV
    var advancePayGmv: String = ""
    //订金商品总
    var depositGmv: String = ""
    //待支付定金金额
    var depositToBePaidAmount: String = ""
    var lastCheckDate: String = ""
    //下单频次
    var orderFrequency: String = ""
    //优惠券即将过期
    var couponToExpire: String = ""

}
