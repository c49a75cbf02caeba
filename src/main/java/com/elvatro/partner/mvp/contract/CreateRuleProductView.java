/*
 * Callbacks that return a string result for product rule creation and a list of brands.
 */
package com.elvatro.partner.mvp.contract;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.Brand;

import java.util.List;

public interface CreateRuleProductView extends BaseMvpView {
    void GetCreateRuleProduct(String data);
    void GetBrandList(List<Brand> datas);
}
