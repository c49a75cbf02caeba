/*
 * Holds status, sort and completing sales user, with an optional detail list pairing each complete
 * value against its target at a calculation time.
 */
package com.elvatro.partner.model

import java.util.ArrayList

class ReachResult {
    var sort: String = ""
    var status: String = ""
    var reachResultDetailList: ArrayList<ReachResultDetail>? = null
    var completeSalesUserId: String = ""
    var completeSalesUserName: String = ""

    inner class ReachResultDetail {
        var calculationTime: String = ""
        var completeDesc: String = ""
        var completeValue: String = ""
        var targetValue: String = ""
    }
}
