package com.elvatro.partner.model.deposit

import java.util.ArrayList

/**
 * One page of deposit orders. showType "more" means the rows show several goods; topTipRemind is
 * the banner text. The row class is named List, so the standard list type is written in full
 * inside this file.
 */
class DepositListModel {
    var list: MutableList<List> = ArrayList()
    var showType: String = ""
    var topTipRemind: String = ""

    /**
     * One deposit order row. jumpType ("subList", "subDetail" or "mainDetail") picks the screen a
     * tap opens; payCountDown is the seconds left to pay, as text. Amounts are numeric text.
     */
    class List {
        var commodityTypes: String = ""
        var createdAt: String = ""
        var depNo: String = ""
        var depSubNo: String = ""
        var goodsList: kotlin.collections.List<Goods> = ArrayList()
        var goodsQtyTotal: String = ""
        var jumpType: String = ""
        var payCountDown: String = ""
        var showAmount: String = ""
        var showDesc: String = ""
        var statusWord: String = ""
        var tipRemind: String = ""

        class Goods {
            var buyNum: Int = 0
            var currentPrice: String = ""
            var depositAmount: String = ""
            var goodsName: String = ""
            var icon: String = ""
            var itemPromotionIcon: String = ""
            var specification: String = ""
            var unitName: String = ""
        }
    }
}
