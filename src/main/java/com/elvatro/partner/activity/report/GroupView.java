/*
 * Callbacks a group presenter uses to deliver a loaded group list or group member list to the
 * screen.
 */
package com.elvatro.partner.activity.report;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.GroupTextNew;
import com.elvatro.partner.model.SalerTextNew;

import java.util.List;

public interface GroupView extends BaseMvpView {
    void GetGroupTextSuccess(List<GroupTextNew> list);
    void GetSalerTextSuccess(List<SalerTextNew> list);
}
