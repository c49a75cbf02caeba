/*
 * View contract that receives the whole sub-order model and a flag saying whether any amount
 * breakdown has sub-items.
 */
package com.elvatro.partner.mvp.deposit

import com.elvatro.partner.base.BaseMvpListView
import com.elvatro.partner.model.deposit.DepositSubListModel

interface DepositSubListView : BaseMvpListView<DepositSubListModel.List> {
    fun getDepositSubData(data: DepositSubListModel, isShowSubList: Boolean)
}
