/*
 * Gathers totals for a set of goods, a matching set of totals for only the selected goods, a group
 * record and the goods list; amounts and counts are kept as strings.
 */
package com.elvatro.partner.model

class DepositData {
    var isMultiple = false
    var depositTotal: String = ""
    var goodsQtyTotal: String = ""
    var commodityTypes: String = ""
    var depSubNos: String = ""
    var goodsAmountTotal: String = ""
    var discountAmountTotal: String = ""
    /**
     * The selected fields mirror the totals above for selected goods only; nothing here keeps the
     * two sets in step.
     */
    var selectedGoodsQtyTotal: String = ""
    var selectedCommodityTypes: String = ""
    var selectedGoodsAmountTotal: String = ""
    var selectedDiscountAmountTotal: String = ""
    var selectedDepositAmountTotal: String = ""
    var finalPaymentAmount: String = ""
    /**
     * Starts with a new GroupDeposit instance rather than null.
     */
    var groupDeposit: GroupDeposit = GroupDeposit()

    /**
     * Starts as an empty list, never null.
     */
    var goodsList: List<GoodsInfo> = arrayListOf()
    var totalAmount: String = ""
    var depositEndTime: String = ""
}
