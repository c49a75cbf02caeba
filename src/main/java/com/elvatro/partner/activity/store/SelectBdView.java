/*
 * List callbacks for picking a salesperson, plus applySuccess after an accepted assignment.
 */
package com.elvatro.partner.activity.store;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.BdData;

public interface SelectBdView extends BaseMvpListView<BdData> {
    void applySuccess();
}
