/*
 * Declares the view callbacks for a paged list of ServiceListModel rows, plus one that delivers
 * service tab key-value entries.
 */
package com.elvatro.partner.mvp.after

import com.elvatro.partner.base.BaseMvpListView
import com.elvatro.partner.model.SelectKVData
import com.elvatro.partner.model.ServiceListModel

import java.util.ArrayList

interface ServiceListView : BaseMvpListView<ServiceListModel> {
    fun getServiceTabSuccess(data: ArrayList<SelectKVData>)
}
