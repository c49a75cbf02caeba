/*
 * Loads commission data for one selected month and passes it to a CommissionListView. It covers a
 * paged daily list of commissions awaiting settlement, a full daily list of transferred
 * commissions, a monthly amount header, a monthly task-settlement list, and an email export. The
 * shared state is startDate, a year-month that getStartDate and getEndDate turn into the first and
 * last day of that month, so setStartDate must run before any request meant for another month.
 * Success callbacks act only when handleUserError returns true, and empty list results are
 * reported through listNoMore.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.CommissionTitleModel;
import com.elvatro.partner.model.DailyNeedSettleCommissionVO;
import com.elvatro.partner.model.PageBaseEntity;
import com.elvatro.partner.model.User;
import com.elvatro.partner.mvp.contract.CommissionListView;
import com.elvatro.partner.utils.DateUtil;

import java.util.ArrayList;

public class CommissionListPresenter extends BasePresenter<CommissionListView> {
    /**
     * Holds the selected month as a year-month string. It is sent unchanged as yearMonth and is
     * the base for getStartDate and getEndDate, so changing it changes the range of every later
     * request.
     */
    public String startDate = DateUtil.getCurrentDate3();
    /**
     * Filled asynchronously by requestQpEmail and read only through getEmail; until that reply
     * arrives it keeps its initial value.
     */
    private String email = "";

    /**
     * Requests one page of up to 20 daily entries covering the whole selected month; page is
     * passed straight through, and tab is handed back unchanged with the results.
     */
    public void getNeedSettleCommissionList(int page, int commissionType, final int tab) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("commissionType", commissionType);
        params.put("startDate", getStartDate());
        params.put("endDate", getEndDate());
        params.put("page", page);
        params.put("size", 20);
        OkGo.<LzyResponse<PageBaseEntity<DailyNeedSettleCommissionVO>>>get("http://test.crm-rp-gateway.example/crm-rp/app/commission/daily-commission-list")
                .params(params)
                .execute(new Callback<LzyResponse<PageBaseEntity<DailyNeedSettleCommissionVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PageBaseEntity<DailyNeedSettleCommissionVO>>> response) {
                        if (handleUserError(response)) {
                            // A null payload, null content or an empty page all end paging with
                            // listNoMore instead of delivering an empty list.
                            if (response.body().data != null && response.body().data.getContent() != null && response.body().data.getContent().size() > 0) {
                                mView.getListSuccess(response.body().data.getContent(), tab);
                            } else {
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<PageBaseEntity<DailyNeedSettleCommissionVO>>> response) {
                        // listNoMore is sent only when handleError returns true; otherwise the
                        // view gets no call here.
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }

    /**
     * Fetches the transferred entries as one unpaged list, so no page or size is sent, and no
     * loading indicator is shown before the request.
     */
    public void getTransferredCommissionList(int commissionType, final int tab) {
        HttpParams params = new HttpParams();
        params.put("commissionType", commissionType);
        params.put("startDate", getStartDate());
        // End date is capped at today
        params.put("endDate", getEndDate().compareTo(DateUtil.getCurrentDate2()) < 0 ? getEndDate() : DateUtil.getCurrentDate2());
        OkGo.<LzyResponse<ArrayList<DailyNeedSettleCommissionVO>>>get("http://test.crm-rp-gateway.example/crm-rp/app/commission/transferred/daily-commission-list")
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<DailyNeedSettleCommissionVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<DailyNeedSettleCommissionVO>>> response) {
                        if (handleUserError(response)) {
                            if (response.body().data != null && response.body().data.size() > 0) {
                                mView.getListSuccess(response.body().data, tab);
                            } else {
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<DailyNeedSettleCommissionVO>>> response) {
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }


    //待结算佣金头部部分
    public void getNeedSettleCommissionAmount(int commissionType) {
        // The header query sends the raw year-month in startDate as yearMonth, not the day range
        // used by the list calls.
        HttpParams params = new HttpParams();
        params.put("commissionType", commissionType);
        params.put("yearMonth", startDate);
        OkGo.<LzyResponse<CommissionTitleModel>>get("http://test.crm-rp-gateway.example/crm-rp/app/commission/commission-amount/month")
                .params(params)
                .execute(new Callback<LzyResponse<CommissionTitleModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<CommissionTitleModel>> response) {
                        // The view is called only when the payload is non-null; a null payload
                        // produces no call.
                        if (handleUserError(response) && response.body().data != null) {
                            mView.getAmount(response.body().data);
                        }
                    }

                    // Failures reach neither handleError nor the view, so the header simply
                    // receives no update.
                    @Override
                    public void onError(Response<LzyResponse<CommissionTitleModel>> response) {

                    }
                });
    }

    /**
     * Loads the month's task-settlement entries as one list; groupId is always sent empty and
     * yearMonth is the raw startDate.
     */
    public void getTaskSettlementList(final int tab) {
        HttpParams params = new HttpParams();
        params.put("groupId", "");
        params.put("yearMonth", startDate);
        OkGo.<LzyResponse<ArrayList<DailyNeedSettleCommissionVO>>>get("http://test.crm-rp-gateway.example/crm-rp/app/settlement-center/task-list/month")
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<DailyNeedSettleCommissionVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<DailyNeedSettleCommissionVO>>> response) {
                        if (handleUserError(response)) {
                            if (response.body().data != null && response.body().data.size() > 0) {
                                mView.getListSuccess(response.body().data, tab);
                            }
                            // listNoMore follows every handled success, right after getListSuccess
                            // when items arrived, so this single response is always treated as the
                            // last page.
                            mView.listNoMore();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<DailyNeedSettleCommissionVO>>> response) {
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }

    /**
     * Fetches a stored address with no parameters and keeps it via setEmail; nothing is sent to
     * the view.
     */
    public void requestQpEmail() {
        HttpParams params = new HttpParams();
        OkGo.<LzyResponse<String>>get("http://test.crm-rp-gateway.example/crm-rp/app/rp-user/qp-email")
                .params(params)
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            setEmail(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * Asks the server to export the month's estimated commissions to mail. user must be non-null
     * because its id is read before the request, and the date range comes from getStartDate and
     * getEndDate.
     */
    public void sendEmail(User user, String mail) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("qpEmail", mail);
        params.put("qpUserId", user.getUserId());
        params.put("firstDate", getStartDate());
        params.put("endDate", getEndDate());
        OkGo.<LzyResponse<String>>get("http://test.crm-rp-gateway.example/crm-rp/app/commission/export/estimatedCommission")
                .params(params)
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            // The fixed confirmation text goes to the view through showError after
                            // a handled success.
                            mView.showError("已发送至邮箱");
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);
                        // showError runs after handleError regardless of what handleError returns.
                        mView.showError(response.message());
                    }
                });
    }

    public String getStartDate() {
        // Turns the year-month into the month's first day by appending "-01", so a value of the
        // form YYYY-MM becomes YYYY-MM-01.
        return startDate + "-01";
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        // Computed afresh on each call from startDate. If DateUtil throws, for example on a
        // malformed startDate, the stack trace is printed and the current date from
        // getCurrentDate2 is returned instead.
        try {
            return DateUtil.getData(DateUtil.getLastDayOfMonth(startDate));
        } catch (Exception e) {
            e.printStackTrace();
            return DateUtil.getCurrentDate2();
        }
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
