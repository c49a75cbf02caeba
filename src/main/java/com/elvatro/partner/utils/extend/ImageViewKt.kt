/*
 * Hands a url, this view and ph (default R.mipmap.image_bg) to GlideUtil.updateImage.
 */
package com.elvatro.partner.utils.extend

import android.widget.ImageView

import com.androidquery.util.GlideUtil
import com.elvatro.partner.R

fun ImageView.gImage(url: String,ph:Int = R.mipmap.image_bg) {
    GlideUtil.updateImage(context, url, this,ph)
}
