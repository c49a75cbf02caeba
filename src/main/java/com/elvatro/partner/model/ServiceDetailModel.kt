/*
 * Holds one after-sales record as mutable fields that default to empty strings, with nullable
 * lists of SKU items, log entries and media items that stay null until assigned.
 */
package com.elvatro.partner.model

class ServiceDetailModel {
    var osOrderDeliveryType: String = ""
    var userId: String = ""
    var tsOrderNos: ArrayList<String>? = null
    var afterSalesNo: String = ""
    var applyTime: String = ""
    var bizOrgCode: String = ""
    var bizOrgType: String = ""
    var contactAddress: String = ""
    var remark: String = ""
    var emergencyContactMobile: String = ""
    var emergencyContactName: String = ""
    var barterSystemOrderNo: String = ""
    var finishTime: String = ""
    var orderStatus: String = ""
    var orderStatusDesc: String = ""
    var orderType: String = ""
    var orderTypeDesc: String = ""
    var systemOrderNo: String = ""
    /**
     * These lists start as null rather than empty, so callers must null-check before iterating.
     */
    var logs: ArrayList<SkuLogModel>? = null
    var skuItems: ArrayList<ServiceSkuItemModel>? = null
    var mediaItems: ArrayList<MediaModel>? = null
    var storeId: String = ""
    var storeName: String = ""
    val packageDetailUrl: String? = null

    /**
     * As an inner class, each SkuLogModel keeps a reference to a ServiceDetailModel and can only
     * be created from one; MediaModel works the same way.
     */
    inner class SkuLogModel {
        var content: String = ""
        var createdFrom: String = ""
        var auto: String = ""
        var weight: String = ""
        var createdAt: String = ""
        var operatorId: String = ""
        var operatorName: String = ""
        var operatorType: String = ""
    }

    inner class MediaModel {
        var type: String = ""
        var url: String = ""
    }


}
