/*
 * List view of ReachStoreInfo entries nested in TaskSettlementDetailVo, with a callback that also
 * receives the whole detail object, which may be null.
 */
package com.elvatro.partner.mvp.contract

import com.elvatro.partner.base.BaseMvpListView
import com.elvatro.partner.model.TaskSettlementDetailVo

interface SettlementCenterDetailView : BaseMvpListView<TaskSettlementDetailVo.ReachStoreInfo> {
    fun getTaskDetailSuccess(data: TaskSettlementDetailVo?)
}
