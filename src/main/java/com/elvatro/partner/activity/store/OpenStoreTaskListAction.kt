/*
 * Opens StoreTaskListActivity for the loaded store. It passes the store's userId under
 * storeUserId, read from storeData when the action is invoked.
 */
package com.elvatro.partner.activity.store

import android.content.Intent
import com.elvatro.partner.activity.task.StoreTaskListActivity

/**
 * 显示经营任务
 */
internal class OpenStoreTaskListAction(private val activity: StoreDetailActivity) : () -> Unit {
    override fun invoke() {

        activity.startActivity(Intent(activity, StoreTaskListActivity::class.java).apply {
            putExtra("storeUserId", activity.storeData?.userId)
        })
    }


}
