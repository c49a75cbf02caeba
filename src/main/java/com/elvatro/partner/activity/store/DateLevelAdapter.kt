/*
 * Binds each DateLevel row into item_date_level: its date is split on "-" into a year field and a
 * month field, and its level text is coloured by value. Every view write goes through the owning
 * StoreDetailActivity's aq helper, so the adapter needs that activity rather than a plain context.
 */
package com.elvatro.partner.activity.store

import com.lvr.library.holder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.model.StoreDetailModel.DateLevel

/**
 * 时间等级adapter
 * **/
class DateLevelAdapter(val activity: StoreDetailActivity, val lists:ArrayList<DateLevel>) : CommonAdapter<DateLevel>(activity,R.layout.item_date_level,lists) {
    override fun convert(holder: BaseViewHolder, position: Int) {
        val itemData=lists[position]
        // A value like A-B-C shows A as the year and B月 as the month, and C is ignored; a date
        // with no "-" fills only the year field.
        itemData.date.split("-").forEachIndexed { index, s ->
            when (index) {
                0 ->  activity.aq.id(holder.getView(R.id.yearDate)).text(s)
                1 ->  activity.aq.id(holder.getView(R.id.monthDate)).text(s+"月")
            }
        }
        // Each of the four known level strings gets its own colour; any other value, including an
        // empty one, is still shown but in grey.
        when (itemData.level) {

            "甲" -> activity.aq.id(holder.getView(R.id.level)).text(itemData.level).textColorId(R.color.blue_a100)
            "乙" ->activity.aq.id(holder.getView(R.id.level)).text(itemData.level).textColorId(R.color.red_300)
            "丙" ->activity.aq.id(holder.getView(R.id.level)).text(itemData.level).textColorId(R.color.green_400)
            "丁" ->activity.aq.id(holder.getView(R.id.level)).text(itemData.level).textColorId(R.color.amber_300)
            else ->activity.aq.id(holder.getView(R.id.level)).text(itemData.level).textColorId(R.color.grey_600)
        }

    }
}
