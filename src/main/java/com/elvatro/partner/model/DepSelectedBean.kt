/*
 * Holds a boolean result and a tip string, false and empty by default.
 */
package com.elvatro.partner.model

class DepSelectedBean {
    var result = false
    var selectedTip = ""//不允许凑单时提示语
}
