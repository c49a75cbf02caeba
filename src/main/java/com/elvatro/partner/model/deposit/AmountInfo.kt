/*
 * Describes one amount line with a color key and value, plus nested sub-lines.
 */
package com.elvatro.partner.model.deposit

import java.util.ArrayList

/**
 * Equality compares all five properties, including subItems element by element.
 */
data class AmountInfo(
    var colorKey: String = "",
    var colorVal: String = "",
    var key: String = "",
    var value: String = "",
    var subItems: List<SubItems> = ArrayList()
) {
    /**
     * Sub-lines repeat the parent's fields without further nesting.
     */
    data class SubItems(
        var key: String = "",
        var value: String = "",
        var colorKey: String = "",
        var colorVal: String = ""
    )
}
