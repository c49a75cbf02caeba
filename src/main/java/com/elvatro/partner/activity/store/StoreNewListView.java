/*
 * Adds to the list view contract the callbacks the presenter uses for the store total and loaded
 * search types.
 */
package com.elvatro.partner.activity.store;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.SaleTraceData;
import com.elvatro.partner.model.SearchTypeVO;

import java.util.ArrayList;

public interface StoreNewListView extends BaseMvpListView<SaleTraceData> {
    void totalNumbers(int totalElements);
    void searchTypeList(ArrayList<SearchTypeVO> list);
}
