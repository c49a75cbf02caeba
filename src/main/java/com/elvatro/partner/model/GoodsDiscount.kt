package com.elvatro.partner.model

class GoodsDiscount  {
    /**
     * Both lists start empty rather than null.
     */
    var details :List<DetailX> = ArrayList()//优惠详情
    var discountValue :String=""//优惠金额值
    var icon :List<String> = ArrayList()//折扣样式icon
    var title :String=""//标题
    var totalAmount :String=""//优惠金额描述

    var goodsQtyTotal :String=""//商品数量描述
    var commodityTypes:String=""//商品类型描述
}
