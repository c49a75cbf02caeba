/*
 * Null-tolerant String helpers: defaults for null or empty text, percent scaling, comma splitting,
 * phone pattern matching, and price text. Price text is built as three styled pieces (¥, integer
 * part, fraction) through SpannableStringHelper. The two price builders follow the same path and
 * differ only in how colors are given: resource ids resolved against the context theme, or color
 * strings parsed by Color.parseColor.
 */
@file:JvmName("StringKt")
package com.elvatro.partner.utils.extend

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder

import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

import com.elvatro.partner.utils.SpannableStringHelper

import java.math.BigDecimal
import java.math.RoundingMode

//为空设0
fun String?.default0(): String {
    return if(this.isNullOrEmpty())"0" else this
}
/**
 * 为空返回0.00，否则乘以100后按scale位四舍五入
 */
fun String?.defaultDoubleScalePercent(scale:Int): String {
    return if(this.isNullOrEmpty())"0.00" else BigDecimal.valueOf(this.toDouble()).multiply(BigDecimal(100)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
}

//为空设默认值dString
/**
 * 空了使用 dString 代替
 */
fun String?.default(dString: String = ""):String {
    return if(this.isNullOrEmpty())dString else this
}

//为空设默认值dString
/**
 * 空了使用 dString 代替
 */
fun String?.defaultJava(dString: String): String? {
    return if(this.isNullOrEmpty())dString else this
}

//转集合
fun String?.toStringList(): List<String> {
    // Empty pieces are kept: "a,,b" gives ["a", "", "b"].
    return if(this.isNullOrEmpty()) emptyList() else this.split(",").toList()
}

fun String?.isPhoneNum():Boolean{
    //手机号码
    val regexChinaUnicom="^(13[0-9]|14[01456879]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[0-35-9])\\d{8}$"
    // Null gives false. A match needs 11 digits: a listed three-digit prefix followed by 8 digits,
    // for example "13812345678".
    return this?.matches(regexChinaUnicom.toRegex())?:false
}

fun String?.isNotNullOrEmpty(): Boolean {
    return !this.isNullOrEmpty()
}

/**
 * Like default, but never null: an empty or null string gives dString.
 */
fun String?.default_(dString: String): String {
    return if (this.isNullOrEmpty()) dString else this
}

/**
 * 价格分段显示：¥符号、整数部分、小数部分分别设置字号、颜色和粗细
 */
fun String.pricesSizeShow(context: Context, tagSize: Int=14, bigSize: Int=18, smallSize: Int=14,
                          @ColorRes tagColor: Int, @ColorRes bigColor: Int, @ColorRes smallColor: Int,
                          tagBold:Boolean=true,bigBold:Boolean=true,smallBold:Boolean=true ): SpannableStringBuilder {
    //字符串转BigDecimal + 保留两位 + 完成
    val big = if (isNotEmpty()) BigDecimal(this) else BigDecimal.ZERO
    // RoundingMode.DOWN truncates rather than rounds: "9.999" gives "9.99". Empty text becomes
    // "0.00". Scale 2 always leaves a point, so the split below yields two parts. Non-numeric text
    // throws NumberFormatException from the BigDecimal constructor.
    val price = big.setScale(2, RoundingMode.DOWN).toPlainString()
    //补充切分.
    val priceStr = price.split(".")

    val sp = SpannableStringHelper(context)
    if (tagBold)
        // The append order fixes the display order: ¥, then the integer part, then the fraction.
        // Each color is resolved with the context theme.
        sp.appendBold("¥", tagSize, ResourcesCompat.getColor(context.resources,tagColor,context.theme)!!)
    else
        sp.append("¥", tagSize,ResourcesCompat.getColor(context.resources,tagColor,context.theme)!!)

    if (bigBold)
        sp.appendBold(priceStr[0].toString(), bigSize, ResourcesCompat.getColor(context.resources,bigColor,context.theme)!!)
    else
        sp.append(priceStr[0].toString(), bigSize,ResourcesCompat.getColor(context.resources,bigColor,context.theme)!!)

    if (smallBold)
        // The point lost in the split is added back: "12.50" shows as "12" then ".50".
        sp.appendBold(".${priceStr[1]}",smallSize, ResourcesCompat.getColor(context.resources,smallColor,context.theme)!!)
    else
        sp.append(".${priceStr[1]}",smallSize, ResourcesCompat.getColor(context.resources,smallColor,context.theme)!!)

    return sp.build()
}


/**
 * Same steps as pricesSizeShow, but the colors are strings such as "#FF0000" for Color.parseColor,
 * which throws IllegalArgumentException on text it cannot parse.
 */
fun String.pricesSizeShows(context: Context,
                           tagSize: Int=14,
                           bigSize: Int=18,
                           smallSize: Int=14,
                           tagColor: String,
                           bigColor: String,
                           smallColor: String,
                           tagBold:Boolean=true,
                           bigBold:Boolean=true,
                           smallBold:Boolean=true ): SpannableStringBuilder {
    //字符串转BigDecimal + 保留两位 + 完成
    val big = if (isNotEmpty()) BigDecimal(this) else BigDecimal.ZERO
    val price = big.setScale(2, RoundingMode.DOWN).toPlainString()
    //补充切分.
    val priceStr = price.split(".")

    val sp = SpannableStringHelper(context)
    if (tagBold)
        sp.appendBold("¥", tagSize,Color.parseColor(tagColor))
    else
        sp.append("¥", tagSize,Color.parseColor(tagColor))

    if (bigBold)
        sp.appendBold(priceStr[0].toString(), bigSize, Color.parseColor(bigColor))
    else
        sp.append(priceStr[0].toString(), bigSize,Color.parseColor(bigColor))

    if (smallBold)
        sp.appendBold(".${priceStr[1]}",smallSize, Color.parseColor(smallColor))
    else
        sp.append(".${priceStr[1]}",smallSize, Color.parseColor(smallColor))

    return sp.build()
}
