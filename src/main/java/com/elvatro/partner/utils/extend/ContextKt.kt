/*
 * Looks up system services by reified type through ContextCompat and copies plain text to the
 * clipboard under a label.
 */
@file:JvmName("ContextKt")
package com.elvatro.partner.utils.extend

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.core.content.ContextCompat

inline fun <reified T> Context.getSystemService(): T? {
    return ContextCompat.getSystemService(this, T::class.java)
}

val Context.clipboardManager: ClipboardManager?
    get() {
        return getSystemService<ClipboardManager>()
    }

fun Context.copyToClipboard(text: String, label: String = "ElvatroPartner") {
    val clipData = ClipData.newPlainText(label, text)
    // With no clipboard service, the copy is skipped without error.
    clipboardManager?.setPrimaryClip(clipData)
}
