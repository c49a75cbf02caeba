/*
 * Holds one after-sales list entry: string fields that default to empty, an existTsOrder flag that
 * defaults to false, and a skuItems list that stays null until assigned.
 */
package com.elvatro.partner.model

class ServiceListModel {
    var afterSalesNo: String = ""
    var orderType: String = ""
    var osOrderDeliveryType: String = ""
    var userId: String = ""
    var actualRefundPrice: String = ""
    var completedTime: String = ""
    var createdAt: String = ""
    var status: String = ""//申请状态
    var orderStatus: String = "" //工单状态
    var existTsOrder:Boolean=false
    var is_ts:String=""
    var supplierName: String = ""
    var storeName: String = ""
    var storeId: String = ""
    var skuItems: ArrayList<ServiceSkuItemModel>? = null
}
