/*
 * Fetches visit-plan data for a calendar screen and passes the results to the CalendarDataView
 * held in mView. Four list methods GET tomorrow's or past plans for a group or a person. A
 * non-empty list goes to listSuccess, and a null, empty or failed result goes to listNoMore. Two
 * calendar methods POST a JSON date range for a group or a salesperson and forward the returned
 * days to getCalendarDataSuccess, and one more call fetches a drafts id. The date, start and end
 * fields are shared state: the history and calendar calls read them, and callers change them
 * through the setters beforehand.
 */
package com.elvatro.partner.activity.visitplan;

import com.haibin.calendarview.CalendarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.CalendarDate;
import com.elvatro.partner.model.VisitPlan;
import com.elvatro.partner.utils.DateUtil;

import java.util.List;

public class VisitPlanListPresenter extends BasePresenter<CalendarDataView> {

    /**
     * Computed once when the presenter is constructed, so it stays on that day until setDate is
     * called; only the two history requests send it.
     */
    private String date = DateUtil.getData2(System.currentTimeMillis());
    /**
     * First day of the current month, made by appending "-01" to DateUtil.getCurrentDate3(); it is
     * the lower bound of both calendar requests.
     */
    private String start = DateUtil.getCurrentDate3() + "-01";
    /**
     * Last day of the current month. The year comes from characters 0-3 of getCurrentDate3() and
     * the month from index 5 on, so that string must have the form yyyy-MM or parseInt throws.
     * CalendarUtil.getMonthDaysCount then gives the day count, e.g. 30 for a 30-day month, which
     * yields the suffix "-30". Like start, it is fixed at construction unless setEnd replaces it.
     */
    private String end = DateUtil.getCurrentDate3() + "-" + CalendarUtil.getMonthDaysCount(Integer.parseInt(DateUtil.getCurrentDate3().substring(0, 4)), Integer.parseInt(DateUtil.getCurrentDate3().substring(5)));

    /**
     * Lists the group's plans for tomorrow; no date is sent, only groupId as a query parameter.
     */
    public void PlanGroupTomorrow(String groupId) {
        HttpParams params = new HttpParams();
        params.put("groupId", groupId);

        GetRequest<LzyResponse<List<VisitPlan>>> getRequest = (GetRequest) OkGo.get("http://test.gateway.example/crm-rp/app/visit/plan/group/tomorrow").params(params);

        getRequest.execute(new Callback<LzyResponse<List<VisitPlan>>>() {
                               @Override
                               public void onSuccess(Response<LzyResponse<List<VisitPlan>>> response) {
                                   // The list branch runs only when handleUserError accepts the
                                   // response; otherwise the view gets neither callback from here.
                                   if (handleUserError(response)) {
                                       // A null list and an empty list both fall through to
                                       // listNoMore, so the view can show its empty state.
                                       if (response.body().data != null && response.body().data.size() > 0) {
                                           mView.listSuccess(response.body().data);
                                       } else
                                           mView.listNoMore();
                                   }
                               }

                               @Override
                               public void onError(Response<LzyResponse<List<VisitPlan>>> response) {
                                   // listNoMore is sent only if handleError returns true, so a
                                   // failed request leaves the view in the same state as an empty
                                   // result.
                                   if (handleError(response)) {
                                       mView.listNoMore();
                                   }

                               }
                           }
        );
    }

    /**
     * Same flow as PlanGroupTomorrow against the person endpoint; the id is still sent under the
     * groupId key.
     */
    public void PlanPersonTomorrow(String groupId) {
        HttpParams params = new HttpParams();
        params.put("groupId", groupId);

        GetRequest<LzyResponse<List<VisitPlan>>> getRequest = (GetRequest) OkGo.get("http://test.gateway.example/crm-rp/app/visit/plan/person/tomorrow").params(params);

        getRequest.execute(new Callback<LzyResponse<List<VisitPlan>>>() {
                               @Override
                               public void onSuccess(Response<LzyResponse<List<VisitPlan>>> response) {
                                   if (handleUserError(response)) {
                                       if (response.body().data != null && response.body().data.size() > 0) {
                                           mView.listSuccess(response.body().data);
                                       } else
                                           mView.listNoMore();
                                   }
                               }

                               @Override
                               public void onError(Response<LzyResponse<List<VisitPlan>>> response) {
                                   if (handleError(response)) {
                                       mView.listNoMore();
                                   }

                               }
                           }
        );
    }

