/*
 * Target that wraps each loaded Drawable with DrawableCompat, tints it with the constructor color
 * and then shows it. A null resource fails at the !! with a NullPointerException.
 */
package com.elvatro.partner.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat

class SeamlessDrawableImageViewTarget(view: ImageView,colors: Int) : SeamlessImageViewTarget<Drawable>(view) {
    val color = colors

    override fun setResource(resource: Drawable?) {
        var tintDrawable = DrawableCompat.wrap(resource!!)
        DrawableCompat.setTint(tintDrawable, color)
        view.setImageDrawable(tintDrawable)
    }

}
