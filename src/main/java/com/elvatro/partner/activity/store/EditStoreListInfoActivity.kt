/*
 * Lets the user choose which store metrics are shown, in two groups capped at four and three
 * picks. On start it reads the two saved key lists, falling back to defaults, ticks the matching
 * checkboxes and drops saved keys that have no checkbox. Listeners are attached only after this
 * pre-ticking. From then on each tick or untick adds or removes the key in the shared list, and a
 * tick is refused once its group is full. Leaving through backaction writes both lists back under
 * the same keys they were read from.
 */
package com.elvatro.partner.activity.store

import android.widget.CheckBox
import com.quick.qt.analytics.autotrack.ClickTracker
import com.elvatro.partner.R
import com.elvatro.partner.base.BaseMvpActivity
import com.elvatro.partner.base.CreatePresenter
import com.elvatro.partner.utils.MyTool

/**
 * 门店信息编辑界面
 * 第一组最多选择4个，第二组最多选择3个
 */
@CreatePresenter(presenter = [(EditStoreListInfoPresenter::class)])
class EditStoreListInfoActivity : BaseMvpActivity<EditStoreListInfoPresenter>(), EditStoreListInfoView {

    override fun getContentView(): Int {
        return R.layout.activity_edit_store_list_info
    }

    /**
     * Keys of the first group, in the order they were ticked; checkData1Size reads its size to
     * enforce the cap.
     */
    private var selectData1 = arrayListOf<String>()

    /**
     * Second-group counterpart of selectData1, capped at three by checkData2Size.
     */
    private var selectData2 = arrayListOf<String>()


    override fun init() {
        initMenu("门店信息编辑", "")
        val temp1 = MyTool.read(this, "selectData1")
        val temp2 = MyTool.read(this, "selectData2")
        // A null read falls back to a default of exactly four keys, so with defaults the first
        // group starts full and any further tick is refused until one is unticked; the second
        // default likewise fills its cap of three.
        selectData1 = temp1 as ArrayList<String>? ?: arrayListOf("本月GMV", "本月SKU", "本月fdt(GMV)", "本月fdt(SKU)")
        selectData2 = temp2 as ArrayList<String>? ?: arrayListOf("最后成交时间", "最后拜访时间", "本月下单频次")
        // Unknown keys are gathered here and removed after the loop, because removing from
        // selectData1 while iterating it would throw ConcurrentModificationException.
        val tempNotData = arrayListOf<String>()
        for (key in selectData1) {
            when (key) {
                "今日GMV" -> (aq.id(R.id.daily_gmv).view as CheckBox).isChecked = true
                "今日SKU" -> (aq.id(R.id.daily_sku).view as CheckBox).isChecked = true
                "本月fdt(GMV)" -> (aq.id(R.id.month_gmv_fdt).view as CheckBox).isChecked = true
                "本月fdt(SKU)" -> (aq.id(R.id.month_sku_fdt).view as CheckBox).isChecked = true
                "今日fdt(GMV)" -> (aq.id(R.id.daily_gmv_fdt).view as CheckBox).isChecked = true
                "今日fdt(SKU)" -> (aq.id(R.id.daily_sku_fdt).view as CheckBox).isChecked = true
                "本月GMV" -> (aq.id(R.id.month_gmv).view as CheckBox).isChecked = true
                "本月SKU" -> (aq.id(R.id.month_sku).view as CheckBox).isChecked = true
                "累计非大通GMV" -> (aq.id(R.id.total_gmv_fdt).view as CheckBox).isChecked = true
                "累计非大通SKU" -> (aq.id(R.id.total_sku_fdt).view as CheckBox).isChecked = true
                "累计GMV" -> (aq.id(R.id.total_gmv).view as CheckBox).isChecked = true
                "累计SKU" -> (aq.id(R.id.total_sku).view as CheckBox).isChecked = true
                "预付GMV" -> (aq.id(R.id.advancePaymentGmv).view as CheckBox).isChecked = true
                "定金GMV" -> (aq.id(R.id.depositGmv).view as CheckBox).isChecked = true
                "待付尾款" -> (aq.id(R.id.unpaidBalanceGmv).view as CheckBox).isChecked = true
                else -> tempNotData.add(key)
            }
        }
        // 去掉已保存但界面上没有对应选项的字段
        selectData1.removeAll(tempNotData.toSet())
        // The buffer is reused for the second group, so it is emptied first; otherwise first-group
        // leftovers could also strip matching keys from selectData2.
        tempNotData.clear()
        for (key in selectData2) {
            when (key) {
                "最后成交时间" -> (aq.id(R.id.order_last).view as CheckBox).isChecked = true
                "最后拜访时间" -> (aq.id(R.id.last_checkin_time).view as CheckBox).isChecked = true
                "最后登录商城" -> (aq.id(R.id.last_login_time).view as CheckBox).isChecked = true
                "本月下单频次" -> (aq.id(R.id.order_frequency).view as CheckBox).isChecked = true
                "最后加购物车时间" -> (aq.id(R.id.last_cart_time).view as CheckBox).isChecked = true
                "成交一级品类数" -> (aq.id(R.id.first_brand_count).view as CheckBox).isChecked = true
                "成交二级品类数" -> (aq.id(R.id.second_brand_count).view as CheckBox).isChecked = true
                "金币数量" -> (aq.id(R.id.goldCoinNumber).view as CheckBox).isChecked = true
                else -> tempNotData.add(key)
            }
        }
        // After this, every key left in selectData2 has a ticked box.
        selectData2.removeAll(tempNotData.toSet())
        // Listeners are attached only after the boxes were ticked from the saved lists; attaching
        // them earlier would make each programmatic tick add its key again, doubling entries and
        // counting them toward the cap.
        setData1ViewCheckListener(aq.id(R.id.month_gmv).view as CheckBox, "本月GMV")
        setData1ViewCheckListener(aq.id(R.id.month_sku).view as CheckBox, "本月SKU")
        setData1ViewCheckListener(aq.id(R.id.month_gmv_fdt).view as CheckBox, "本月fdt(GMV)")
        setData1ViewCheckListener(aq.id(R.id.month_sku_fdt).view as CheckBox, "本月fdt(SKU)")
        setData1ViewCheckListener(aq.id(R.id.daily_gmv).view as CheckBox, "今日GMV")
        setData1ViewCheckListener(aq.id(R.id.daily_sku).view as CheckBox, "今日SKU")
        setData1ViewCheckListener(aq.id(R.id.daily_gmv_fdt).view as CheckBox, "今日fdt(GMV)")
        setData1ViewCheckListener(aq.id(R.id.daily_sku_fdt).view as CheckBox, "今日fdt(SKU)")
        setData1ViewCheckListener(aq.id(R.id.total_gmv).view as CheckBox, "累计GMV")
        setData1ViewCheckListener(aq.id(R.id.total_sku).view as CheckBox, "累计SKU")
        setData1ViewCheckListener(aq.id(R.id.total_gmv_fdt).view as CheckBox, "累计非大通GMV")
        setData1ViewCheckListener(aq.id(R.id.total_sku_fdt).view as CheckBox, "累计非大通SKU")
        setData1ViewCheckListener(aq.id(R.id.advancePaymentGmv).view as CheckBox, "预付GMV")
        setData1ViewCheckListener(aq.id(R.id.depositGmv).view as CheckBox, "定金GMV")
        setData1ViewCheckListener(aq.id(R.id.unpaidBalanceGmv).view as CheckBox, "待付尾款")
        setData2ViewCheckListener(aq.id(R.id.order_last).view as CheckBox, "最后成交时间")
        setData2ViewCheckListener(aq.id(R.id.last_checkin_time).view as CheckBox, "最后拜访时间")
        setData2ViewCheckListener(aq.id(R.id.order_frequency).view as CheckBox, "本月下单频次")
        setData2ViewCheckListener(aq.id(R.id.first_brand_count).view as CheckBox, "成交一级品类数")
        setData2ViewCheckListener(aq.id(R.id.second_brand_count).view as CheckBox, "成交二级品类数")
        setData2ViewCheckListener(aq.id(R.id.last_cart_time).view as CheckBox, "最后加购物车时间")
        setData2ViewCheckListener(aq.id(R.id.last_login_time).view as CheckBox, "最后登录商城")
        setData2ViewCheckListener(aq.id(R.id.goldCoinNumber).view as CheckBox, "金币数量")
    }