    /**
     * Lists the group's plans for the day held in date; call setDate first to look at another day.
     */
    public void PlanGroupHistory(String groupId) {
        HttpParams params = new HttpParams();
        params.put("groupId", groupId);
        params.put("date", date);

        GetRequest<LzyResponse<List<VisitPlan>>> getRequest = (GetRequest) OkGo.get("http://test.gateway.example/crm-rp/app/visit/plan/group/history").params(params);

        getRequest.execute(new Callback<LzyResponse<List<VisitPlan>>>() {
                               @Override
                               public void onSuccess(Response<LzyResponse<List<VisitPlan>>> response) {
                                   if (handleUserError(response)) {
                                       if (response.body().data != null && response.body().data.size() > 0) {
                                           mView.listSuccess(response.body().data);
                                       } else
                                           mView.listNoMore();
                                   }
                               }

                               @Override
                               public void onError(Response<LzyResponse<List<VisitPlan>>> response) {
                                   if (handleError(response)) {
                                       mView.listNoMore();
                                   }

                               }
                           }
        );
    }

    /**
     * Person version of PlanGroupHistory, sending the same groupId and date pair.
     */
    public void PlanPersonHistory(String groupId) {
        HttpParams params = new HttpParams();
        params.put("groupId", groupId);
        params.put("date", date);

        GetRequest<LzyResponse<List<VisitPlan>>> getRequest = (GetRequest) OkGo.get("http://test.gateway.example/crm-rp/app/visit/plan/person/history").params(params);

        getRequest.execute(new Callback<LzyResponse<List<VisitPlan>>>() {
                               @Override
                               public void onSuccess(Response<LzyResponse<List<VisitPlan>>> response) {
                                   if (handleUserError(response)) {
                                       if (response.body().data != null && response.body().data.size() > 0) {
                                           mView.listSuccess(response.body().data);
                                       } else
                                           mView.listNoMore();
                                   }
                               }

                               @Override
                               public void onError(Response<LzyResponse<List<VisitPlan>>> response) {
                                   if (handleError(response)) {
                                       mView.listNoMore();
                                   }

                               }
                           }
        );
    }


    /**
     * Sends start, end and groupId as a JSON body rather than as query parameters. To show a month
     * other than the one current at construction, set the range through setStart and setEnd before
     * calling.
     */
    public void GroupCalendar(String groupId) {
        HashParams params = new HashParams();
        params.put("end", end);
        params.put("groupId", groupId);
        params.put("start", start);

        PostRequest<LzyResponse<List<CalendarDate>>> postRequest =
                (PostRequest) OkGo.post("http://test.gateway.example/crm-rp/app/visit/plan/group/calendar").upJson(params.toJson());


        postRequest.execute(new Callback<LzyResponse<List<CalendarDate>>>() {
                                @Override
                                public void onSuccess(Response<LzyResponse<List<CalendarDate>>> response) {
                                    if (handleUserError(response)) {
                                        //给日历赋值
                                        mView.getCalendarDataSuccess(response.body().data);
                                    }
                                }

                                @Override
                                public void onError(Response<LzyResponse<List<CalendarDate>>> response) {
                                    // Failures go only to handleError; the view gets no callback
                                    // here.
                                    handleError(response);
                                }
                            }
        );

    }

    /**
     * Same range request keyed by saleUserId instead of groupId, sent to the sale calendar
     * endpoint.
     */
    public void SaleCalendar(String saleUserId) {
        HashParams params = new HashParams();
        params.put("end", end);
        params.put("saleUserId", saleUserId);
        params.put("start", start);

        PostRequest<LzyResponse<List<CalendarDate>>> postRequest =
                (PostRequest) OkGo.post("http://test.gateway.example/crm-rp/app/visit/plan/sale/calendar").upJson(params.toJson());


        postRequest.execute(new Callback<LzyResponse<List<CalendarDate>>>() {
                                @Override
                                public void onSuccess(Response<LzyResponse<List<CalendarDate>>> response) {
                                    if (handleUserError(response)) {
                                        //给日历赋值
                                        mView.getCalendarDataSuccess(response.body().data);
                                    }
                                }

                                @Override
                                public void onError(Response<LzyResponse<List<CalendarDate>>> response) {
                                    handleError(response);
                                }
                            }
        );

    }

    /**
     * Requests an id for a visit plan draft; the params object is empty, so no parameters are
     * sent.
     */
    public void VisitPlanDraftsId(){
        HttpParams params = new HttpParams();

        GetRequest<LzyResponse<String>> getRequest = (GetRequest) OkGo.get("http://test.gateway.example/crm-rp/app/visit/plan/drafts/id").params(params);

        getRequest.execute(new Callback<LzyResponse<String>>() {
                               @Override
                               public void onSuccess(Response<LzyResponse<String>> response) {
                                   if (handleUserError(response)) {
                                       // The id string is handed to the view without any checks.
                                       mView.getDraftsIdSuccesss(response.body().data);
                                   }
                               }

                               @Override
                               public void onError(Response<LzyResponse<String>> response) {
                                   handleError(response);
                               }
                           }
        );
    }


    public String getDate() {
        return date;
    }

    /**
     * The history methods copy date into their parameters at call time, so a change here affects
     * only requests made afterwards.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getStart() {
        return start;
    }

    /**
     * start and end are written into the JSON body at call time, so set both before GroupCalendar
     * or SaleCalendar; nothing checks that start comes before end.
     */
    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

}
