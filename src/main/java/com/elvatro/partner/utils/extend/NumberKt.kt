package com.elvatro.partner.utils.extend

import android.content.res.Resources

/**
 * Rounds to nearest: 10 at density 2.75 gives 27.5 + 0.5 = 28. Uses system metrics, not a
 * Context's.
 */
val Number.dp2px: Int          //Int 类型
    get() = (this.toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Scales by density, exactly like dp2px.
 */
val Number.sp2px: Int          //Int 类型
    get() = (this.toFloat() * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Number.px2dp: Int          //Int 类型
    get() = (this.toFloat() / Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Number.px2sp: Int          //Int 类型
    get() = (this.toFloat() / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
