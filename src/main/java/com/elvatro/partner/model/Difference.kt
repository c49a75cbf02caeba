package com.elvatro.partner.model

/**
 * Both data objects start as fresh empty instances, so they are never null even when unset.
 */
class Difference {
    var isDeposit :String="" //是否存定金 1是；2否
    var depositEndTime :String=""//补缴定金截止时间 到某个时间
    var depositData : DepositData= DepositData() //存定金数据
    var normalData : NormalData= NormalData() //普通商品数据
}
