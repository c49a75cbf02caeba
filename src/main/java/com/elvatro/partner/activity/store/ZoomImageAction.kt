/*
 * Opens ZoomImageActivity with the store's img_url as path, then sets the my_zoom_in enter
 * animation and no exit animation. Because this call follows startActivity, it applies to that
 * transition.
 */
package com.elvatro.partner.activity.store

import android.content.Intent

import com.elvatro.partner.R

internal class ZoomImageAction(private val activity: StoreDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(activity, ZoomImageActivity::class.java)
                .putExtra("path", activity.storeData?.img_url)
        )
        activity.overridePendingTransition(R.anim.my_zoom_in, 0)
    }
}
