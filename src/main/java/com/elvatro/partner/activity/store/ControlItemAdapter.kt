/*
 * Fills each cell of a store's control grid. convert takes the item at the same position from the
 * host StoreDetailActivity's childList, shows its menuName, and switches on menuPermission to
 * choose an icon and a click handler. Each handler starts another screen with identifiers from the
 * activity's storeData and then passes the clicked view to ClickTracker. The cart cell also gives
 * the activity its count view. A permission string that matches no branch gets its title only:
 * this code sets no icon and attaches no click handler.
 */
package com.elvatro.partner.activity.store

import android.content.Intent
import android.view.View

import com.lvr.library.holder.BaseViewHolder
import com.quick.qt.analytics.autotrack.ClickTracker
import com.elvatro.partner.R
import com.elvatro.partner.activity.deposit.DepositListActivity
import com.elvatro.partner.activity.order.OrderBNewListActivity
import com.elvatro.partner.activity.order.after.ServiceListActivity
import com.elvatro.partner.activity.packages.ErrorPackageListActivity
import com.elvatro.partner.activity.ruleprice.SaleRulePriceListActivity
import com.elvatro.partner.activity.shopcart.ShoppingCartActivity
import com.elvatro.partner.activity.visit.ContactsListActivity
import com.elvatro.partner.activity.visit.VisitListActivity
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.model.ControlItemVO

/**
 * The host StoreDetailActivity supplies the aq helper, childList, storeData and the cart fields
 * used in convert. The list passed on to CommonAdapter is bound with layout control_item2.
 */
