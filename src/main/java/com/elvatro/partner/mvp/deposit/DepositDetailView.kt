/*
 * View contract that receives a deposit order's detail bean and whether its amount breakdown has
 * sub-items to show.
 */
package com.elvatro.partner.mvp.deposit

import com.elvatro.partner.base.BaseMvpView
import com.elvatro.partner.model.deposit.DepositDetailBean

interface DepositDetailView : BaseMvpView {
    //获取详情
    fun getDepositDetailSuccess(data: DepositDetailBean, isShowDetail: Boolean)
}
