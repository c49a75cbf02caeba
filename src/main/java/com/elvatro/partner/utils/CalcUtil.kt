/*
 * Collects stateless helpers in one singleton. They cover unit conversion against the system
 * display metrics, view sizing, string-based decimal arithmetic, date formatting and parsing,
 * digit coloring and splitting a duration into padded parts. Every arithmetic helper first passes
 * its strings through toSafeBigDecimal and then toBigDecimal, so each operand is parsed, set to
 * zero on failure and truncated to one shared scale. The only state shared across calls is the
 * system DisplayMetrics captured once.
 */
package com.elvatro.partner.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import com.elvatro.partner.model.TimePeriodBean
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object CalcUtil {

    private const val HOUR_MILLIS = 3600000
    private const val MINUTE_MILLIS = 60000
    private const val SECOND_MILLIS = 1000

    /**
     * Taken from the system Resources, so it reflects the device display rather than an activity's
     * configuration. The null checks below fall back to 0 or to a density of 1.
     */
    private val sMetrics = Resources.getSystem().displayMetrics
    val screenWidth
        get() = sMetrics?.widthPixels ?: 0
    val screenHeight
        get() = sMetrics?.heightPixels ?: 0
    val statusBarHeight
        get() :Int{
            // Looks up the platform's status_bar_height dimension by name on every read and
            // returns it in pixels.
            val resourceId: Int = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
            return Resources.getSystem().getDimensionPixelSize(resourceId)
        }

    fun getViewHeight(anchor: View): Int {
        return anchor.bottom - anchor.top
    }

    fun getViewWidth(anchor: View): Int {
        return anchor.right - anchor.left
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
     fun px2dp(pxValue: Float): Int {
        // Adding 0.5 before toInt rounds positive results to the nearest whole number: at density
        // 3, 100px gives 33.33 + 0.5 = 33.83, so 33dp.
        val scale = sMetrics?.density ?: 1f
        return (pxValue / scale + 0.5f).toInt()
    }


    fun dp2px(dipValue: Float): Int {
        val scale = sMetrics?.density ?: 1f
        // Example: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (dipValue * scale + 0.5f).toInt()
    }

    fun px2sp(pxValue: Float): Int {
        // Scales by scaled density, which includes the user's font scale.
        val fontScale = sMetrics?.scaledDensity ?: 1f
        return (pxValue / fontScale + 0.5f).toInt()
    }

    fun sp2px(spValue: Float): Int {
        val fontScale = sMetrics?.scaledDensity ?: 1f
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**
     * Null, empty or unparsable input becomes zero instead of throwing. The value is then
     * truncated, so "abc" yields 0.00 and "1.239" yields 1.23.
     */
    fun toSafeBigDecimal(str: String?, decimalPlace: Int = 2): BigDecimal {
        var bigdec = BigDecimal.ZERO
        str?.let {
            if (it.isNotEmpty()) {
                try {
                    bigdec = BigDecimal(it)
                } catch (e: Exception) {

                }
            }
        }
        return toBigDecimal(bigdec, decimalPlace)
    }

    fun toBigDecimal(bigdec: BigDecimal?, decimalPlace: Int = 2): BigDecimal {

        // RoundingMode.DOWN cuts toward zero, so -1.239 becomes -1.23, and a shorter scale is
        // padded, so 5 becomes 5.00. A null input gives BigDecimal.ZERO.
        return bigdec?.setScale(decimalPlace, RoundingMode.DOWN) ?: BigDecimal.ZERO
    }

    fun add(num: String, numTo: String, decimalPlace: Int = 2): String {

        // Both operands are truncated before adding, so add("1.239", "2.005") is 1.23 + 2.00 =
        // "3.23".
        return toSafeBigDecimal(num, decimalPlace).add(toSafeBigDecimal(numTo, decimalPlace)).toPlainString()
    }

    fun sub(num: String, numTo: String, decimalPlace: Int = 2): String {
        return toSafeBigDecimal(num, decimalPlace).subtract(toSafeBigDecimal(numTo, decimalPlace))
            .toPlainString()
    }

    fun mul(num: String, numTo: String, decimalPlace: Int = 2): String {
        // Scales add under multiply and the product is not truncated back, so "1.23" times "2"
        // gives "2.4600".
        return toSafeBigDecimal(num, decimalPlace).multiply(toSafeBigDecimal(numTo, decimalPlace))
            .toPlainString()
    }

    /**
     * @param RoundingMode.DOWN 舍去
     */
    fun div(num: String, numTo: String, decimalPlace: Int = 2): String {
        // The divisor is truncated before the zero test, so "0.001" at two places counts as zero
        // and the result is "0". Otherwise the quotient is cut to decimalPlace digits, so 10 / 3
        // gives "3.33".
        return if (toSafeBigDecimal(numTo, decimalPlace).compareTo(BigDecimal.ZERO) == 0) BigDecimal.ZERO.toPlainString()
        else toBigDecimal(toSafeBigDecimal(num, decimalPlace).divide(toSafeBigDecimal(numTo, decimalPlace), decimalPlace, RoundingMode.DOWN),decimalPlace).toPlainString()
    }

    fun toGreaterIf(num: String, numTo: String, decimalPlace: Int = 2): Boolean {
        return toSafeBigDecimal(num,decimalPlace).compareTo(toSafeBigDecimal(numTo,decimalPlace)) > 0
    }
    fun toLessIf(num: String, numTo: String, decimalPlace: Int = 2): Boolean {
        return toSafeBigDecimal(num,decimalPlace).compareTo(toSafeBigDecimal(numTo,decimalPlace)) < 0
    }
    fun toEqualIf(num: String, numTo: String, decimalPlace: Int = 2): Boolean {
        return toSafeBigDecimal(num,decimalPlace) == toSafeBigDecimal(numTo,decimalPlace)
    }
    fun toIsZero(num: String, decimalPlace: Int = 2): Boolean {
        return toSafeBigDecimal(num,decimalPlace).compareTo(BigDecimal.ZERO) == 0
    }
    const val TAG = "CalcUtil"
    /**
     * 获取当前时间 类型yyyy-MM-dd
     */
    fun getCurrentDateStr(format:String = "yyyy-MM-dd"):String{
        // From API 26, java.time formats in the default locale. Older devices use SimpleDateFormat
        // with Locale.CHINA. Both use the device time zone.
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime.now().format(
                DateTimeFormatter.ofPattern(format)
            )
        }else{
            SimpleDateFormat(format, Locale.CHINA).format(Date(System.currentTimeMillis()))
        }
    }

    fun getServiceDateStr(format: Long):String{
        val date = Date(format)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
       return dateFormat.format(date)

    }

    /**
     * 获取当前时间戳(毫秒)
     */
    fun getCurrentDateLong():Long{
        return System.currentTimeMillis()
    }
    fun getCurrentGMTDateStr():String{
        // The fixed US locale keeps day and month names in English, and the GMT zone makes the
        // output independent of the device zone.
        val simpleDateFormat = SimpleDateFormat("EEE,dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"))
        return simpleDateFormat.format(Date())
    }

    fun getDateStr(data:Any,format: String="yyyy-MM-dd"):String{
        // Accepts a Date or an epoch-millisecond Long. Any other type gives an empty string rather
        // than an error.
        val str = if(data is Date){
            SimpleDateFormat(format, Locale.CHINA).format(data)
        }else if(data is Long){
            SimpleDateFormat(format, Locale.CHINA).format(Date().apply {
                time = data
            })
        }else
            ""
        return str
    }
    fun getDateLong(data:Any,format: String="yyyy-MM-dd"):Long?{
        // A String is parsed with the given pattern, and SimpleDateFormat.parse throws
        // ParseException on a mismatch. Types other than Date and String return 0.
        val time = if(data is Date){
            data.time
        }else if(data is String){
            SimpleDateFormat(format, Locale.CHINA).parse(data)?.time
        }
        else 0L
        return time
    }


    /**
     * @param str 字符串
     * @param stringColor 数字字符要设置的颜色资源 id
     */
    fun setNumColor(str:String, stringColor: Int, context: Context): SpannableStringBuilder {
        val style = SpannableStringBuilder(str)
        // Each digit and decimal point gets its own one-character span, and other characters are
        // left as they are. getColor(id, null) needs API 23.
        for (i in str.indices) {

            if (str[i] in '0'..'9'|| str[i] == '.') {
                style.setSpan(
                    ForegroundColorSpan(context.resources.getColor(stringColor,null)),
                    i,
                    i + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                style.setSpan(
                    ForegroundColorSpan(context.resources.getColor(stringColor,null)),
                    i,
                    i + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return style
    }




    /**
     * Splits milliseconds into two-digit day, hour, minute and second strings, dropping any
     * sub-second rest. Example: 90061000 ms is 90061 s, which gives day 1 with 3661 s left. That
     * leaves hour 1, and hourTimp 61 gives minute 1 and second 1, each formatted as "01".
     */
    @SuppressLint("SimpleDateFormat")
    fun getDatePeriod(times: Long):TimePeriodBean {
        val decimalFormat = DecimalFormat("00")
        var time = times / 1000
        val secondsPerDay = 60 * 60 * 24L
        val secondsPerHour = 60 * 60L
        val secondsPerMinute = 60L
        var day: Long = 0  //时间转换的天
        var hour: Long = 0  //时间转换的小时
        var minute: Long = 0  //时间转换的分钟数
        var second: Long = 0


        val dayTimp = time % secondsPerDay
        val hourTimp = time % secondsPerHour
        when {
            time >= secondsPerDay -> {
                day = time / secondsPerDay
                //大于等于一天时的分钟
                if (dayTimp != 0L) {
                    time -= 24 * day * secondsPerMinute * secondsPerMinute
                    when {
                        time < secondsPerDay && time >= secondsPerHour -> {
                            hour = time / secondsPerHour
                            if (hourTimp != 0L) {
                                when {
                                    hourTimp >= secondsPerMinute -> {
                                        minute = hourTimp / secondsPerMinute
                                        if (hourTimp % secondsPerMinute != 0L) {
                                            second = hourTimp % secondsPerMinute
                                        }
                                    }
                                    hourTimp < secondsPerMinute -> {
                                        second = hourTimp
                                    }
                                }
                            }
                        }
                        time < secondsPerHour -> {
                            minute = time / secondsPerMinute
                            if (time % secondsPerMinute != 0L) {
                                second = time % secondsPerMinute
                            }
                        }
                    }
                }
            }
            time < secondsPerDay && time >= secondsPerHour -> {
                hour = time / secondsPerHour
                if (hourTimp != 0L) {
                    when {
                        hourTimp >= secondsPerMinute -> {
                            minute = hourTimp / secondsPerMinute
                            if (hourTimp % secondsPerMinute != 0L) {
                                second = hourTimp % secondsPerMinute
                            }
                        }
                        hourTimp < secondsPerMinute -> {
                            second = hourTimp
                        }
                    }
                }
            }
            // Below one hour, only minutes and seconds are set: 125 s gives "02" and "05".
            time < secondsPerHour -> {
                minute = time / secondsPerMinute
                if (time % secondsPerMinute != 0L) {
                    second = time % secondsPerMinute
                }
            }
        }

        return TimePeriodBean(
            decimalFormat.format(day),
            decimalFormat.format(
                hour
            ),
            decimalFormat.format(
                minute
            ),
            decimalFormat.format(
                second
            )

        )

    }




}
