/*
 * List view contract for the SettlementInfo entries of TaskSettlementByMonthVO, adding no
 * callbacks of its own.
 */
package com.elvatro.partner.mvp.contract

import com.elvatro.partner.base.BaseMvpListView
import com.elvatro.partner.model.TaskSettlementByMonthVO

interface SettlementCenterSelectDateView : BaseMvpListView<TaskSettlementByMonthVO.SettlementInfo> {

}
