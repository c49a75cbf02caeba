@file:JvmName("NumberKt")
package com.elvatro.partner.utils.extend

import android.content.res.Resources

/**
 * Rounds to nearest: 10 at density 2.75 gives 27.5 + 0.5 = 28. Uses system metrics, not a
 * Context's.
 */
val Number.dp2px: Int          //Int 类型
    get() = (this.toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Scales by scaled density, which includes the user's font scale.
 */
val Number.sp2px: Int          //Int 类型
    get() = (this.toFloat() * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()

val Number.px2dp: Int          //Int 类型
    get() = (this.toFloat() / Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Number.px2sp: Int          //Int 类型
    get() = (this.toFloat() / Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()

/**
 * Function form of dp2px (12.getDp2px()); the JVM name keeps it apart from the dp2px getter.
 */
@JvmName("dp2pxOf")
fun Number.getDp2px(): Int = dp2px

/**
 * Function form of px2dp (45.getPx2dp()); the JVM name keeps it apart from the px2dp getter.
 */
@JvmName("px2dpOf")
fun Number.getPx2dp(): Int = px2dp
