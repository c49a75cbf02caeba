/*
 * An immutable amount row whose nested itemList may be null; all other fields are non-null
 * Strings.
 */
package com.elvatro.partner.model

data class OrderDetailAmountModel(
    val itemList: List<LabelModel>?,
    val labelName: String,
    val labelTips: String,
    val labelType: String,
    val labelValue: String
)
