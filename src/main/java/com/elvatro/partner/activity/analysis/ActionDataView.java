/*
 * Contract a view implements to receive the three lists of a store behaviour report: recent sale
 * orders, recently browsed categories and recently browsed SKUs.
 */
package com.elvatro.partner.activity.analysis;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.StoreActionResponse;

import java.util.List;

public interface ActionDataView extends BaseMvpView {

    void GetRecentSaleOrder(List<StoreActionResponse.RecentSaleOrderDataBean> data);

    void GetRecentBrowseCategory(List<StoreActionResponse.RecentBrowseCategoryDataBean> data);

    void GetRecentBrowseSku(List<StoreActionResponse.RecentBrowseSkuDataBean> data);

}
