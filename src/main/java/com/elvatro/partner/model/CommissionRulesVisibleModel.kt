/*
 * Holds a nullable flag for whether a commission rule is expanded, false by default.
 */
package com.elvatro.partner.model

class CommissionRulesVisibleModel {
    /**
     * 当前提成规则是否展开 可见
     */
    var isView: Boolean? = false
}
