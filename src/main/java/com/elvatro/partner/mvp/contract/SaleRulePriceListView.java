/*
 * Paged list view of rule goods application rows for sale prices, plus a callback that receives
 * the search type options.
 */
package com.elvatro.partner.mvp.contract;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.RuleGoodsApplyVO;
import com.elvatro.partner.model.SearchTypeVO;

import java.util.List;

public interface SaleRulePriceListView extends BaseMvpListView<RuleGoodsApplyVO> {
    void getTypeSuccess(List<SearchTypeVO> data);
}
