/*
 * Holds one refund record as mutable string fields that all default to empty, plus an optional
 * list of per-destination refund entries.
 */
package com.elvatro.partner.model

import java.util.ArrayList

class ServiceRefundModel {
    var actualMoney = ""//退款金额
    var refundNo = "" //退款单号
    var refundStatus = ""//退款单状态
    var shouldMoney = ""//应退款金额
    var refundStatusText = "" //退款状态text
    var refundTime = ""
    var afterSalesNo = ""
    /**
     * Stays null until assigned, so code reading it must handle an absent list.
     */
    var destinationDetails:ArrayList<DestinationModel>?=null

    /**
     * As an inner class, each DestinationModel can only be created through an existing
     * ServiceRefundModel instance.
     */
    inner class DestinationModel(){
        var destination = ""//退款类型
        var refundMoney = ""
        var taxAmount = ""   //代扣税点
    }
}
