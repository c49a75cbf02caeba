/*
 * Mutable name/value pair; both fields are reassignable non-null Strings.
 */
package com.elvatro.partner.model

data class LabelModel(var labelName: String, var labelValue: String)
