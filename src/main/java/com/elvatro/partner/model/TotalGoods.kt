/*
 * Holds the settled goods' total amount and discount text, both strings.
 */
package com.elvatro.partner.model

class TotalGoods {

    /**结算商品总金额
     * */
    var totalMoney: String = ""

    /**
     * 优惠信息
     * */
    var discount: String = ""
}
