/*
 * Holds day, hour, minute and second as strings; each Int getter reparses its string per read,
 * throwing NumberFormatException on non-numeric text.
 */
package com.elvatro.partner.model

data class TimePeriodBean(var day: String = "00", var hour: String = "00", var minute: String = "00", var second: String = "00") {

    val dayInt: Int
        get() = Integer.parseInt(day)

    val hourInt: Int
        get() = Integer.parseInt(hour)

    val minuteInt: Int
        get() = Integer.parseInt(minute)

    val secondInt: Int
        get() = Integer.parseInt(second)
}
