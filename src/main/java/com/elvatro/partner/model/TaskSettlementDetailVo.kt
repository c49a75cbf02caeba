/*
 * Describes one task's settlement detail: name, times and rule texts, plus store records grouped
 * by page, by month and by day, where each store record carries its own per-day reward list.
 */
package com.elvatro.partner.model

class TaskSettlementDetailVo {

    /**
     * Paged store records; null until assigned, unlike the list fields below, which start empty.
     */
    var reachStoreInfoPage: PageBaseEntity<ReachStoreInfo>? = null

    /**
     * 任务结束
     */
    var instanceEnd: String = ""

    /**
     * 任务名称
     */
    var instanceName: String = ""

    /**
     * 任务起始时间
     */
    var instanceStartTime: String = ""

    /**
     * 任务结束时间
     */
    var instanceEndTime: String = ""

    /**
     * 任务简述
     */
    var taskCover: String = ""

    var storeInfoByMonth: List<ReachStoreInfo> = ArrayList()
    var storeInfoByDay: List<ReachStoreInfo> = ArrayList()

    /**
     * 结算规则薪资奖励机制说明
     */
    var rewardRuleDesc: String = ""

    /**
     * 结算规则薪资标准机制说明
     */
    var standardRuleDesc: String = ""


    /**
     * Inner class, so each instance is tied to an enclosing TaskSettlementDetailVo instance.
     */
    inner class ReachStoreInfo {
        /**
         * 店名
         */
        var storeName: String = ""

        var name: String = ""

        /**
         * 计薪时间
         */
        var computeTime: String = ""

        var id: String = ""

        var rewardValue: String = ""

        /**
         * 门店达标规则数据按日计算数据
         */
        var rewardValueByDays: List<TaskSettlementDetailByDays> = ArrayList()

    }

    inner class TaskSettlementDetailByDays {
        var id: String = ""

        var name: String = ""

        /**
         * 达标金额
         */
        var rewardValue: String = ""

    }
}
