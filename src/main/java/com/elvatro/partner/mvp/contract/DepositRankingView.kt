/*
 * List view contract for DepositStoreModel rows, with a separate callback that hands over the
 * DepositDataModel ranking data.
 */
package com.elvatro.partner.mvp.contract

import com.elvatro.partner.base.BaseMvpListView
import com.elvatro.partner.model.DepositDataModel
import com.elvatro.partner.model.DepositStoreModel

interface DepositRankingView : BaseMvpListView<DepositStoreModel> {
    fun getRankingData(data: DepositDataModel)
}
