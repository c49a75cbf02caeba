/*
 * List view contract for TaskMessageVo rows, plus a callback that receives TaskHomeRewardModel
 * reward data.
 */
package com.elvatro.partner.mvp.contract

import com.elvatro.partner.base.BaseMvpListView
import com.elvatro.partner.model.TaskHomeRewardModel
import com.elvatro.partner.model.TaskMessageVo

interface SettlementCenterView : BaseMvpListView<TaskMessageVo> {

    //首页数据
    fun getTaskRewardSuccess(data: TaskHomeRewardModel)
}
