/*
 * Callbacks that CustomerSKUListActivity receives. Its list holds ProductSKU rows, and it also
 * declares product summary and detail result callbacks.
 */
package com.elvatro.partner.activity.analysis;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.ProductDetailReport;
import com.elvatro.partner.model.ProductReport;
import com.elvatro.partner.model.ProductSKU;

import java.util.List;

public interface ProductReportView extends BaseMvpListView<ProductSKU> {
    void GetProductDataSuccess(List<ProductReport> data);
    void GetProductDetailDataSuccess(List<ProductDetailReport> data);
}
