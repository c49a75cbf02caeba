/*
 * Shows an order's number and time taken from the launching Intent and offers two actions: opening
 * the shipping list URL in an in-app web screen, or asking for an email address and passing it to
 * the presenter's sendMail. Every value comes from Intent extras read once in init, and the click
 * lambdas capture those values, so a later change to the Intent is not seen by the buttons.
 */
package com.elvatro.partner.activity.order

import android.content.Intent
import com.quick.qt.analytics.autotrack.ClickTracker
import com.elvatro.partner.R
import com.elvatro.partner.activity.web_view.RgShopWebActivity
import com.elvatro.partner.base.BaseMvpActivity
import com.elvatro.partner.base.BaseMvpView
import com.elvatro.partner.base.BasePresenter
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.base.PresenterVariable
import com.elvatro.partner.mvp.order.OrderShippingListPresenter
import com.elvatro.partner.utils.DialogUtil

@CreatePresenter(presenter = [OrderShippingListPresenter::class])
class OrderShippingListActivity : BaseMvpActivity<BasePresenter<BaseMvpView>>() {

    @PresenterVariable
    private lateinit var presenter: OrderShippingListPresenter

    override fun getContentView() = R.layout.activity_order_shipping_list

    override fun init() {
        initMenu("发货清单", "")
        val orderNumber = intent.getStringExtra("orderNumber")
        val storeId = intent.getStringExtra("storeId")
        aq.id(R.id.orderNumber).text(orderNumber)
        aq.id(R.id.orderTime).text(intent.getStringExtra("orderTime"))
        // The elvis operator means a missing extra still yields a non-null String for the Url
        // extra.
        val shippingListUrl = intent.getStringExtra("shippingListUrl") ?: ""
        aq.id(R.id.lookList).clicked {
            startActivity(Intent(this@OrderShippingListActivity, RgShopWebActivity::class.java).putExtra("Url", shippingListUrl))
            ClickTracker.trackViewOnClick(it)
        }
        aq.id(R.id.sendMail).clicked {
            // The dialog's callback receives the entered address, and the presenter gets it along
            // with the order number and store id captured above, either of which may be null.
            DialogUtil.showEditTextDialog(this@OrderShippingListActivity, { mail -> presenter.sendMail(user, mail, orderNumber, storeId) }, "请输入邮箱", true)
            ClickTracker.trackViewOnClick(it)
        }
    }
}
