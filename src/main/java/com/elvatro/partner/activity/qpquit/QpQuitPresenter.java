/*
 * Backs the quit application screen: it holds the form's fields, submits them as a new
 * application, revokes an existing one and loads the lookup data the form needs. The view fills
 * the fields through the setters and then calls QpQuitApply. QpQuitApply puts every field into a
 * HashParams and posts it as JSON. GetAllGroupList, getQuitResultTypeList and getQuitApplyDetail
 * each fetch data and pass it to one QpQuitView callback, while submit and revoke both report
 * through AddSuccess. Each success callback reaches the view only when handleUserError returns
 * true; failures go to handleError.
 */
package com.elvatro.partner.activity.qpquit;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.DictionaryVO;
import com.elvatro.partner.model.GroupText;
import com.elvatro.partner.model.QpQuitListReponse;
import com.elvatro.partner.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class QpQuitPresenter extends BasePresenter<QpQuitView> {
    /**
     * This is a primitive, so it stays 0 if never set and is still submitted.
     */
    private int quitType;

    private String replaceGroupId;
    private String replaceQpUserId;
    private String quitQpUserId;
    private String quitEstimateDate;
    private String quitReason;
    private String replaceQpCompanyName;
    private String quitQpCompanyName;
    //退集团原因
    private String quitReasonRemark;

    /**
     * Sent to the server under the key quitTownCodes, not under this field's name.
     */
    private ArrayList<String> quitRegionCodeList;


    /**
     * 加盟店退出申请单
     */
    public void QpQuitApply() {
        ShowLoading();
        HashParams params = new HashParams();
        // Reads the field directly, so the raw stored date is submitted, not the converted form
        // that getQuitEstimateDate returns.
        params.put("quitEstimateDate", quitEstimateDate);
        params.put("quitQpCompanyName", quitQpCompanyName);
        params.put("quitQpUserId", quitQpUserId);
        params.put("quitReason", quitReason);
        params.put("quitReasonRemark", quitReasonRemark);
        params.put("quitTownCodes", quitRegionCodeList);
        params.put("quitType", quitType);
        params.put("replaceGroupId", replaceGroupId);
        params.put("replaceQpCompanyName", replaceQpCompanyName);
        params.put("replaceQpUserId", replaceQpUserId);
        OkGo.<LzyResponse<String>>post("http://test.crm-rp-gateway.example/crm-rp/app/quit-apply/new/submit")//
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            // RevokeSuccess reports the same message, so AddSuccess alone does not
                            // tell the view which action succeeded.
                            mView.AddSuccess("提交成功");
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);
                    }
                });
    }


    /**
     * 获取所有虚拟集团列表
     */
    public void GetAllGroupList() {
        ShowLoading();
        // Takes no parameters: the whole group list arrives in one response and goes unfiltered to
        // GetVirtualGroupSuccess.
        OkGo.<LzyResponse<List<GroupText>>>get("http://test.crm-rp-gateway.example/crm-rp/app/rp-user/virtual-groups")
                .execute(new Callback<LzyResponse<List<GroupText>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<GroupText>>> response) {
                        if (handleUserError(response)) {
                            mView.GetVirtualGroupSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<GroupText>>> response) {
                        handleError(response);
                    }

                });
    }


    /**
     * 撤销退出申请
     */
    public void RevokeSuccess(int quitId) {
        ShowLoading();
        HashParams params = new HashParams();
        // The id goes both into the path through String.format and into the JSON body as applyId.
        // For example, quitId 42 gives a path ending in revoke/42 and a body carrying applyId 42.
        params.put("applyId", quitId);

        OkGo.<LzyResponse<String>>post(String.format("http://test.crm-rp-gateway.example/crm-rp/app/quit-apply/revoke/%s", quitId))
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            mView.AddSuccess("提交成功");
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);
                    }

                });
    }


    /**
     * Loads the quit reason dictionary for the form. Unlike submit and revoke, it calls no
     * ShowLoading first.
     */
    public void getQuitResultTypeList() {
        HttpParams params = new HttpParams();

        OkGo.<LzyResponse<ArrayList<DictionaryVO>>>get("http://test.crm-rp-gateway.example/crm-rp/dictionary/quit-reason")
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<DictionaryVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<DictionaryVO>>> response) {
                        if (handleUserError(response)) {
                            mView.getQuitResultList(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<DictionaryVO>>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * Fetches one application by formatting its id into the path (quitId "7" gives a path ending
     * in quit-apply/7) and passes the single ContentBean to getApplyData. It also skips
     * ShowLoading.
     */
    public void getQuitApplyDetail(String quitId) {
        HttpParams params = new HttpParams();
        OkGo.<LzyResponse<QpQuitListReponse.ContentBean>>get(String.format("http://test.crm-rp-gateway.example/crm-rp/app/quit-apply/%s", quitId))
                .params(params)
                .execute(new Callback<LzyResponse<QpQuitListReponse.ContentBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<QpQuitListReponse.ContentBean>> response) {
                        if (handleUserError(response)) {
                            mView.getApplyData(response.body().data);

                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<QpQuitListReponse.ContentBean>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * Returns the date as converted by DateUtil.ConverToDate3, or the stored string unchanged if
     * the conversion throws.
     */
    public String getQuitEstimateDate() {
        try {
            return DateUtil.ConverToDate3(quitEstimateDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return quitEstimateDate;
    }

    public void setQuitEstimateDate(String quitEstimateDate) {
        this.quitEstimateDate = quitEstimateDate;
    }

    public String getQuitQpUserId() {
        return quitQpUserId;
    }

    public void setQuitQpUserId(String quitQpUserId) {
        this.quitQpUserId = quitQpUserId;
    }


    public String getQuitReason() {
        return quitReason;
    }

    public void setQuitReason(String quitReason) {
        this.quitReason = quitReason;
    }


    public ArrayList<String> getQuitRegionCodeList() {
        return quitRegionCodeList;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up in the next
     * submission.
     */
    public void setQuitRegionCodeList(ArrayList<String> quitRegionCode) {
        this.quitRegionCodeList = quitRegionCode;
    }

    public int getQuitType() {
        return quitType;
    }

    public void setQuitType(int quitType) {
        this.quitType = quitType;
    }

    public String getReplaceGroupId() {
        return replaceGroupId;
    }

    public void setReplaceGroupId(String replaceGroupId) {
        this.replaceGroupId = replaceGroupId;
    }

    public String getReplaceQpCompanyName() {
        return replaceQpCompanyName;
    }

    public void setReplaceQpCompanyName(String replaceQpCompanyName) {
        this.replaceQpCompanyName = replaceQpCompanyName;
    }

    public String getReplaceQpUserId() {
        return replaceQpUserId;
    }

    public void setReplaceQpUserId(String replaceQpUserId) {
        this.replaceQpUserId = replaceQpUserId;
    }

    public String getQuitQpCompanyName() {
        return quitQpCompanyName;
    }

    public void setQuitQpCompanyName(String quitQpCompanyName) {
        this.quitQpCompanyName = quitQpCompanyName;
    }

    public String getQuitReasonRemark() {
        return quitReasonRemark;
    }

    public void setQuitReasonRemark(String quitReasonRemark) {
        this.quitReasonRemark = quitReasonRemark;
    }
}
