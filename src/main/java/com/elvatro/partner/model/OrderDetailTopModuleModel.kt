/*
 * Holds a top module's titles, type and link, all non-null strings.
 */
package com.elvatro.partner.model

data class OrderDetailTopModuleModel(
    val linkUrl: String,
    val mainTitle: String,
    val subTitle: String,
    val type: String
)
