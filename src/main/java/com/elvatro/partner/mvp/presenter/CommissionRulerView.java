/*
 * Contract for a paged list view whose items are CommissionRulesVO.
 */
package com.elvatro.partner.mvp.presenter;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.CommissionRulesVO;

public interface CommissionRulerView extends BaseMvpListView<CommissionRulesVO> {
}
