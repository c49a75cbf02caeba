/*
 * Describes one store entry in a task's detail list: who handled it, its progress and status, and
 * nullable lists of rule nodes and reached stores. Text fields start empty, but computeTime and
 * all lists start null, so readers must null-check them.
 */
package com.elvatro.partner.model

import java.util.ArrayList

/**
 * Declared open so other models can extend it.
 */
open class TaskDetailDataListModel {
    var computeTime: String? = null
    var reachResultList: ArrayList<ReachResult>? = null
    var completedDays: String = ""//任务已完成时间
    var completedProcess: String = ""//任务进度
    var completedStoreCount: String = ""//完成店数
    var groupId: String = ""//组织架构id
    var groupName: String = ""//组织机构名称
    var nickname: String = ""//操作人的昵称
    var qpCompanyName: String = ""//营运公司名称
    var saleMobile: String = ""//业务员电话
    var saleNickname = ""//业务员昵称
    var status: String = ""//最终状态
    var storeId: String = ""//店铺id
    var storeImg: String = ""//店铺头像
    var storeName = ""//店铺名称
    var userId: String = ""//操作人id
    var reachStoreUserIds: String = ""

    var ruleNodeData: ArrayList<RuleNodeDataModel>? = null
    var reachStoreData: ArrayList<ReachStoreDataModel>? = null

    /**
     * Inner classes keep a reference to their outer object, so they can only be created from an
     * existing TaskDetailDataListModel.
     */
    inner class RuleNodeDataModel {
        var instanceRuleText: String = ""   //第几次
        var instanceRuleProcess: String = ""    //完成情况
    }

    inner class ReachStoreDataModel {
        var saleMobile: String = ""//业务员电话
        var saleNickname = ""//业务员昵称
        var storeImg: String = ""//店铺头像
        var storeName = ""//店铺名称
        var storeUserId: String = ""//主人的用户id
        var visible: String = ""//可见码
        var storeId: String = ""
    }
}
