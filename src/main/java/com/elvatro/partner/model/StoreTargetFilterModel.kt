/*
 * One selectable tag, with isCheck tracking whether it is chosen.
 */
package com.elvatro.partner.model

class StoreTargetFilterModel {
    var tagId:String=""
    var tagName:String=""
    var isCheck:Boolean=false
}
