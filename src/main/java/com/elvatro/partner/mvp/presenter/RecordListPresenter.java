/*
 * Fetches historical report records either for a sale group or for one salesperson; the two
 * methods differ only in the id parameter and the endpoint. Both show loading first and send type
 * and yearMonth with the id as query parameters. Both report to the same RecordListView callbacks,
 * so the view cannot tell which query produced a result.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.RecordModel;
import com.elvatro.partner.model.User;

import java.util.List;

public class RecordListPresenter extends BasePresenter<RecordListView> {

    /**
     * 获取分组历史记录
     */
    public void RecordList(User user, String groupId, String type, String yearMonth) {
        ShowLoading();
        HttpParams params = new HttpParams();
        // groupId, type and yearMonth go out as given, with no format check here.
        params.put("groupId", groupId);
        params.put("type", type);
        params.put("yearMonth", yearMonth);

        OkGo.<LzyResponse<List<RecordModel>>>get("http://test.gateway.example/crm-rp/app/qp-report/saleGroupHistoryReport")
                .params(params)
                .execute(new Callback<LzyResponse<List<RecordModel>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<RecordModel>>> response) {
                        if (handleUserError(response)) {
                            // An empty list counts as success; only a null body or null data takes
                            // the failure branch.
                            if (response.body() != null && response.body().data != null) {
                                mView.GetRecordListSuccess(response.body().data);
                            } else {
                                // The failure branch shows a fixed message and then calls
                                // getRecordFail, so the view receives both, in that order.
                                mView.showError("此项无数据");
                                mView.getRecordFail();
                            }

                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<RecordModel>>> response) {
                        // Network errors reach only handleError and getRecordFail is not called,
                        // so the view gets no failure callback of its own on this path.
                        handleError(response);
                    }
                });

    }

    /**
     * 获取个人历史记录
     */
    public void RecordListBD(User user, String saleUserId, String type, String yearMonth) {
        ShowLoading();
        HttpParams params = new HttpParams();
        // Same flow as RecordList, keyed by salesperson id instead of group id.
        params.put("saleUserId", saleUserId);
        params.put("type", type);
        params.put("yearMonth", yearMonth);

        OkGo.<LzyResponse<List<RecordModel>>>get("http://test.gateway.example/crm-rp/app/qp-report/saleUserHistoryReport")
                .params(params)
                .execute(new Callback<LzyResponse<List<RecordModel>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<RecordModel>>> response) {
                        if (handleUserError(response)) {
                            if (response.body() != null && response.body().data != null) {
                                mView.GetRecordListSuccess(response.body().data);
                            } else {
                                mView.showError("此项无数据");
                                mView.getRecordFail();
                            }

                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<RecordModel>>> response) {
                        handleError(response);
                    }
                });

    }

}
