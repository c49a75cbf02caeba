/*
 * Builds the store filter panel: a list of target groups, each holding a three-column grid of tag
 * checkboxes that allows one checked tag per group, plus helpers that map a sort number to a sort
 * key and a label to a display value. setTargetAdapter copies the groups into targetList and
 * returns the outer adapter. Checkbox clicks write each group's chosen tag id into targetKeyMap,
 * keyed by the group key. reSetAdapter clears the checks and the map, so it only affects the
 * screen after setTargetAdapter has been called.
 */
package com.elvatro.partner.utils

import android.content.Context
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lvr.library.holder.BaseViewHolder
import com.quick.qt.analytics.autotrack.ClickTracker
import com.elvatro.partner.R
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.model.StoreListV2Model
import com.elvatro.partner.model.StoreTargetFilterModel
import com.elvatro.partner.model.StoreTargetModel
import com.elvatro.partner.utils.extend.default_

class StoreListUtil {
    /**
     * Owned copy of the groups passed to setTargetAdapter; the outer adapter binds from this list
     * and reSetAdapter walks it.
     */
    private var targetList = ArrayList<StoreTargetModel>()
    private var adapter: CommonAdapter<StoreTargetModel>? = null
    /**
     * Keyed by group key in insertion order; through the click handler each entry holds a list
     * with exactly one tag id, and a group with nothing checked has no entry.
     */
    val targetKeyMap = LinkedHashMap<String, ArrayList<String>>()

    /**
     * Numbers 1 to 9 pick a named sort field, and any other value, including 0 or a negative,
     * falls back to "distance"; for example 4 gives "gmvM" and 12 gives "distance".
     */
    fun getSortType(num: Int): String {
        return when (num) {
            1 -> "lastCheckDate"
            2 -> "lastSignTime"
            3 -> "lastPayTime"
            4 -> "gmvM"
            5 -> "orderFrequency"
            6 -> "categorySecond"
            7 -> "sku"
            8 -> "lastCartTime"
            9 -> "goldCoinNumber"
            else -> "distance"
        }
    }

    /**
     * A null model returns an empty string, while a label that matches no branch keeps the "--"
     * placeholder, so the two cases stay distinguishable.
     */
    fun getInfoData(info: String, data: StoreListV2Model?): String {
        if (data == null)
            return ""
        var value = "--"
        // Most labels read from storePortraitInfo; the conversion rate comes from channelExtraInfo
        // and the last visit time from storeBaseInfo, and each field passes through default_ with
        // "--" as its fallback argument.
        when (info) {
            "最后加购物车时间" ->
                value = (data.storePortraitInfo?.lastCartTime).default_("--")
            "最后成交时间" ->
                value = (data.storePortraitInfo?.lastPayTime).default_("--")
            "本月GMV" ->
                value = (data.storePortraitInfo?.gmvMonth).default_("--")
            "本月SKU" ->
                value = (data.storePortraitInfo?.skuMonth).default_("--")
            "本月fdt(GMV)" ->
                value = (data.storePortraitInfo?.gmvMonthFdt).default_("--")
            "本月fdt(SKU)" ->
                value = (data.storePortraitInfo?.skuMonthFdt).default_("--")
            "本月下单频次" ->
                value = (data.storePortraitInfo?.orderFrequency).default_("--")

            "累计GMV" ->
                value = (data.storePortraitInfo?.gmvTotal).default_("--")
            "累计SKU" ->
                value = (data.storePortraitInfo?.skuTotal).default_("--")
            "本月加购GMV" ->
                value = (data.storePortraitInfo?.toMonAddCartGMV).default_("--")
            "累计非大通GMV" ->
                value = (data.storePortraitInfo?.gmvTotalFdt).default_("--")
            "累计非大通SKU" ->
                value = (data.storePortraitInfo?.skuTotalFdt).default_("--")
            "定金GMV" ->
                value = (data.storePortraitInfo?.depositGmv).default_("--")
            "待付尾款" ->
                value = (data.storePortraitInfo?.outstandingPayGmv).default_("--")
            "待付定金GMV" ->
                value = (data.storePortraitInfo?.depositToBePaidAmount).default_("--")

            "成交一级品类数" ->
                value = (data.storePortraitInfo?.categoryFirstCnt).default_("--")
            "成交二级品类数" ->
                value = (data.storePortraitInfo?.categorySecondCnt).default_("--")
            "本月成交品牌数" ->
                value = (data.storePortraitInfo?.brandCntThisMonthNcable).default_("--")

            "金币数量" ->
                value = (data.storePortraitInfo?.goldCoinNumber).default_("--")
            "本月累计转化率" ->
                value = (data.channelExtraInfo?.activityConversionRate).default_("--")
            "最后拜访时间" ->
                value = (data.storeBaseInfo?.lastVisitTime).default_("--")
            "今日GMV" ->
                value = (data.storePortraitInfo?.gmvDay).default_("--")
            "今日SKU" ->
                value = (data.storePortraitInfo?.skuDay).default_("--")
            "今日fdt(GMV)" ->
                value = (data.storePortraitInfo?.gmvDayFdt).default_("--")
            "今日fdt(SKU)" ->
                value = (data.storePortraitInfo?.skuDayFdt).default_("--")
            "预付GMV" ->
                value = (data.storePortraitInfo?.advancePayGmv).default_("--")
            "本月累计访问天数" ->
                value = (data.storePortraitInfo?.loginDaysMonth).default_("--")
            "最后登录商城" ->
                value = (data.storePortraitInfo?.lastSignTime).default_("--")
        }
        return value
    }

