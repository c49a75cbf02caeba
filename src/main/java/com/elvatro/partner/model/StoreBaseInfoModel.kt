/*
 * Serializable store profile in which every property is non-null text that starts empty, including
 * coordinates, dates and ids.
 */
package com.elvatro.partner.model

import java.io.Serializable

class StoreBaseInfoModel : Serializable {
    var canTask: String = ""
    /**
     * lat and lng are strings, so any numeric or map use must parse them and handle the empty
     * default first.
     */
    var lat: String = ""
    var lng: String = ""
    var lock: String = ""
    var loseDate: String = ""
    var mobile: String = ""
    var registerTime: String = ""
    var saleAreaId: String = ""
    var saleAreaName: String = ""
    var saleGroupId: String = ""
    var saleGroupName: String = ""
    var saleName: String = ""
    var storeAddress: String = ""
    var storeConsignee: String = ""
    var storeExtraId: String = ""
    var storeId: String = ""
    var storeImage: String = ""
    var storeName: String = ""
    var storeUserId: String = ""
    var lastVisitTime: String = ""
    var lastLoginTime: String = ""
}
