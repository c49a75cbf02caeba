/*
 * Holds one URL string, which defaults to empty.
 */
package com.elvatro.partner.activity.web_view.entity

data class WebUrlBean(var url: String = "")
