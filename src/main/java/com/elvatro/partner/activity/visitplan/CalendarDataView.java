/*
 * Declares the callbacks through which a list screen of visit plans also receives calendar dates
 * and a drafts id string.
 */
package com.elvatro.partner.activity.visitplan;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.CalendarDate;
import com.elvatro.partner.model.VisitPlan;

import java.util.List;

public interface CalendarDataView extends BaseMvpListView<VisitPlan> {
    
    void getCalendarDataSuccess(List<CalendarDate> response);
    void getDraftsIdSuccesss(String response);

}
