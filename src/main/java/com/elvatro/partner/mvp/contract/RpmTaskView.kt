/*
 * List view contract for TaskStoreModel rows, plus a callback that receives TaskHomeRewardModel
 * home reward data.
 */
package com.elvatro.partner.mvp.contract

import com.elvatro.partner.base.BaseMvpListView
import com.elvatro.partner.model.TaskHomeRewardModel
import com.elvatro.partner.model.TaskStoreModel

interface RpmTaskView : BaseMvpListView<TaskStoreModel> {

    //首页数据
    fun getTaskRewardSuccess(data: TaskHomeRewardModel)
}
