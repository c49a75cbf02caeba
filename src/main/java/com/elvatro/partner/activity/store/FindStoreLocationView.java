/*
 * Store-list view contract plus a callback for the saved visit plan's returned id.
 */
package com.elvatro.partner.activity.store;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.SaleTraceData;

public interface FindStoreLocationView extends BaseMvpListView<SaleTraceData> {
    void addStoreSuccess(String data);
}
