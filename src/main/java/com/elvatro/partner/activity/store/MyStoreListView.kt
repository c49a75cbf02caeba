/*
 * The screen contract that MyStoreListPresenter calls with the store rows, the total count, the
 * visit-plan result and the tag filters.
 */
package com.elvatro.partner.activity.store

import com.elvatro.partner.base.BaseMvpListView
import com.elvatro.partner.model.StoreListV2Model
import com.elvatro.partner.model.StoreTargetModel

interface MyStoreListView : BaseMvpListView<StoreListV2Model?> {
    fun addMemberSuccess()
    fun addStoreSuccess(data: String)
    fun getCountSuccess(data: String)
    fun getExtraTargetData(data: ArrayList<StoreTargetModel>?)
}
