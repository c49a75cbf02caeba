/*
 * Extends the shared list-view contract for special-apply records with a callback for the apply
 * limit.
 */
package com.elvatro.partner.mvp.order

import com.elvatro.partner.base.BaseMvpListView
import com.elvatro.partner.model.SpecialApplyLimitModel
import com.elvatro.partner.model.SpecialOrderListModel

interface SpecialOrderListView : BaseMvpListView<SpecialOrderListModel> {

    fun getSpecialAmount(data: SpecialApplyLimitModel)
}
