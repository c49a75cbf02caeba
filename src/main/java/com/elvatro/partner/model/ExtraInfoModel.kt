/*
 * Serializable name with a colour type, which defaults to 1 when unset.
 */
package com.elvatro.partner.model

import java.io.Serializable

class ExtraInfoModel : Serializable {
    var name: String = ""
    var colorType: Int = 1
}
