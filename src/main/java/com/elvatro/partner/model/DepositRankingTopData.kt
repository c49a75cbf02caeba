/*
 * Adds group and ranking strings to HomeDepositModel and is Serializable.
 */
package com.elvatro.partner.model

import java.io.Serializable

class DepositRankingTopData : HomeDepositModel(), Serializable {
    var groupId = ""
    var isProvince = ""
    var groupName = ""
    var ranking = ""
}
