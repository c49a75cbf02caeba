package com.elvatro.partner.model

/**
 * 主订单信息
 */
data class OrderDetailMainInfoModel(
    val contactCustomerService: String, //联系客服电话
    val createdTime: String,            //下单时间
    val imTarget: String,               //竟客销售聊天id
    val orderMainNo: String,            //主单号
    val orderStatusWord: String,        //订单当前状态
    val osOrderDeliveryType: String,    //物流方式
    val payMoney: String,               //实付金额
    val payTime: String,                //支付时间
    val userId: String,                 //联系人手机号
    val orderType: String,              //订单类型
)
