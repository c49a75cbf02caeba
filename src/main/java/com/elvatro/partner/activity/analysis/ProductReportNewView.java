/*
 * Declares view callbacks for a ProductReport list: one receives summary rows and the other
 * receives ProductDetailReport rows.
 */
package com.elvatro.partner.activity.analysis;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.ProductDetailReport;
import com.elvatro.partner.model.ProductReport;

import java.util.List;

public interface ProductReportNewView extends BaseMvpListView<ProductReport>{
    void GetProductDataSuccess(List<ProductReport> data);
    void GetProductDetailDataSuccess(List<ProductDetailReport> data);
}
