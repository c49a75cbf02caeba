/*
 * Paged list view of rule goods application rows that also receives a list of search types.
 */
package com.elvatro.partner.mvp.contract;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.ManageRuleGoodsApplyVO;
import com.elvatro.partner.model.SearchTypeVO;

import java.util.List;

public interface ManageRuleGoodsListView extends BaseMvpListView<ManageRuleGoodsApplyVO> {
    void getTypeSuccess(List<SearchTypeVO> data);
}
