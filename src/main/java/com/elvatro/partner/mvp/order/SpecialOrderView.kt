/*
 * Callbacks the special-apply detail screen implements to receive the application, the apply
 * limit, and notice that the audit completed.
 */
package com.elvatro.partner.mvp.order

import com.elvatro.partner.base.BaseMvpView
import com.elvatro.partner.model.SpecialApplyLimitModel
import com.elvatro.partner.model.SpecialOrderModel

interface SpecialOrderView : BaseMvpView {

    fun getSpecialOrderSuccess(data: SpecialOrderModel?)

    fun getSpecialAmount(data: SpecialApplyLimitModel)

    fun auditSpecialApplySuccess()
}
