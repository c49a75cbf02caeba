/*
 * Callbacks that PickUpCalendarPresenter uses to deliver calendar dates, package data for one day
 * and address, and the self-mention address list.
 */
package com.elvatro.partner.mvp.presenter;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.EstimatedPickUpDate;

import java.util.ArrayList;
import java.util.List;

public interface PickUpCalendarView extends BaseMvpListView<EstimatedPickUpDate> {
    void getCalendarDataSuccess(ArrayList<EstimatedPickUpDate> dates);

    void getPackageDataSuccess(EstimatedPickUpDate data);

    void SelfMentionListSuccess(List<String> addresses);
}