internal class ControlItemAdapter(
    private val activity: StoreDetailActivity, displayImages: ArrayList<ControlItemVO>
) : CommonAdapter<ControlItemVO>(activity, R.layout.control_item2, displayImages) {

    // Binds icon, title and click target of a store control item by its menu permission
    override fun convert(holder: BaseViewHolder, position: Int) {
        // Items come from activity.childList, not from the list given to the constructor, so
        // childList must hold an entry for every position the adapter binds.
        val childItem = activity.childList[position]
        val aq = activity.aq.id(holder.getView<View>(R.id.text))
        aq.text(childItem.menuName)
        // storeData is read inside each click lambda, not at bind time, so a click uses whichever
        // store the activity holds at that moment. If storeData is null, the extras are null, or
        // the text "null" where the id is concatenated with "".
        when (childItem.menuPermission) {
            "deposit-purchase" -> {
                val aq1 = activity.aq.id(holder.getView<View>(R.id.img))
                aq1.image(R.mipmap.ic_deposit_order)
                val aq2 = activity.aq.id(holder.getView<View>(R.id.itemLayout))
                aq2.clicked { view: View? ->
                    activity.startActivity(
                        Intent(activity, DepositListActivity::class.java)
                            .putExtra("storeId", activity.storeData?.userId)
                    )
                    ClickTracker.trackViewOnClick(view)
                }
            }
            "store-cart" -> {
                // The badge view is stored on the activity before initShopCount runs, so the
                // activity already holds this cell's total_sku TextView during that call.
                activity.cartTextView = aq.id(holder.getView<View>(R.id.total_sku)).textView
                activity.initShopCount()
                val aq1 = activity.aq.id(holder.getView<View>(R.id.img))
                aq1.image(R.mipmap.ic_shopping_cart2)
                val aq2 = activity.aq.id(holder.getView<View>(R.id.itemLayout))
                // smi_id is sent as a String built from the store id, while storeId carries the
                // store's userId unchanged.
                aq2.clicked { view: View? ->
                    activity.startActivity(
                        Intent(activity, ShoppingCartActivity::class.java)
                            .putExtra("smi_id", activity.storeData?.id + "")
                            .putExtra("storeId", activity.storeData?.userId)
                    )
                    ClickTracker.trackViewOnClick(view)
                }
            }
            "store-operation-log" -> {
                val aq1 = activity.aq.id(holder.getView<View>(R.id.img))
                aq1.image(R.mipmap.ic_operation_log)
                val aq2 = activity.aq.id(holder.getView<View>(R.id.itemLayout))
                // Unlike the deposit and cart cells, storeId here holds the store's id as a
                // String, not its userId.
                aq2.clicked { view: View? ->
                    activity.startActivity(
                        Intent(activity, RemarkLogListActivity::class.java)
                            .putExtra("storeId", activity.storeData?.id + "")
                    )
                    ClickTracker.trackViewOnClick(view)
                }
            }
            "store-exception-order" -> {
                val aq1 = activity.aq.id(holder.getView<View>(R.id.img))
                aq1.image(R.mipmap.ic_store_work_order)
                val aq2 = activity.aq.id(holder.getView<View>(R.id.itemLayout))
                // ErrorPackageListActivity receives the store id under storeId without the String
                // conversion used in other cells.
                aq2.clicked { view: View? ->
                    activity.startActivity(
                        Intent(activity, ErrorPackageListActivity::class.java)
                            .putExtra("storeId", activity.storeData?.id)
                    )
                    ClickTracker.trackViewOnClick(view)
                }
            }
            "store-kp-linkman" -> {
                val aq1 = activity.aq.id(holder.getView<View>(R.id.img))
                aq1.image(R.mipmap.ic_contact)
                val aq2 = activity.aq.id(holder.getView<View>(R.id.itemLayout))
                // isOnlyLook is always true from this screen, and storeId is the store id as a
                // String.
                aq2.clicked { view: View? ->
                    activity.startActivity(
                        Intent(activity, ContactsListActivity::class.java).putExtra("isOnlyLook", true)
                            .putExtra("storeId", activity.storeData?.id + "")
                    )
                    ClickTracker.trackViewOnClick(view)
                }
            }
            "cart-add-goods" -> {
                val aq1 = activity.aq.id(holder.getView<View>(R.id.img))
                aq1.image(R.mipmap.ic_help_order_goods)
                val aq2 = activity.aq.id(holder.getView<View>(R.id.itemLayout))
                // smi_id is the raw store id here, while the cart cell sends it as a String;
                // userId carries the store's userId.
                aq2.clicked { view: View? ->
                    activity.startActivity(
                        Intent(activity, OrderForHimActivity::class.java)
                            .putExtra("smi_id", activity.storeData?.id).putExtra(
                                "userId", activity.storeData?.userId
                            )
                    )
                    ClickTracker.trackViewOnClick(view)
                }
            }
            "store-as-order" -> {
                val aq1 = activity.aq.id(holder.getView<View>(R.id.img))
                aq1.image(R.mipmap.ic_after_sale2)
                val aq2 = activity.aq.id(holder.getView<View>(R.id.itemLayout))
                // Only the store's userId is passed, under the key storeUserId.
                aq2.clicked { view: View? ->
                    activity.startActivity(
                        Intent(activity, ServiceListActivity::class.java).putExtra(
                            "storeUserId", activity.storeData?.userId
                        )
                    )
                    ClickTracker.trackViewOnClick(view)
                }
            }
            "store-sale-order" -> {
                val aq1 = activity.aq.id(holder.getView<View>(R.id.img))
                aq1.image(R.mipmap.ic_store_order_list)
                val aq2 = activity.aq.id(holder.getView<View>(R.id.itemLayout))
                // customerIds receives the store's userId and SaleUserId receives the store's id.
                aq2.clicked { view: View? ->
                    activity.startActivity(
                        Intent(activity, OrderBNewListActivity::class.java)
                            .putExtra("customerIds", activity.storeData?.userId)
                            .putExtra("SaleUserId", activity.storeData?.id)
                    )
                    ClickTracker.trackViewOnClick(view)
                }
            }
            "store-rule-goods" -> {
                val aq1 = activity.aq.id(holder.getView<View>(R.id.img))
                aq1.image(R.mipmap.ic_rule_product2)
                val aq2 = activity.aq.id(holder.getView<View>(R.id.itemLayout))
                // The store's name is passed along with its id as a String so the next screen has
                // both.
                aq2.clicked { view: View? ->
                    activity.startActivity(
                        Intent(activity, SaleRulePriceListActivity::class.java)
                            .putExtra("storeId", activity.storeData?.id + "")
                            .putExtra("storeName", activity.storeData?.name)
                    )
                    ClickTracker.trackViewOnClick(view)
                }
            }
            "store-sign-log" -> {
                val aq1 = activity.aq.id(holder.getView<View>(R.id.img))
                aq1.image(R.mipmap.ic_visit_log)
                val aq2 = activity.aq.id(holder.getView<View>(R.id.itemLayout))
                // VisitListActivity gets the same storeId and storeName pair as the rule-price
                // cell.
                aq2.clicked { view: View? ->
                    activity.startActivity(
                        Intent(activity, VisitListActivity::class.java)
                            .putExtra("storeId", activity.storeData?.id + "")
                            .putExtra("storeName", activity.storeData?.name)
                    )
                    ClickTracker.trackViewOnClick(view)
                }
            }
        }
    }
}
