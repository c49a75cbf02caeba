/*
 * Immutable delivery details; all six fields are non-null Strings, and instances compare by value.
 */
package com.elvatro.partner.model

data class OrderDetailDeliveryMethodModel(
    val address: String,
    val addressee: String,
    val addresseeMobile: String,
    val deliverType: String,
    val locationId: String,
    val selfPickingAddress: String
)
