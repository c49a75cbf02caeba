/*
 * One order group: goods list plus promotion, shop, deposit and shipping data, each defaulting to
 * an empty instance.
 */
package com.elvatro.partner.model

class Goods {
    var goodsList :List<GoodsInfo> = ArrayList()
    var groupPromotion :GroupPromotion= GroupPromotion()
    var groupShop :GroupShop= GroupShop()
    var groupType :String=""// 订单的分组类型，1-普通分组，2-定金分组
    var freeShippingTips :FreeShippingTips= FreeShippingTips()//包邮信息
    var groupDeposit: GroupDeposit = GroupDeposit()
}
