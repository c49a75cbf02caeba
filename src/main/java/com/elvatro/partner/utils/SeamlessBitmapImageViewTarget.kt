/*
 * Target that hands each loaded Bitmap, null included, to its ImageView through setImageBitmap.
 */
package com.elvatro.partner.utils

import android.graphics.Bitmap
import android.widget.ImageView

class SeamlessBitmapImageViewTarget(view: ImageView) : SeamlessImageViewTarget<Bitmap>(view) {

    override fun setResource(resource: Bitmap?) {
        view.setImageBitmap(resource)
    }
}
