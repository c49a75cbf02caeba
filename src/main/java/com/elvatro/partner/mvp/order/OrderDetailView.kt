/*
 * Callback contract through which the order detail screen receives the fetched order.
 */
package com.elvatro.partner.mvp.order

import com.elvatro.partner.base.BaseMvpView
import com.elvatro.partner.model.OrderDetailModel

interface OrderDetailView : BaseMvpView {

    fun getOrderSuccess(data: OrderDetailModel?)
}
