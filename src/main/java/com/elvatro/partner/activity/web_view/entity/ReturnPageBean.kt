/*
 * Holds an integer page value, which defaults to zero.
 */
package com.elvatro.partner.activity.web_view.entity

data class ReturnPageBean(var page: Int = 0)
