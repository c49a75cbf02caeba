/*
 * Single callback through which GetGroupListPresenter delivers the loaded group list.
 */
package com.elvatro.partner.activity.qpapply;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.GroupText;

import java.util.List;

public interface GroupTextView extends BaseMvpView {

    void GetGroupTextSuccess(List<GroupText> data);
}
