/*
 * Target that puts each loaded Drawable, null included, into its ImageView without any tint.
 */
package com.elvatro.partner.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

class SeamlessDrawableImageViewTargets(view: ImageView) : SeamlessImageViewTarget<Drawable>(view) {

    override fun setResource(resource: Drawable?) {
        view.setImageDrawable(resource)
    }
}
