/*
 * Opens WebActivity on a hosted page, filling the store id and the signed-in user's access token
 * into the query string, and passes a fixed screen title.
 */
package com.elvatro.partner.activity.store

import android.content.Intent

import com.elvatro.partner.activity.WebActivity

internal class FindGoodsAction(private val activity: StoreDetailActivity) : () -> Unit {
    override fun invoke() {
        //精选好货
        activity.startActivity(
            Intent(activity, WebActivity::class.java).putExtra(
                "Url",
                String.format("https://h5-test.partner.example/find-goods?user_id=%s&token=%s&source_type=1", activity.storeData?.id, activity.user.access_token)
            )
                .putExtra("title", "精选好货")
        )
    }
}
