/*
 * Loads one after-sale service order for display. serviceDetail fetches its details and
 * serviceRefund its refund information, each by a GET with the user id, token and after-sale
 * number as query parameters. Each response passes through handleUserError before the view
 * receives its data.
 */
package com.elvatro.partner.mvp.after;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ServiceDetailModel;
import com.elvatro.partner.model.ServiceRefundModel;
import com.elvatro.partner.model.User;
import com.elvatro.partner.mvp.contract.ServiceDetailView;

public class ServiceDetailPresenter extends BasePresenter<ServiceDetailView> {

    /**
     * 服务单详情
     * @param user
     */
    public void serviceDetail(User user,String afterSaleNo){
        // Only the detail request shows loading; serviceRefund does not call ShowLoading.
        ShowLoading();
        HttpParams params=new HttpParams();
        // This presenter sends getUserId, while AddAfterSalePresenter sends getShopUserId.
        params.put("user_id",user.getUserId());
        params.put("token",user.getAccess_token());
        params.put("afterSalesNo",afterSaleNo);
        OkGo.<LzyResponse<ServiceDetailModel>>get("http://test.crm-rp-gateway.example/crm-mobile/after-sale-order/v1/detail")
                .params(params)
                .execute(new Callback<LzyResponse<ServiceDetailModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ServiceDetailModel>> response) {
                        if(handleUserError(response)){
                            mView.getServiceDetail(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ServiceDetailModel>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * orderNo is sent under the afterSalesNo key, the same key serviceDetail uses for afterSaleNo,
     * so both methods take the after-sale number.
     */
    public void serviceRefund(User user,String orderNo){
        HttpParams params=new HttpParams() ;
        params.put("user_id",user.getUserId());
        params.put("token",user.getAccess_token());
        params.put("afterSalesNo",orderNo);
        OkGo.<LzyResponse<ServiceRefundModel>>get("http://test.crm-rp-gateway.example/crm-mobile/after-sale-order/v1/getRefundInfo")
                .params(params)
                .execute(new Callback<LzyResponse<ServiceRefundModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ServiceRefundModel>> response) {
                        if(handleUserError(response)){
                            mView.getServiceRefundDetail(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ServiceRefundModel>> response) {
                        // On failure the view still gets a callback, with null, whenever
                        // handleError returns true, so getServiceRefundDetail must accept a null
                        // refund model; serviceDetail sends nothing to the view on failure.
                        if(handleError(response)){
                            mView.getServiceRefundDetail(null);
                        }
                    }
                });
    }
}
