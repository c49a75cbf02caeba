package com.elvatro.partner.model

/**
 * All times are kept as non-null strings, not parsed dates.
 */
data class OrderDetailPayInfoModel(
    val createTime: String,     //下单时间
    val departTime: String,     //发货时间
    val orderSubNo: String,     //流水号
    val payTime: String,        //支付时间
    val payTypeName: String,    //支付方式
    val receiveTime: String     //签收时间
)
