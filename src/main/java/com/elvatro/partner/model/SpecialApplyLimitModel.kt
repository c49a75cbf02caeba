/*
 * Holds a total, used and usable limit as strings, each defaulting to empty.
 */
package com.elvatro.partner.model

class SpecialApplyLimitModel {
    var totalLimit = ""
    var usedLimit = ""
    var usableLimit = ""
}
