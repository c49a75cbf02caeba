/*
 * Holds a page title string, which defaults to empty.
 */
package com.elvatro.partner.activity.web_view.entity

data class PageTitleBean(var title: String = "")
