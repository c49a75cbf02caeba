/*
 * Sends store application, store update, approval and SMS verification requests through OkGo and
 * reports each outcome to a SetTraceView. Each store method copies SaleTraceData fields into a
 * HashParams map and posts it as a JSON body, while GetStoreApply puts the id in the path of a GET
 * instead. On success, a method calls one view callback, and only when handleUserError accepts the
 * response. The two submit calls carry a verification code, the kind of code getSmsCode asks the
 * server to send to a mobile number. No state is kept between calls apart from the view.
 */
package com.elvatro.partner.activity.settrace;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.SaleTraceData;
import com.elvatro.partner.model.UpdateStoreResult;

public class SetTracePresenter extends BasePresenter<SetTraceView> {

    //申请门店（初次申请
    public void AddStoreApply(SaleTraceData saleData) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("type", saleData.getType());
        params.put("img", saleData.getImg());
        params.put("lat", saleData.getLat());
        params.put("lng", saleData.getLng());
        // A first application never links to an earlier one, so markedStoreId is sent as an empty
        // string rather than left out.
        params.put("markedStoreId", "");
        params.put("mobile", saleData.getMobile());
        params.put("storeName", saleData.getStoreName());
        params.put("consignee", saleData.getConsignee());
        params.put("address", saleData.getAddress());
        params.put("tel", saleData.getTel());
        params.put("nature", saleData.getNature());
        params.put("provinceCode", saleData.getProvinceCode());
        params.put("regionCode", saleData.getRegionCode());
        params.put("cityCode", saleData.getCityCode());
        params.put("townCode", saleData.getTownCode());
        params.put("remark", saleData.getRemark());
        // The response data is a string that is never read; only success or failure matters here.
        OkGo.<LzyResponse<String>>post("http://test.crm-rp-gateway.example/crm-rp/app/store-apply/add-or-update")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        // SubmitSuccess is called only when handleUserError returns true for the
                        // response.
                        if (handleUserError(response)) {
                            mView.SubmitSuccess();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        // On a failed request only the shared error handling runs; unlike the two
                        // submit methods, no createUserFail callback follows.
                        handleError(response);
                    }
                });
    }

    //提交申请（codeid
    public void StoreSubmit(SaleTraceData saleData,String codeId){
        ShowLoading();
        HashParams params = new HashParams();
        params.put("type", saleData.getType());
        params.put("img", saleData.getImg());
        params.put("lat", saleData.getLat());
        params.put("lng", saleData.getLng());
        // Links the submission to an existing application when one is known: a null or empty
        // storeApplyId (TextUtils.isEmpty covers both) sends an empty string, while an id such as
        // 15 is sent as is.
        params.put("markedStoreId", TextUtils.isEmpty(saleData.getStoreApplyId())?"":saleData.getStoreApplyId());
        params.put("mobile", saleData.getMobile());
        params.put("storeName", saleData.getStoreName());
        params.put("consignee", saleData.getConsignee());
        params.put("address", saleData.getAddress());
        params.put("tel", saleData.getTel());
        params.put("nature", saleData.getNature());
        params.put("provinceCode", saleData.getProvinceCode());
        params.put("regionCode",  saleData.getRegionCode());
        params.put("cityCode", saleData.getCityCode());
        params.put("townCode", saleData.getTownCode());
        params.put("remark", saleData.getRemark());
        // The verification code travels in the same JSON body as the store fields.
        params.put("verifyCode",codeId);
        OkGo.<LzyResponse<String>>post("http://test.crm-rp-gateway.example/crm-rp/app/store-apply/submit")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            mView.SubmitSuccess();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        // createUserFail is called only when handleError returns true, so the
                        // screen can react to the failed submission.
                        if (handleError(response)) {
                            mView.createUserFail();
                        }
                    }
                });
    }

    //提交门店申请（不关联已有申请单）
    public void StoreRsSubmit(SaleTraceData saleData,String codeId){
        ShowLoading();
        HashParams params = new HashParams();
        params.put("type", saleData.getType());
        params.put("img", saleData.getImg());
        params.put("lat", saleData.getLat());
        params.put("lng", saleData.getLng());
        // The body and endpoint match StoreSubmit, but markedStoreId is always empty, so this
        // submission is never tied to an existing application, whatever saleData holds.
        params.put("markedStoreId", "");
        params.put("mobile", saleData.getMobile());
        params.put("storeName", saleData.getStoreName());
        params.put("consignee", saleData.getConsignee());
        params.put("address", saleData.getAddress());
        params.put("tel", saleData.getTel());
        params.put("nature", saleData.getNature());
        params.put("provinceCode", saleData.getProvinceCode());
        params.put("regionCode",  saleData.getRegionCode());
        params.put("cityCode", saleData.getCityCode());
        params.put("townCode", saleData.getTownCode());
        params.put("remark", saleData.getRemark());
        params.put("verifyCode",codeId);
        OkGo.<LzyResponse<String>>post("http://test.crm-rp-gateway.example/crm-rp/app/store-apply/submit")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            mView.SubmitSuccess();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        if (handleError(response)) {
                            mView.createUserFail();
                        }
                    }
                });
    }

    //更新门店信息(storeId
    public void StoreUpdate(SaleTraceData saleData){
        ShowLoading();
        HashParams params = new HashParams();
        // storeId identifies the store being changed; the rest of the body carries the same fields
        // as an application.
        params.put("storeId", saleData.getStoreId());
        params.put("type", saleData.getType());
        params.put("img", saleData.getImg());
        params.put("lat", saleData.getLat());
        params.put("lng", saleData.getLng());
        // Here storeApplyId is passed through unchanged, without the empty-string substitution
        // used in StoreSubmit, so a null value reaches HashParams as is.
        params.put("markedStoreId", saleData.getStoreApplyId());
        params.put("mobile", saleData.getMobile());
        params.put("storeName", saleData.getStoreName());
        params.put("consignee", saleData.getConsignee());
        params.put("address", saleData.getAddress());
        params.put("tel", saleData.getTel());
        params.put("nature", saleData.getNature());
        params.put("provinceCode", saleData.getProvinceCode());
        params.put("regionCode",  saleData.getRegionCode());
        params.put("cityCode", saleData.getCityCode());
        params.put("townCode", saleData.getTownCode());
        params.put("remark", saleData.getRemark());
        OkGo.<LzyResponse<UpdateStoreResult>>post("http://test.crm-rp-gateway.example/crm-rp/app/store/update")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<UpdateStoreResult>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<UpdateStoreResult>> response) {
                        if (handleUserError(response)) {
                            // The parsed UpdateStoreResult from the body's data field is handed to
                            // the view.
                            mView.updateRequestResult(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<UpdateStoreResult>> response) {
                        handleError(response);
                    }
                });
    }

    //获取门店申请单信息
    public void GetStoreApply(int storeApplyId){
        ShowLoading();
        // The id is formatted as the last path segment, e.g. 42 becomes /42; this GET sends no
        // body.
        OkGo.<LzyResponse<SaleTraceData>>get(String.format("http://test.crm-rp-gateway.example/crm-rp/app/store-apply/%s",storeApplyId))
                .execute(new Callback<LzyResponse<SaleTraceData>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<SaleTraceData>> response) {
                        if (handleUserError(response)) {
                            // The fetched SaleTraceData is passed to the view as it arrives.
                            mView.GetuploadTrace(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<SaleTraceData>> response) {
                        handleError(response);
                    }
                });
    }

    //审批门店申请单
    public void StorePocess(int type, int storeApplyId, String remark)
    {
        ShowLoading();
        HashParams params = new HashParams();
        // The caller's type value and remark are sent unchanged as type and rejectReason, keyed by
        // applyId.
        params.put("type", type);
        params.put("rejectReason", remark);
        params.put("applyId",storeApplyId);
        OkGo.<LzyResponse<String>>post("http://test.crm-rp-gateway.example/crm-rp/app/store-apply/process")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            // The server's message is shown through showError before
                            // RejectSuccess, so the user sees the result text even on success;
                            // RejectSuccess runs for any accepted decision, whatever the type
                            // value.
                            mView.showError(response.body().message);
                            mView.RejectSuccess();
                        }
                    }
                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);
                    }
                });
    }

    //发送短信验证码
    public void getSmsCode(String phone) {
        // Unlike the store methods, this request raises no loading state.
        HashParams params = new HashParams();
        params.put("mobile", phone);
        OkGo.<LzyResponse<String>>post("http://test.crm-rp-gateway.example/crm-rp/message/send/verify-code")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            // The data field of the response is passed to GetSmsCodeSuccess as the
                            // code value.
                            mView.GetSmsCodeSuccess(response.body().data);
                        }
                    }
                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);
                    }
                });
    }

}
