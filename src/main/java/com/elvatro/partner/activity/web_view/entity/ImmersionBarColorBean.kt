/*
 * Holds a colour string for the status bar, empty by default.
 */
package com.elvatro.partner.activity.web_view.entity

data class ImmersionBarColorBean(var color: String = "")
