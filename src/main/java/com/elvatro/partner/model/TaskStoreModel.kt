package com.elvatro.partner.model

/**
 * Open so it can be subclassed. Every field is a String that defaults to empty, including counts,
 * amounts and times. Readers must parse these values and handle the empty default.
 */
open class TaskStoreModel {

    var avatar: String = ""

    var instanceType: String = ""

    /**
     * Instance id
     */
    var taskId: String = ""

    /**
     * Task name
     */
    var name: String = ""

    /**
     * Instance source
     */
    var instanceSource: String = ""

    /**
     * 单家最高奖励
     */
    var taskRewardValueMax: String = ""

    /**
     * 任务状态
     */
    var taskStatus: String = ""

    /**
     * 商品任务库存类型
     */
    var taskStockType: String = ""

    /**
     * 商品任务库存状态
     */
    var taskStockStatus: String = ""

    /**
     * 商品任务总库存
     */
    var taskStock: String = ""

    /**
     * 商品任务已用库存
     */
    var usedTaskStock: String = ""

    /**
     * 商品任务库存耗尽时间
     */
    var stockDepletionTime: String = ""

    /**
     * 任务是否有单店奖励规则
     */
    var hasRewardValueMax: String = ""

    /**
     * Task start time
     */
    var taskStartTime: String = ""

    /**
     * Task stop time
     */
    var taskEndTime: String = ""

    /**
     * 距离任务开始天数
     */
    var days: String = ""

    /**
     * 距离任务开始小时数
     */
    var hours: String = ""

    /**
     * Task complete process
     */
    var completedProcess: String = ""

    /**
     * 已达标门店数
     */
    var completedStores: String = ""

    /**
     * 达标天数描述
     */
    var completedDays: String = ""

    var computeCycle: String = ""

    var completedPlayerCount: String = ""

    /**
     * Task TOTAL reward value
     */
    var rewardAmount: String = ""


}
