/*
 * Opens SetTraceActivity for the current store. It passes the whole storeData object as a
 * Serializable under SalerData, its id as StoreId, and the showType marker StoreUpdata.
 */
package com.elvatro.partner.activity.store

import android.content.Intent

import com.elvatro.partner.activity.settrace.SetTraceActivity

import java.io.Serializable

internal class SetTraceAction(private val activity: StoreDetailActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, SetTraceActivity::class.java)
            .putExtra("SalerData", activity.storeData as Serializable?)
        activity.startActivity(
            intent.putExtra("StoreId", activity.storeData?.id)
                .putExtra("showType", "StoreUpdata")
        )
    }
}
