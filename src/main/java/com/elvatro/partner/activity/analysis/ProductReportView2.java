/*
 * Callback through which ProductReportPresenter2 delivers a non-empty list of first-level
 * ProductReport rows to the fragment.
 */
package com.elvatro.partner.activity.analysis;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.ProductReport;

import java.util.List;

public interface ProductReportView2 extends BaseMvpListView<ProductReport> {
    void GetProductDataSuccess(List<ProductReport> data);

}
