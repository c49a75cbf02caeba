/*
 * Marker type for the list screen, adding nothing to the base list view.
 */
package com.elvatro.partner.activity.storealter;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.StoreAlterResponse;

public interface StoreAlterListView extends BaseMvpListView<StoreAlterResponse.ContentBean> {
}
