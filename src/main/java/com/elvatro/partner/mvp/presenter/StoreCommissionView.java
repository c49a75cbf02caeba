/*
 * Fixes the generic list view contract to StoreDailyTrxVO items for the store commission screen.
 */
package com.elvatro.partner.mvp.presenter;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.StoreDailyTrxVO;

public interface StoreCommissionView extends BaseMvpListView<StoreDailyTrxVO>{
}
