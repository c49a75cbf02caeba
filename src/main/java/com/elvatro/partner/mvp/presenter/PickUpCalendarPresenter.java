/*
 * Drives a pick-up calendar screen through three asynchronous GET requests whose inputs come from
 * presenter state rather than from arguments. recent_start_date feeds the monthly calendar, date
 * feeds both the package query and the self-mention address list, and selfMentionAddress narrows
 * the package query. Callers change this state through the setters before calling a loader, so
 * each request uses the most recently set values. Results go to PickUpCalendarView after the
 * inherited handleUserError check passes.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.EstimatedPickUpDate;
import com.elvatro.partner.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class PickUpCalendarPresenter extends BasePresenter<PickUpCalendarView> {

    /**
     * The month sent by getCalendarData; the constructor seeds it from DateUtil.getCurrentDate3.
     */
    private String recent_start_date;
    /**
     * The day sent by getPackageData, and by getSelfMentionList as both ends of its range.
     */
    private String date;
    /**
     * Assigned only through setSelfMentionAddress and null until then, so getPackageData must
     * follow a setter call in order to send an address.
     */
    private String selfMentionAddress;

    /**
     * Seeds the two date fields from two different DateUtil helpers, so loaders called before any
     * setter still send values.
     */
    public PickUpCalendarPresenter() {
        this.recent_start_date = DateUtil.getCurrentDate3();
        this.date = DateUtil.getCurrentDate2();
    }

    public void getCalendarData(int dateType) {
        HttpParams params = new HttpParams();
        params.put("month", recent_start_date);
        // dateType is passed through unchanged; this method does not interpret it.
        params.put("dateType", dateType);

        OkGo.<LzyResponse<ArrayList<EstimatedPickUpDate>>>get("http://test.gateway.example/crm-rp/app/package/estimated/pick-up-calendar")
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<EstimatedPickUpDate>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<EstimatedPickUpDate>>> response) {
                        if (handleUserError(response)) {
                            // A null list is ignored without calling the view.
                            if (response.body().data != null) {
                                mView.getCalendarDataSuccess(response.body().data);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<EstimatedPickUpDate>>> response) {
                        handleError(response);
                    }
                });

    }

    public void getPackageData() {
        HttpParams params = new HttpParams();
        params.put("date", date);
        params.put("selfMentionAddress", selfMentionAddress);

        OkGo.<LzyResponse<EstimatedPickUpDate>>get("http://test.gateway.example/crm-rp/app/package/estimated/pick-up-package")
                .params(params)
                .execute(new Callback<LzyResponse<EstimatedPickUpDate>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<EstimatedPickUpDate>> response) {
                        if (handleUserError(response)) {
                            if (response.body().data != null) {
                                mView.getPackageDataSuccess(response.body().data);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<EstimatedPickUpDate>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * 获取自提点列表
     */
    public void getSelfMentionList(String type) {
        // This is the only loader in this presenter that shows loading; the calendar and package
        // loaders run without it.
        ShowLoading();
        HttpParams params = new HttpParams();
        // startTime and endTime both use the same day, so the query covers a single date.
        params.put("endTime", date);
        params.put("startTime", date);
        params.put("type", type);

        OkGo.<LzyResponse<List<String>>>get("http://test.gateway.example/crm-rp/app/package/self-mention-address")
                .params(params)
                .execute(new Callback<LzyResponse<List<String>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<String>>> response) {
                        if (handleUserError(response)) {
                            // The address list is passed on even when null.
                            mView.SelfMentionListSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<String>>> response) {
                        // On error the view is told there is nothing more to list, but only when
                        // handleError returns true.
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }

    public String getRecent_start_date() {
        return recent_start_date;
    }

    /**
     * A new value takes effect on the next getCalendarData call; the setter itself sends no
     * request.
     */
    public void setRecent_start_date(String recent_start_date) {
        this.recent_start_date = recent_start_date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSelfMentionAddress() {
        return selfMentionAddress;
    }

    public void setSelfMentionAddress(String selfMentionAddress) {
        this.selfMentionAddress = selfMentionAddress;
    }
}
