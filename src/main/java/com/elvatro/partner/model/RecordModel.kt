package com.elvatro.partner.model

/**
 * Every figure here, amounts and rates included, is a String that defaults to empty. Parse it
 * before any arithmetic or comparison, and handle both "" and non-numeric text.
 */
class RecordModel {
    var avgPrice: String="" //案单均价
    var cancelMoney: String=""//撤消金额
    var changeMoney: String="" //改单金额
    var customerCount: String=""//客户数
    var r1r4Gmv: String=""//直发gmv
    var totalMoney: String=""//总金额
    var userTag: String=""
    var salesId: String=""
    var mainRoleCode: String=""//职务编号
    var salesName: String="" //员工名称
    var rejectionMoney: String=""
    var storeNum: String=""//门店个数
    var newIncreaseStoreCount: String="" //新增门店
    var r5Gmv: String=""
    var r8Gmv: String=""//ms
    var r8GmvRate: String="" //ms占比
    var r1r4GmvRate: String="" //直发gmv占比
    var r5GmvRate: String=""
    var chaseRate: String="" //追单率
    var notChaseRate: String="" //非追单率
    var chaseGmv: String="" //追单率gmv
    var notChaseGmv: String="" //非追单率gmv
    var orderCount: String="" //单量

    var orderMoney: String="" //录单金额
    var orderMoneyNdt: String="" //录单金额限制

    var orderRefund: String=""
    var reportTime: String=""


}
