/*
 * List view of Order3 rows whose success callback carries a tag identifying which request produced
 * them.
 */
package com.elvatro.partner.mvp.order;

import com.elvatro.partner.base.BaseMvpListView;

import java.util.List;

public interface ReverseOrderListView extends BaseMvpListView<Order3> {
    void getListSuccess(List<Order3> orderList, String tag);
}
