/*
 * Carries one store's detail data on top of the inherited SaleTraceData fields, as nullable text
 * plus a nested task and two dated level histories. Average and money figures start as "0" while
 * other text starts empty, so those figures read as zero before being set.
 */
package com.elvatro.partner.model

import java.io.Serializable
import java.util.ArrayList

class StoreDetailModel : SaleTraceData(), Serializable {
    var bd_name: String? = ""
    var distance: String? = ""
    var is_certificate: String? = ""
    var store_coupons_count: String? = ""
    var will_expired_coupons_count: String? = ""
    var gold_coin_number: String? = ""
    var point_number: String? = ""
    var avg_login_count: String? = "0"
    var avg_order_count: String? = "0"
    var avg_order_money: String? = "0"
    var avg_price: String? = "0"
    var month_avg_price: String? = "0"
    var cooperation_ids: String? = "" // 合作配置
    var extraInfos: ArrayList<ExtraInfoModel>? = null
    var label_user: String? = ""  // 标签用户
    var levelLast: String? = ""  // 用户等级
    /**
     * Unlike levelLast, this starts as null, so callers must handle null as well as empty text.
     */
    var qpLevelLast: String? = null
    var level_date: ArrayList<DateLevel>? = null
    var qp_level_date: ArrayList<DateLevel>? = null
    var task: TaskModel? = null
    var check_count: String? = ""  //是否已查看

    var fdt_order_money: String? = "0"
    var avg_fdt_order_money: String? = "0"

    /**
     * Nested rather than inner, so it can be created and serialized without an enclosing
     * StoreDetailModel.
     */
    class TaskModel : Serializable {
        var avatar: String = ""
        var candyLevel: String = ""
        var name: String = ""
        var taskEndTime: String = ""
        var taskStartTime: String = ""

        var taskStatus: String = ""
        var taskTag: String = ""
        var complianceRule: String = "" //达成条件
        var rewardRule: String = ""  //奖励规则
        var completedStores: String = "" //达成门店数
        /**
         * This is the only nullable field in TaskModel.
         */
        var runTimeId: String? = ""  //任务ID
        var taskStockStatus: String = ""  //是否已领取任务
    }

    /**
     * One entry of level_date or qp_level_date, pairing a date string with its level text.
     */
    class DateLevel : Serializable {
        var date: String = ""
        var level: String = ""
    }
}
