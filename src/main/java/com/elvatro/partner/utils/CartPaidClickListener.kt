/*
 * Turns a tap on a child view of a cart row into a toggle request. The tapped item's isSelected()
 * string is read, and onConfirm receives that item's depNo and the opposite flag as goodsNo.
 * savePage and isDelete are always passed as null.
 */
package com.elvatro.partner.utils

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.elvatro.partner.model.CartPaidList

internal class CartPaidClickListener(val list:List<CartPaidList.ListBean.Goods>,val onConfirm:(savePage:Boolean?,depNo: String,
                                                                                            goodsNo: String, isDelete: Boolean?) -> Unit):
    OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes list directly, so list must be the same list, in the same order, that
        // the adapter shows. Values other than the five listed make no call.
        when (list[position].isSelected()) {
            "0" -> {
                onConfirm(null, list[position].depNo, "1", null)
            }
            "1" -> {
                onConfirm(
                    null,
                    list[position].depNo,
                    "0", null
                )
            }
            "-1" -> {
                // "-1" 不可切换，不做处理
            }
            "true" -> {
                onConfirm(
                    null,
                    list[position].depNo,
                    "0",
                    null
                )
            }
            "false" -> {
                onConfirm(
                    null,
                    list[position].depNo,
                    "1",
                    null
                )
            }
        }

    }

}
