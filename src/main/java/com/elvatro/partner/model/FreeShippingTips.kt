/*
 * Free-shipping tip text with a link URL; both default to empty.
 */
package com.elvatro.partner.model

class FreeShippingTips {
    var linkUrl :String=""
    var tips :String=""
}
