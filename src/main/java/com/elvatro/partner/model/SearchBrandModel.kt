/*
 * Holds a brand name with a like flag that defaults to true.
 */
package com.elvatro.partner.model

data class SearchBrandModel(
    var brandName: String = "",
    var like: Boolean = true
)
