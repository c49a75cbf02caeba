/*
 * Paged view of Order3 rows that also receives the category and brand lists fetched by
 * OrderListPresenter's getCategoryList and getBrandList.
 */
package com.elvatro.partner.mvp.order;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.BrandModel;
import com.elvatro.partner.model.Category;

import java.util.List;

public interface GetOrderListView extends BaseMvpListView<Order3> {
    void GetCategoryList(List<Category> datas);
    void GetBrandList(List<BrandModel> datas);
}
