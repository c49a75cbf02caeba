/*
 * Holds a nullable list of monthly entries, each a year-month string plus a settled-state string.
 */
package com.elvatro.partner.model

public class TaskSettlementByMonthVO {

    var settlementInfoList: ArrayList<SettlementInfo>? = null

    inner class SettlementInfo {
        /**
         * 是否已结算
         */
        var isSettlement: String = ""

        /**
         * 年月
         */
        var yearMonth: String = ""
    }

}
