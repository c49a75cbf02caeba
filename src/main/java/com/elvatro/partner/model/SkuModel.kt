/*
 * As a data class, its equality, hashCode and copy cover all four string properties.
 */
package com.elvatro.partner.model

data class SkuModel(
    var name: String = "",
    var quantity: String = "",
    var skuCode: String = "",
    var url: String = "",
)
