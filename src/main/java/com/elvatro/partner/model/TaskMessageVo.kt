/*
 * Holds one task message's id, name, cycle, source and reward, all empty strings by default.
 */
package com.elvatro.partner.model

class TaskMessageVo {
    var taskId: String = ""
    var taskName: String = ""
    var computeCycle: String = ""// 计算周期
    var taskSource: String = ""// 任务来源
    var rewardAmount: String = ""//奖励金额
}
