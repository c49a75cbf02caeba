/*
 * Opens RgShopWebActivity with a Url extra. The activity's id and the store's userId are filled
 * into the customerId and storeUserId query parameters of a fixed page address.
 */
package com.elvatro.partner.activity.store

import android.content.Intent
import com.elvatro.partner.activity.web_view.RgShopWebActivity

/**
 * 打开Http链接
 */
internal class ShowStoreUrlAction(private val activity: StoreDetailActivity) : () -> Unit {
    override fun invoke() {

        activity.startActivity(Intent(activity, RgShopWebActivity::class.java).apply {
            // String.format renders a null userId as the text null in the query.
            putExtra(
                "Url", String.format(
                    "http://test.h5x.example/rs-rp/resources-position?customerId=%s&storeUserId=%s",
                    activity.id,
                    activity.storeData?.userId
                )
            )
        })
    }


}
