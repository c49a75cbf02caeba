package com.elvatro.partner.model.deposit

import java.util.ArrayList

/**
 * The sub-orders of one deposit order, with the order's amount breakdown and bottom rows. The row
 * class is named List, so the standard list type is written in full inside this file.
 */
class DepositSubListModel {
    var amountInfo: kotlin.collections.List<AmountInfo> = ArrayList()
    var bottomShow: kotlin.collections.List<BottomShow> = ArrayList()
    var list: kotlin.collections.List<List> = ArrayList()
    var statusWord: String = ""
    var topTipRemind: String = ""

    /**
     * One sub-order row; jumpType picks the screen a tap opens. Amounts are numeric text.
     */
    class List {
        var createdAt: String = ""
        var depNo: String = ""
        var depSubNo: String = ""
        var goodsList: kotlin.collections.List<Goods> = ArrayList()
        var jumpType: String = ""
        var showAmount: String = ""
        var showDesc: String = ""
        var statusWord: String = ""

        class Goods {
            var aIcon: kotlin.collections.List<String> = ArrayList()
            var bIcon: kotlin.collections.List<String> = ArrayList()
            var buyNum: Int = 0
            var currentPrice: String = ""
            var depositAmount: String = ""
            var goodsName: String = ""
            var icon: String = ""
            var itemPromotionIcon: String = ""
            var skuCode: String = ""
            var specification: String = ""
            var unitName: String = ""
        }
    }
}
