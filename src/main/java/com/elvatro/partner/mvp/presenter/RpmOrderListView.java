/*
 * View contract for an order list screen: it combines the list callbacks inherited from
 * BaseMvpListView with result callbacks for orders, exception types, categories, brands and
 * service tabs.
 */
package com.elvatro.partner.mvp.presenter;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.BrandModel;
import com.elvatro.partner.model.Category;
import com.elvatro.partner.model.ExceptionType;
import com.elvatro.partner.model.OrderResponse;
import com.elvatro.partner.model.SelectKVData;

import java.util.ArrayList;
import java.util.List;

public interface RpmOrderListView extends BaseMvpListView<OrderResponse> {
    /**
     * The list arrives together with a type string, so the implementation receives both in one
     * call.
     */
    void getListSuccess(List<OrderResponse> list, String type);

    void getTypeListSuccess(ArrayList<ExceptionType> list);

    void GetCategoryList(List<Category> categoryList);

    void GetBrandList(List<BrandModel> brandModelList);

    void getServiceTabSuccess(ArrayList<SelectKVData> data);
}
