/*
 * Serves the detail screen for one managed rule-goods application, identified by an apply id and
 * the store it was applied to. getDetail reads the detail with a GET and hands it to the
 * activity's showData. cancelRuleGoods posts the same two ids as JSON and calls cancelSuccess.
 * Both methods show loading first and deliver results only after handleUserError accepts the
 * response. The view type is the activity class itself rather than an interface, so the presenter
 * calls its methods directly.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.activity.ruleprice.ManageRuleItemDetailsActivity;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ManageRuleGoodsApplyDetailVO;

public class ManageRuleItemDetailsPresenter extends BasePresenter<ManageRuleItemDetailsActivity> {
    public void getDetail(String applyId, String byRuleStoreId) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("applyId", applyId);
        // Both ids go as query parameters here, but as a JSON body in cancelRuleGoods.
        params.put("byRuleStoreId", byRuleStoreId);


        OkGo.<LzyResponse<ManageRuleGoodsApplyDetailVO>>get("http://test.crm-rp-gateway.example/crm-rp/app/rule-goods/manager/store/details").params(params).execute(new Callback<LzyResponse<ManageRuleGoodsApplyDetailVO>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ManageRuleGoodsApplyDetailVO>> response) {
                if (handleUserError(response)) {
                    mView.showData(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<ManageRuleGoodsApplyDetailVO>> response) {
                handleError(response);
            }
        });
    }


    public void cancelRuleGoods(String applyId, String byRuleStoreId) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("applyId", applyId);
        params.put("byRuleStoreId", byRuleStoreId);

        OkGo.<LzyResponse<String>>post("http://test.crm-rp-gateway.example/crm-rp/app/rule-goods/manager/store/cancel").upJson(params.toJson()).execute(new Callback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (handleUserError(response)) {
                    // cancelSuccess gets no data, and the message in the response body is not
                    // forwarded.
                    mView.cancelSuccess();
                }
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                handleError(response);
            }
        });
    }


}
