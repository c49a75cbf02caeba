/*
 * Loads the full details of one rule-goods application and submits the approve or reject decision
 * for it, reporting each result back to RuleItemDetailsActivity through mView. Both methods start
 * the loading indicator, send an OkGo request and let the callback decide what the view receives.
 * On success a response only reaches the view when the inherited check returns true. On failure
 * the view is told there is nothing more to show.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.activity.ruleprice.RuleItemDetailsActivity;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.RuleGoodsApplyDetailModel;

public class RuleItemDetailsPresenter extends BasePresenter<RuleItemDetailsActivity> {

    //获取主单详细信息
    public void getDetail(String applyId) {
        // The loading indicator is started here; the view is notified of the result only through
        // the callbacks below.
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("applyId", applyId);
        // The applyId goes into the URL path and is also added as a query parameter; for applyId
        // "42" the path becomes .../rule-goods/apply/42/detail.
        OkGo.<LzyResponse<RuleGoodsApplyDetailModel>>get(String.format("http://test.api-gateway.example/crm-rp/app/rule-goods/apply/%s/detail",applyId))
                .params(params)
                .execute(new Callback<LzyResponse<RuleGoodsApplyDetailModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<RuleGoodsApplyDetailModel>> response) {
                        if (handleUserError(response)) {
                            // Only the data part of the wrapper reaches the view; it is not
                            // checked for null here.
                            mView.showData(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<RuleGoodsApplyDetailModel>> response) {

                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });

    }
    public void approveApply(String applyId,String type,String rejectReason) {
        ShowLoading();
        // The three fields are put on every call whatever the type is, then sent as a JSON body
        // rather than as query parameters.
        HashParams params=new HashParams();
        params.put("applyId",applyId);
        params.put("rejectReason",rejectReason);
        params.put("type",type);
        OkGo.<LzyResponse>post("http://test.api-gateway.example/crm-rp/app/rule-goods/apply/approve")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if (handleError(response)){
                            // The whole LzyResponse body is handed to the view, not just its data
                            // field.
                            mView.getAdopt(response.body());}
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {

                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });

    }
}
