/*
 * Holds a footer reminder text and the link it jumps to.
 */
package com.elvatro.partner.model

class Tips {
    /**
     * 底部提醒
     */
    var footer: String = ""

    /**
     * 跳转链接
     */
    var linkurl: String = ""


}
