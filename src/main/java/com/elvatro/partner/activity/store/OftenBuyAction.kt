/*
 * Opens WebActivity on another hosted page, with a fixed title and a query string built by
 * java.lang.String.format from the store id and the user's access token. If storeData is null,
 * user_id gets the text null.
 */
package com.elvatro.partner.activity.store

import android.content.Intent

import com.elvatro.partner.activity.WebActivity

internal class OftenBuyAction(private val activity: StoreDetailActivity) : () -> Unit {
    override fun invoke() {
        //常购清单
        activity.startActivity(
            Intent(activity, WebActivity::class.java).putExtra(
                "Url",
                java.lang.String.format("https://h5-test.partner.example/often-buy?user_id=%s&token=%s&source_type=1", activity.storeData?.id, activity.user.access_token)
            )
                .putExtra("title", "常购清单")
        )
    }
}
