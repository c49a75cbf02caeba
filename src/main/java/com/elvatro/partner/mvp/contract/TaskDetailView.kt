/*
 * List view of TaskDetailDataListModel rows, with separate callbacks for the TaskDetailModel
 * header and an integer store count.
 */
package com.elvatro.partner.mvp.contract

import com.elvatro.partner.base.BaseMvpListView
import com.elvatro.partner.model.TaskDetailDataListModel
import com.elvatro.partner.model.TaskDetailModel

interface TaskDetailView : BaseMvpListView<TaskDetailDataListModel> {

    fun getTaskDetailSuccess(data: TaskDetailModel)
    fun getStoreCountSuccess(data:Int)
}
