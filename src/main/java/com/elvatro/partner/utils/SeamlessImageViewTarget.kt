package com.elvatro.partner.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target for an ImageView that keeps the picture it already shows while the next one
 * loads, so swapping images does not flash the placeholder. Subclasses put the loaded resource on
 * the view in setResource; it is only called with a loaded resource, never with null.
 */
abstract class SeamlessImageViewTarget<Z : Any>(view: ImageView) : CustomViewTarget<ImageView, Z>(view) {

    protected abstract fun setResource(resource: Z?)

    override fun onResourceReady(resource: Z, transition: Transition<in Z>?) {
        setResource(resource)
    }

    /**
     * The placeholder shows only on an empty view; otherwise the current picture stays until the
     * new one is ready.
     */
    override fun onResourceLoading(placeholder: Drawable?) {
        if (view.drawable == null) {
            view.setImageDrawable(placeholder)
        }
    }

    /**
     * Without an error drawable the current picture stays.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (errorDrawable != null) {
            view.setImageDrawable(errorDrawable)
        }
    }

    /**
     * Glide may recycle the cleared resource, so it must leave the view here.
     */
    override fun onResourceCleared(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }
}
