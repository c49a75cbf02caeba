/*
 * Sends the requests behind the application form: it posts a filled-in application as JSON, loads
 * banks, branch banks, performance-time choices and a saved application by id, and posts an
 * address change. Each method calls ShowLoading and then starts an asynchronous OkGo request. Its
 * callback passes the decoded body's data to the matching AddQpInfoView method only when
 * handleUserError returns true, and hands failures to handleError. The group id is kept in a field
 * rather than read from the info object, so setApplicantGroupId has to be called before AddQpApply
 * for the submission to carry a group.
 */
package com.elvatro.partner.activity.qpapply;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.BankSelectData;
import com.elvatro.partner.model.QpApplyInfo;
import com.elvatro.partner.model.SelectData;

import java.util.ArrayList;

public class AddQpApplyPresenter extends BasePresenter<AddQpInfoView> {

    /**
     * Group id sent with each submission. It is null until setApplicantGroupId is called, and no
     * request reads it except AddQpApply.
     */
    private String applicantGroupId;

    /**
     * Builds one JSON body from the info object's getters plus the stored group id and posts it.
     * On success the view gets the fixed message "添加成功" instead of anything taken from the
     * response body.
     */
    public void AddQpApply(QpApplyInfo info) {
        ShowLoading();

        HashParams params = new HashParams();
        params.put("avatar", info.getAvatar());
        params.put("qpTeamName", info.getQpTeamName());
        params.put("qpName", info.getQpName());
        params.put("mobile", info.getMobile());
        params.put("provinceCode", info.getProvinceCode());
        params.put("regionCode", info.getRegionCode());
        params.put("cityCode", info.getCityCode());
        params.put("townCode", info.getTownCode());
        params.put("address", info.getAddress());
        // The only field that does not come from info; it takes whatever setApplicantGroupId last
        // stored.
        params.put("groupId", applicantGroupId);
        params.put("qpType", info.getQpType());
        params.put("email", info.getEmail());
        params.put("selfMentionAddress", info.getSelfMentionAddress());
        params.put("selfMentionContactName", info.getSelfMentionContactName());
        params.put("selfMentionContactPhone", info.getSelfMentionContactPhone());
        params.put("selfMentionName", info.getSelfMentionName());
        params.put("selfMentionProvinceCode", info.getSelfMentionProvinceCode());
        params.put("selfMentionRegionCode", info.getSelfMentionRegionCode());
        params.put("selfMentionTownCode", info.getSelfMentionTownCode());
        params.put("selfMentionCityCode", info.getSelfMentionCityCode());
        // The key is selfMentionPerformanceTime but the value comes from
        // getSelfMentionPerformanceTimeCode, so the server key and the getter name differ and must
        // stay paired if either is renamed.
        params.put("selfMentionPerformanceTime", info.getSelfMentionPerformanceTimeCode());
        params.put("accountNature", info.getAccountNature());
        params.put("branchBankAddress", info.getBranchBankAddress());
        params.put("bankCode", info.getBankCode());
        params.put("branchBankCityCode", info.getBranchBankCityCode());
        params.put("branchBankCode", info.getBranchBankCode());
        params.put("branchBankProvinceCode", info.getBranchBankProvinceCode());
        params.put("cardNumber", info.getCardNumber());
        params.put("payee", info.getPayee());
        params.put("taxIdentification", info.getTaxIdentification());
        String url = "https://test.crm-rp-gateway.example/crm-rp/app/qp-apply/submit" ;
        // upJson sends the parameters as a JSON request body rather than as form fields, unlike
        // the GET methods below, which send HttpParams as query parameters.
        OkGo.<LzyResponse<String>>post(url)
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        // When handleUserError returns false, this callback does not call the view
                        // at all.
                        if (handleUserError(response)) {
                            mView.AddSuccess("添加成功");
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * Searches banks by name, sending bankName as a query parameter, and hands the resulting list
     * to GetBankListSuccess.
     */
    public void getBankList(String bankName){
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("bankName", bankName);
        String url = "https://test.crm-rp-gateway.example/crm-rp/app/bank/";
        OkGo.<LzyResponse<ArrayList<BankSelectData>>>get(url)
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<BankSelectData>>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<BankSelectData>>> response) {
                        if (handleUserError(response)) {
                            mView.GetBankListSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<BankSelectData>>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * The HttpParams is empty, so the request carries no filter and the whole performance-time
     * list is returned to GetPerformanceTimeSuccess.
     */
    public void getPerformanceTimeList(){
        ShowLoading();
        HttpParams params = new HttpParams();
        String url = "https://test.crm-rp-gateway.example/crm-rp/dictionary/performance-time";
        OkGo.<LzyResponse<ArrayList<SelectData>>>get(url)
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<SelectData>>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<SelectData>>> response) {
                        if (handleUserError(response)) {
                            mView.GetPerformanceTimeSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<SelectData>>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * Narrows branch banks by bank number and city code, both sent as query parameters. The result
     * uses the same BankSelectData type as the bank list but goes to GetBankBranchListSuccess.
     */
    public void getBankBranchList(String bankNumber,String cityCode){
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("bankNumber", bankNumber);
        params.put("cityCode", cityCode);
        String url = "https://test.crm-rp-gateway.example/crm-rp/app/bank/branch";
        OkGo.<LzyResponse<ArrayList<BankSelectData>>>get(url)
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<BankSelectData>>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<BankSelectData>>> response) {
                        if (handleUserError(response)) {
                            mView.GetBankBranchListSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<BankSelectData>>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * The id is formatted into the path, so id 42 requests .../qp-apply/42; the empty params add
     * nothing to the query.
     */
    public void GetApplyById(int id) {
        ShowLoading();
        HttpParams params = new HttpParams();
        // %s with an int argument prints the decimal number, the same as %d would.
        String url = String.format("https://test.crm-rp-gateway.example/crm-rp/app/qp-apply/%s", id);
        OkGo.<LzyResponse<QpApplyInfo>>get(url)
                .params(params)
                .execute(new Callback<LzyResponse<QpApplyInfo>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<QpApplyInfo>> response) {
                        if (handleUserError(response)) {
                            mView.GetQpInfoSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<QpApplyInfo>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * Posts applyId and the new address as JSON. Unlike AddQpApply, the view receives the data
     * string from the response body.
     */
    public void UpdateAddress(int applyId,String address) {
        ShowLoading();

        HashParams params = new HashParams();
        params.put("applyId", applyId);
        params.put("address", address);
        String url = "https://test.crm-rp-gateway.example/crm-rp/app/qp-apply/update-address" ;
        OkGo.<LzyResponse<String>>post(url)
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            mView.UpdateAddressSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);
                    }
                });
    }

    public void setApplicantGroupId(String applicantGroupId) {
        this.applicantGroupId = applicantGroupId;
    }
}
