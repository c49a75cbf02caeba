/*
 * Holds share content: description, image URL, link and title strings.
 */
package com.elvatro.partner.activity.web_view.entity

data class ShareAppDataBean(var desc: String = "", var imgUrl: String = "", var link: String = "", var title: String = "")
