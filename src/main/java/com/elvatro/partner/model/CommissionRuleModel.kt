/*
 * Mutable holder for one commission rule, scoped by brand, sale region, category, store and SKU;
 * scalar fields default to empty strings and the lists start null.
 */
package com.elvatro.partner.model

class CommissionRuleModel {
    var brandName =""
    var commissionRate =""
    var brandTypeText =""
    var brandType =""
    /**
     * These three lists stay null until they are assigned, unlike the empty-string fields, so
     * readers must check for null.
     */
    var saleRegions: ArrayList<String>? = null
    var categoryNames: ArrayList<String>? = null
    var storeNames: ArrayList<String>? = null
    var isSpecialStore ="" //是否部分门店适用 是or否
    var categoryName ="" //类目名称
    var skuCode ="" //sku编码
    var skuImg: String? = ""
    var skuName = ""
    var skuType: String? = "" //sku类型 商品or服务商品
}
