/*
 * Drives the screen for a single settlement order and reports to a CommissionSettleOrderView. It
 * pages the order's store commissions, loads a month's task-settlement list, and exports the
 * order's details by email. It also confirms the order or registers an objection, and fetches
 * reminder info and the RpmUserModel. It keeps no date state: the order id or month is passed into
 * each call, and the only shared state is email, filled by requestQpEmail. Success callbacks act
 * only when handleUserError returns true.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.PageBaseEntity;
import com.elvatro.partner.model.RemindInfo;
import com.elvatro.partner.model.RpmUserModel;
import com.elvatro.partner.model.StoreCommissionVO;
import com.elvatro.partner.mvp.contract.CommissionSettleOrderView;

import java.util.ArrayList;

public class CommissionSettleOrderPresenter extends BasePresenter<CommissionSettleOrderView> {
    /**
     * Set only by requestQpEmail's reply or setEmail; sendEmail does not read it and takes its
     * address as an argument.
     */
    private String email = "";

    /**
     * Pages the stores' commissions for settleOrderId, 20 per page, showing loading first; tab is
     * returned unchanged with each page.
     */
    public void getMonthCommissionList(int page, String settleOrderId, final int tab) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("size", 20);
        params.put("settleOrderId", settleOrderId);
        OkGo.<LzyResponse<PageBaseEntity<StoreCommissionVO>>>get("http://test.crm-rp-gateway.example/crm-rp/app/commission/store-commission-list")
                .params(params)
                .execute(new Callback<LzyResponse<PageBaseEntity<StoreCommissionVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PageBaseEntity<StoreCommissionVO>>> response) {
                        if (handleUserError(response)) {
                            // Null data, null content or an empty page all end paging with
                            // listNoMore.
                            if (response.body().data != null && response.body().data.getContent() != null && response.body().data.getContent().size() > 0) {
                                mView.getListSuccess(response.body().data.getContent(), tab);
                            } else {
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<PageBaseEntity<StoreCommissionVO>>> response) {
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }

    /**
     * Same request as CommissionListPresenter.getTaskSettlementList, except that the month comes
     * from date and the items are read as StoreCommissionVO; groupId is always sent empty.
     */
    public void getTaskSettlementList(String date, final int tab) {
        HttpParams params = new HttpParams();
        params.put("groupId", "");
        params.put("yearMonth", date);
        OkGo.<LzyResponse<ArrayList<StoreCommissionVO>>>get("http://test.crm-rp-gateway.example/crm-rp/app/settlement-center/task-list/month")
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<StoreCommissionVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<StoreCommissionVO>>> response) {
                        if (handleUserError(response)) {
                            if (response.body().data != null && response.body().data.size() > 0) {
                                mView.getListSuccess(response.body().data, tab);
                            }
                            // listNoMore runs after every handled success, even when items were
                            // just delivered, so the single response is treated as the final page.
                            mView.listNoMore();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<StoreCommissionVO>>> response) {
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }

    /**
     * Stores the fetched address through setEmail without telling the view, so getEmail returns
     * the initial value until the reply arrives.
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
     * Requests an emailed export of the order's detail to mail. The fixed success text is shown
     * through showError, and on failure the response message is shown after handleError whatever
     * it returns.
     */
    public void sendEmail(String mail, String settleOrderId) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("qpEmail", mail);
        params.put("settleOrderId", settleOrderId);
        OkGo.<LzyResponse<String>>get("http://test.crm-rp-gateway.example/crm-rp/app/commission/export-settle-detail")
                .params(params)
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            mView.showError("已发送至邮箱");
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);
                        mView.showError(response.message());
                    }
                });
    }

    /**
     * settleOrderId travels twice, formatted into the path and placed in the JSON body built by
     * HashParams; the view gets confirmSuccess only after handleUserError accepts the reply.
     */
    public void confirmSettle(String settleOrderId) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("settleOrderId", settleOrderId);
        // String.format inserts settleOrderId exactly as given, with no encoding, so it must
        // already be valid as a path segment.
        String url = String.format("http://test.crm-rp-gateway.example/crm-rp/app/commission/confirm-settle-order/%s", settleOrderId);
        OkGo.<LzyResponse<String>>post(url)
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            mView.confirmSuccess("已确认结算单");
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        // Failures go only to handleError; the view gets no separate call.
                        handleError(response);
                    }
                });
    }

    /**
     * Fetches reminder info with no parameters; a null payload is skipped rather than passed on.
     */
    public void getCommissionRemindInfo() {
        HttpParams params = new HttpParams();
        OkGo.<LzyResponse<RemindInfo>>get("http://test.crm-rp-gateway.example/crm-rp/app/commission/remind-info/v14")
                .params(params)
                .execute(new Callback<LzyResponse<RemindInfo>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<RemindInfo>> response) {
                        if (handleUserError(response) && response.body().data != null) {
                            mView.getRemindInfoSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<RemindInfo>> response) {
                        // A handled failure is reported as listNoMore, the same signal the list
                        // calls use.
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }

    /**
     * Sends the order id in the same path-plus-body form as confirmSettle. On a handled success it
     * calls objectionSuccess with a fixed message, and no loading indicator is shown first.
     */
    public void getObjection(String settleOrderId) {
        HashParams params = new HashParams();
        params.put("settleOrderId", settleOrderId);
        OkGo.<LzyResponse<String>>post(String.format("http://test.crm-rp-gateway.example/crm-rp/app/commission/has-objection/%s", settleOrderId))
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            mView.objectionSuccess("有异议");
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * Posts an empty JSON object to fetch the RpmUserModel. The data is forwarded without a null
     * check, so rpmUserSuccess must accept null.
     */
    public void getRpmUser() {
        HashParams params = new HashParams();
        OkGo.<LzyResponse<RpmUserModel>>post("http://test.crm-rp-gateway.example/crm-rp/app/rp-user/rpm")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<RpmUserModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<RpmUserModel>> response) {
                        if (handleUserError(response)) {
                            mView.rpmUserSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<RpmUserModel>> response) {
                        handleError(response);
                    }
                });
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
