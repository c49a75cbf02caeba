/*
 * Null-safe list helpers: comma-joining strings and testing for a non-empty list.
 */
@file:JvmName("ListKt")
package com.elvatro.partner.utils.extend

/**
 * Null or empty gives "", and dropLast removes the final comma.
 */
fun List<String>?.toListString(): String = if (isNullOrEmpty()) "" else buildString {
     for (it in this@toListString) {
        append(it)
        append(",")
    }
}.dropLast(1)

fun List<Any>?.isNotNullOrEmpty(): Boolean {
    return this?.isNotEmpty() == true
}
