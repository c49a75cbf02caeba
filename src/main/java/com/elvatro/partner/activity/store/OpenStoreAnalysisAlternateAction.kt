/*
 * Starts StoreAnalysisActivity for the loaded store and passes its id as a String extra named
 * storeId. It returns silently when the store data or its id is absent.
 */
package com.elvatro.partner.activity.store

import android.content.Intent
import com.elvatro.partner.activity.analysis.StoreAnalysisActivity

/**
 * 打开店铺分析
 */
internal class OpenStoreAnalysisAlternateAction(private val activity: StoreDetailActivity) : () -> Unit {
    override fun invoke() {

        if ( activity.storeData==null || activity.storeData?.id==null ) {
            return

        }
        activity.startActivity(Intent(
            activity,
            StoreAnalysisActivity::class.java
        ).apply {

            // Sent as a String.
            putExtra(
                "storeId",
                activity!!.storeData?.id.toString() + ""
            )
        })
    }


}
