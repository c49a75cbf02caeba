/*
 * Holds a telephone number string, which defaults to empty.
 */
package com.elvatro.partner.activity.web_view.entity

data class WebPhoneNumberBean(var tel: String = "")
