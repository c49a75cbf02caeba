/*
 * Holds one flag for switching pull-down refresh on or off.
 */
package com.elvatro.partner.activity.web_view.entity

data class DropDownRefreshBean(var toggle: Boolean = false)
