/*
 * Price totals kept as strings, each empty until set.
 */
package com.elvatro.partner.model

class GoodsAmount {
    var skuAllTotal  :String=""//商品所有的价格(计算结算里的)
    var skuSelectedTotal  :String=""//选中商品的价格总和
    var depositSelectedTotal : String = ""//需缴纳定金总额
}
