/*
 * View for a paged deposit order list. It receives each page's rows with a flag for whether more
 * pages follow, and the first page's tip text.
 */
package com.elvatro.partner.mvp.deposit

import com.elvatro.partner.base.BaseMvpListView
import com.elvatro.partner.model.deposit.DepositListModel

interface DepositView : BaseMvpListView<DepositListModel.List> {
    fun getDepositListData(list: MutableList<DepositListModel.List>?, isMore: Boolean)
    //订金明细tips
    fun getTopTipRemind(topTipRemind: String)
}
