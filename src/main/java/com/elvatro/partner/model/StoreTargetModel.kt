/*
 * A key-value entry with an optional, nullable list of tag options.
 */
package com.elvatro.partner.model

import java.util.ArrayList

class StoreTargetModel {
    var key:String=""
    var value:String=""
    var data:ArrayList<StoreTargetFilterModel>?=null
}
