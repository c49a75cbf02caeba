/*
 * A no-argument action that opens the dialer with the loaded store's mobile number, or shows an
 * error when there is no number to dial.
 */
package com.elvatro.partner.activity.store

import android.content.Intent
import android.net.Uri

/**
 * 拨打客户电话
 */
internal class DialCustomerAction(private val activity: StoreDetailActivity) : () -> Unit {
    override fun invoke() {

        val mobile  = activity.storeData?.mobile
        // Missing store data and an empty number both end up in the error branch.
        if ( mobile.isNullOrEmpty() ) {

            activity.showError("没有客户电话")
        } else {

            // ACTION_DIAL only fills in the number; the user still places the call.
            activity.startActivity(Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:${activity.storeData?.mobile}")
            })
        }
    }


}
