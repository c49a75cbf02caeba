/*
 * Flag entry: icon, promotion id, type and value, each default empty.
 */
package com.elvatro.partner.model

class FlagInfo {

    var icon :String=""
    var promotionId :String=""
    var type :String=""
    var value :String=""
}
