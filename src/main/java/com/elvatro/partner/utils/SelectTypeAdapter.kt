/*
 * Fills each popup row with the item's name. On a tap, it hands that item to onSelect and then
 * closes popView.
 */
package com.elvatro.partner.utils

import android.content.Context
import android.widget.PopupWindow
import android.widget.TextView
import com.lvr.library.holder.BaseViewHolder
import com.elvatro.partner.R
import com.elvatro.partner.adapter.CommonAdapter
import com.elvatro.partner.model.SelectData
import com.elvatro.partner.utils.extend.clickNoRepeat

internal class SelectTypeAdapter(

    val list:ArrayList<SelectData>,
    val onSelect: (SelectData) -> Unit,
    val popView:PopupWindow,
    ctx: Context
):CommonAdapter<SelectData>(ctx, R.layout.item_single_text,list){
    override fun convert(holder: BaseViewHolder, position: Int) {
        holder.getView<TextView>(R.id.tvType).run {
            setText(list[position].name)
            // list[position] is read when the tap happens, not when the row is bound.
            clickNoRepeat {
                onSelect(list[position])
                popView.dismiss()
            }
        }
    }

}
