/*
 * Holds one shopping cart result as mutable properties whose defaults are empty strings, empty
 * lists or fresh nested objects rather than null.
 */
package com.elvatro.partner.model

class ShoppingCartListBean {
    var discountDetails: List<DiscountDetail> = arrayListOf()
    var goodsAmount: GoodsAmount = GoodsAmount()
    var goodsData: List<Goods> = arrayListOf()
    var limitCountTips = ""
    var selectedAll = ""
    var tips: Tips = Tips()
    var totalGoods: TotalGoods = TotalGoods()
    var depositData: DepositData = DepositData()
    var difference: Difference = Difference()
}
