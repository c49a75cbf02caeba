/*
 * Groups one sub-order's line items with its store and status strings; goods is a mutable
 * ArrayList.
 */
package com.elvatro.partner.model

data class OrderDetailGoodListModel(
    val contactCustomerService: String,
    val goods: ArrayList<OrderDetailGoodDetailModel>,
    val groupName: String,
    val orderStatus: String,
    val orderStatusWord: String,
    val orderSubNo: String,
    val payStatus: String,
    val storeCode: String,
    val storeLogo: String
)