    fun setTargetAdapter(
        context: Context,
        data: ArrayList<StoreTargetModel>
    ): CommonAdapter<StoreTargetModel> {
        // Clearing and refilling rather than reassigning keeps the same list instance that any
        // adapter built earlier already holds.
        targetList.clear()
        targetList.addAll(data)
        adapter = object :
            CommonAdapter<StoreTargetModel>(context, R.layout.item_store_target_item, targetList) {
            override fun convert(holder: BaseViewHolder, position: Int) {
                // Holders are not recycled, so the listeners and child adapters bound here are
                // never reused for another position.
                holder.setIsRecyclable(false)
                val target = targetList[position]
                val titleName = holder.itemView.findViewById<TextView>(R.id.titleName)
                val childRecyclerView = holder.itemView.findViewById<RecyclerView>(R.id.childRecyclerView)
                val llItemExpand = holder.itemView.findViewById<LinearLayout>(R.id.llItemExpand)
                val tvItemExpand = holder.itemView.findViewById<TextView>(R.id.tvItemExpand)
                val ivItemIcon = holder.itemView.findViewById<ImageView>(R.id.ivItemIcon)
                titleName.text = target.value
                // Copy so that clearing the displayed list does not empty the model's own data
                val childList = ArrayList(target.data ?: arrayListOf())
                // A fresh grid layout and child adapter are built on every bind, so a rebind from
                // the outer adapter rebuilds the group from target.data.
                childRecyclerView.layoutManager = GridLayoutManager(context, 3)
                val adapter = object :
                    CommonAdapter<StoreTargetFilterModel>(context, R.layout.item_store_group_item, childList) {
                    override fun convert(holder1: BaseViewHolder, position: Int) {
                        holder1.setIsRecyclable(false)
                        val child = childList[position]
                        val checkbox = holder1.itemView.findViewById<CheckBox>(R.id.checkbox)
                        checkbox.text = child.tagName
                        checkbox.isChecked = child.isCheck
                        checkbox.setOnClickListener { view ->
                            (target.data ?: childList).forEach { item ->
                                item.isCheck = false
                            }
                            // By the time this listener runs the checkbox has already toggled, so
                            // isChecked is the new state; unchecking the only checked tag removes
                            // the group from the map.
                            if (checkbox.isChecked) {
                                child.isCheck = true
                                targetKeyMap[target.key] = arrayListOf(child.tagId)
                            } else {
                                targetKeyMap.remove(target.key)
                            }
                            // Rebinds the whole grid so the other checkboxes in the group display
                            // their cleared state.
                            this.notifyDataSetChanged()
                            ClickTracker.trackViewOnClick(view)
                        }
                    }
                }
                childRecyclerView.adapter = adapter
                llItemExpand.setOnClickListener { view ->
                    if (tvItemExpand.text == "展开") {
                        tvItemExpand.text = "收起"
                        ivItemIcon.rotation = 180f
                        childList.clear()
                        childList.addAll(target.data ?: arrayListOf())
                    } else {
                        tvItemExpand.text = "展开"
                        ivItemIcon.rotation = 0f
                        childList.clear()
                        val targetData = target.data ?: arrayListOf()
                        // minOf keeps subList in range; for example 10 tags give 6 shown, and 4
                        // tags give all 4.
                        childList.addAll(targetData.subList(0, minOf(6, targetData.size)))
                    }
                    childRecyclerView.adapter?.notifyDataSetChanged()
                    ClickTracker.trackViewOnClick(view)
                }
            }
        }
        // adapter was assigned just above, so the assertion cannot fail.
        return adapter!!
    }

    /**
     * Clears every tag in every group and empties targetKeyMap; the outer refresh rebinds each
     * group from target.data, so all checkboxes show unchecked.
     */
    fun reSetAdapter() {
        targetList.forEach { t ->
            t.data?.forEach { tag ->
                tag.isCheck = false
            }
        }
        targetKeyMap.clear()
        adapter?.notifyDataSetChanged()
    }
}
