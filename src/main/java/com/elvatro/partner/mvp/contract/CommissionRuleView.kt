/*
 * List view contract for CommissionRuleModel rows, with one extra callback that reports a
 * visibility flag.
 */
package com.elvatro.partner.mvp.contract

import com.elvatro.partner.base.BaseMvpListView
import com.elvatro.partner.model.CommissionRuleModel

interface CommissionRuleView : BaseMvpListView<CommissionRuleModel> {
    fun getVisibleSuccess(isView: Boolean)
}
