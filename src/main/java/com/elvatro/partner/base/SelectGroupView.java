/*
 * View for SelectGroupPresenter that receives the child groups fetched for a group id.
 */
package com.elvatro.partner.base;

import com.elvatro.partner.model.GroupReport;

import java.util.ArrayList;

public interface SelectGroupView extends BaseMvpView {
    void getNextGroupList(ArrayList<GroupReport> groupList);
}
