/*
 * Serializable wrapper for a ranking list that stays null until assigned.
 */
package com.elvatro.partner.model

import java.io.Serializable

class DepositDataModel : Serializable {
    var rankings: ArrayList<DepositRankingTopData>? = null
}
