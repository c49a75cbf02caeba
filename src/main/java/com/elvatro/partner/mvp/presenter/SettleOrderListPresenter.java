/*
 * Loads the monthly commission settle orders and the commission reminder info, with no query
 * parameters in either request. A null or empty order list becomes listNoMore, while reminder data
 * is passed on as it is.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.RemindInfo;
import com.elvatro.partner.model.SettleOrderVO;
import com.elvatro.partner.mvp.contract.SettleOrderListView;

import java.util.ArrayList;

public class SettleOrderListPresenter extends BasePresenter<SettleOrderListView> {

    //获取月返佣列表
    public void getMonthCommissionList() {
        // The params object stays empty, so the request carries no query string.
        HttpParams params = new HttpParams();

        OkGo.<LzyResponse<ArrayList<SettleOrderVO>>>get("http://test.api-gateway.example/crm-rp/app/commission/settle-order-list/v14")
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<SettleOrderVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<SettleOrderVO>>> response) {
                        if (handleUserError(response)) {
                            // A null or empty list is reported as the end of the list instead of
                            // being passed to getSuccess.
                            if (response.body().data == null || response.body().data.size() <= 0) {
                                mView.listNoMore();
                            } else {
                                mView.getSuccess(response.body().data);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<SettleOrderVO>>> response) {
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });

    }

    public void getCommissionRemindInfo() {
        HttpParams params = new HttpParams();

        OkGo.<LzyResponse<RemindInfo>>get("http://test.api-gateway.example/crm-rp/app/commission/remind-info/v14")
                .params(params)
                .execute(new Callback<LzyResponse<RemindInfo>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<RemindInfo>> response) {
                        if (handleUserError(response)) {

                            // Unlike the order list, this data is not checked for null, so the
                            // view must accept a null RemindInfo.
                            mView.getRemindInfoSuccess(response.body().data);
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<RemindInfo>> response) {
                        if (handleError(response)) {
                            // A failed reminder request also ends in listNoMore, the same call
                            // used for the order list.
                            mView.listNoMore();
                        }
                    }
                });

    }


}
