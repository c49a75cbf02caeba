/*
 * List view contract for TaskStoreModel rows, with no extra callbacks.
 */
package com.elvatro.partner.mvp.contract

import com.elvatro.partner.base.BaseMvpListView
import com.elvatro.partner.model.TaskStoreModel

interface StoreTaskListView : BaseMvpListView<TaskStoreModel>
