/*
 * Mutable discount entry holder; every field defaults to empty, never null.
 */
package com.elvatro.partner.model

class DiscountDetail {
    var details :List<Detail> = ArrayList()
    var title :String=""
    var type :String=""
    var value  :String=""
    var describe  :String=""

}
