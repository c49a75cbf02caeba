/*
 * Holds one key/value pair plus an isCheck selection flag, initially false.
 */
package com.elvatro.partner.model

class SelectKVData {
    var key: String = ""
    val value: String = ""
    var isCheck: Boolean = false
}
