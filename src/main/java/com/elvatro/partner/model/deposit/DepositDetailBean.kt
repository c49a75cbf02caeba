package com.elvatro.partner.model.deposit

import java.util.ArrayList

/**
 * Detail of a deposit order (main order by depNo, or sub-order by depSubNo). deliveryInfo is only
 * sent for sub-orders. payCountDown is the seconds left to pay, as text.
 */
class DepositDetailBean {
    var amountInfo: List<AmountInfo> = ArrayList()
    var bottomShow: List<BottomShow> = ArrayList()
    var deliveryInfo: DeliveryInfo? = null
    var depNo: String = ""
    var depSubNo: String = ""
    var goodsList: List<Goods> = ArrayList()
    var jumpType: String = ""
    var payCountDown: String = ""
    var statusWord: String = ""
    var tipRemind: String = ""

    class DeliveryInfo {
        var address: String = ""
        var consignee: String = ""
        var consigneeMobile: String = ""
    }

    class Goods {
        var aIcon: List<String> = ArrayList()
        var bIcon: List<String> = ArrayList()
        var buyNum: Int = 0
        var currentPrice: String = ""
        var depNo: String = ""
        var depSubNo: String = ""
        var depositAmount: String = ""
        var goodsName: String = ""
        var icon: String = ""
        var itemPromotionIcon: String = ""
        var skuCode: String = ""
        var specification: String = ""
        var unitName: String = ""
    }
}