    override fun backaction(type: String) {
        // Nulls are stored only when both groups are empty; if just one is empty, that empty list
        // is saved as is alongside the other.
        if (selectData1.isEmpty() && selectData2.isEmpty()) {
            MyTool.save(null, baseContext, "selectData1")
            MyTool.save(null, baseContext, "selectData2")
        } else {
            MyTool.save(selectData1, baseContext, "selectData1")
            MyTool.save(selectData2, baseContext, "selectData2")
        }
        super.backaction(type)
    }


    private fun setData1ViewCheckListener(checkBox: CheckBox, key: String) {
        // The listener fires for user taps and for programmatic isChecked changes alike.
        checkBox.setOnCheckedChangeListener { buttonView, isCheck ->
            if (isCheck) {
                if (checkData1Size().not()) {
                    // Unticking here re-enters this listener with isCheck false, and its remove
                    // finds nothing because the key was never added, so the list is unchanged.
                    checkBox.isChecked = false
                    showError("最多只能选择4个")
                    ClickTracker.trackViewOnClick(buttonView)
                    return@setOnCheckedChangeListener
                }
                selectData1.add(key)
            } else {
                selectData1.remove(key)
            }
            ClickTracker.trackViewOnClick(buttonView)
        }
    }

    /**
     * Same flow as setData1ViewCheckListener, but against selectData2 and the cap of three.
     */
    private fun setData2ViewCheckListener(checkBox: CheckBox, key: String) {
        checkBox.setOnCheckedChangeListener { buttonView, isCheck ->
            if (isCheck) {
                if (checkData2Size().not()) {
                    checkBox.isChecked = false
                    showError("最多只能选择3个")
                    ClickTracker.trackViewOnClick(buttonView)
                    return@setOnCheckedChangeListener
                }
                selectData2.add(key)
            } else {
                selectData2.remove(key)
            }
            ClickTracker.trackViewOnClick(buttonView)
        }
    }


    /**
     * True while fewer than four keys are held: at size 3 the tick is accepted and the size
     * becomes 4, and at size 4 the next tick is refused.
     */
    private fun checkData1Size(): Boolean {
        return (selectData1.size < 4)
    }

    /**
     * Same test with a cap of three: size 2 admits one more tick, and size 3 refuses it.
     */
    private fun checkData2Size(): Boolean {
        return (selectData2.size < 3)
    }


}
