/*
 * Holds one special order application as mutable properties. Text fields start as empty strings,
 * so reads never see null, while images, video and products stay null until assigned.
 */
package com.elvatro.partner.model

import java.util.ArrayList

class SpecialOrderModel {
    var afterSalesNo = ""
    var applyAmount = ""
    var applyNumber = ""
    var applyType = ""
    var applyTypeText = ""  //申请类型
    var approveAdvice = ""
    var approveTime = ""
    var approveUser = ""
    var businessNumber = ""
    var businessType = ""
    var createdName = ""  //申请员工
    var dealType = ""
    var dealTypeText = "" //处理结果
    var reason = ""
    var status = ""
    var statusText = ""  //审批状态
    var storeAddress = ""
    var storeId = ""
    var storeName = ""
    var userId = ""
    var images: String? = null
    var video: String? = null
    var products: ArrayList<ProductModel>? = null

    /**
     * Declared inner, so a ProductModel can only be created through an existing SpecialOrderModel
     * and keeps a reference to it.
     */
    inner class ProductModel {
        var productImage = ""
        var productName = ""
        var isCommonGoods = ""  //普通商品
        var skuCode = ""
    }
}
