/*
 * Callbacks the presenter uses to hand filter options, add-to-cart results, cart counts and
 * frequently bought goods back to the list screen.
 */
package com.elvatro.partner.activity.store;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.HelpHimModel;
import com.elvatro.partner.model.NumBuyCarModel;
import com.elvatro.partner.model.OrderForHimFilterData;

public interface OrderForHimView extends BaseMvpListView<HelpHimModel> {
    void getFilterDataSuccess(OrderForHimFilterData filterDataModels);

    void getAddSuccess(NumBuyCarModel numBuyCarModel);

    void getNumSuccess(NumBuyCarModel.CartNum model);

    void getPurchaseGoods(HelpHimModel helpHimModel);
}
