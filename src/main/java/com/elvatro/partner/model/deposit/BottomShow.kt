package com.elvatro.partner.model.deposit

/**
 * Every property defaults to empty, so BottomShow() builds a blank instance.
 */
data class BottomShow(var action: String = "", var key: String = "", var value: String = "")
