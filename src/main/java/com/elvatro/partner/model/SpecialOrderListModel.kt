/*
 * Holds one apply record as strings, keeping apply type, deal type and status each next to a
 * separate text field.
 */
package com.elvatro.partner.model

class SpecialOrderListModel {
    var applyAmount = ""
    var applyNumber = ""
    var applyType = ""
    var applyTypeText = ""
    var createTime = ""
    var dealType = ""
    var dealTypeText = ""
    var id = ""
    var status = ""
    var statusText = ""
    var storeId = ""
    var storeName = ""
}
