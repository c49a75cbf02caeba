/*
 * Loads QP data for partner screens: one QP record, its sales and driver member lists, the QP list
 * itself, a follow-up person report and the tag list, each through one OkGo request whose result
 * goes to a RpmQpView. The keyword, status and tagId fields are filters that callers set before a
 * request, and the list methods read them at call time. The three list methods page 20 rows at a
 * time. They call listSuccess with the content rows, or listNoMore on an empty page or an error
 * that handleError accepts.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.QpData;
import com.elvatro.partner.model.QpTag;
import com.elvatro.partner.model.QueryFollowPersonVo;
import com.elvatro.partner.model.RpmQpModel;

import java.util.List;

public class RpmQpPresenter extends BasePresenter<RpmQpView> {

    /**
     * keyword is sent by all three list requests, while status and tagId go only to QpList; all
     * three start null.
     */
    private String keyword;
    private String status;
    private String tagId;

    /**
     * The request path is built by formatting qpuserId into it with String.format, so a null id
     * becomes the text "null" in the path.
     */
    public void GetQpData(String qpuserId) {

        OkGo.<LzyResponse<QpData>>get(String.format("http://test.crm-rp-gateway.example/crm-rp/app/qp/%s",qpuserId))
                .execute(new Callback<LzyResponse<QpData>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<QpData>> response) {

                        // The record reaches GetQPSalerSuccess without a null check, and only when
                        // handleUserError returns true; on failure the view gets no callback.
                        if (handleUserError(response)) {
                            mView.GetQPSalerSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<QpData>> response) {
                        handleError(response);
                    }
                });
    }
    /**
     * Pages the sales members of qpUserId, 20 per page, filtered by the keyword field.
     */
    public void QpSalerList(String qpUserId, int page) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("userId", qpUserId);
        httpParams.put("keyword", keyword);
        httpParams.put("page", page);
        httpParams.put("size", 20);

        OkGo.<LzyResponse<RpmQpModel>>get("http://test.crm-rp-gateway.example/crm-rp/app/qp-member/sales-list")
                .params(httpParams)
                .execute(new Callback<LzyResponse<RpmQpModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<RpmQpModel>> response) {
                        if (handleUserError(response)) {
                            // A null body ends the list; otherwise the size of the content list
                            // decides between listSuccess and listNoMore.
                            if (response.body().data!=null && response.body().data.getContent().size()>0){
                                mView.listSuccess(response.body().data.getContent());
                            }else{
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<RpmQpModel>> response) {
                        // An error that handleError accepts ends the list the same way an empty
                        // page does.
                        if (handleError(response)){
                            mView.listNoMore();
                        }
                    }
                });
    }

    /**
     * Uses the same query and handling as QpSalerList, but against the driver member list.
     */
    public void QpDriverList(String qpUserId, int page) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("userId", qpUserId);
        httpParams.put("keyword", keyword);
        httpParams.put("page", page);
        httpParams.put("size", 20);

        OkGo.<LzyResponse<RpmQpModel>>get("http://test.crm-rp-gateway.example/crm-rp/app/qp-member/driver-list")
                .params(httpParams)
                .execute(new Callback<LzyResponse<RpmQpModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<RpmQpModel>> response) {
                        if (handleUserError(response)) {
                            if (response.body().data!=null && response.body().data.getContent().size()>0){
                                mView.listSuccess(response.body().data.getContent());
                            }else{
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<RpmQpModel>> response) {
                        if (handleError(response)){
                            mView.listNoMore();
                        }
                    }
                });
    }

    /**
     * Pages the QP list for groupId using all three filter fields; excludeQpUserIds is always sent
     * as an empty string and filterResigned as false.
     */
    public void QpList(int page,String groupId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("keyword", keyword);
        httpParams.put("page", page);
        httpParams.put("size", 20);
        httpParams.put("excludeQpUserIds", "");
        httpParams.put("filterResigned", false);
        httpParams.put("groupId", groupId);
        httpParams.put("status", status);
        httpParams.put("tagId",tagId);
        OkGo.<LzyResponse<RpmQpModel>>get("http://test.crm-rp-gateway.example/crm-rp-bff/app/qp/list")
                .params(httpParams)
                .execute(new Callback<LzyResponse<RpmQpModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<RpmQpModel>> response) {
                        if (handleUserError(response)) {
                            if (response.body().data!=null && response.body().data.getContent().size()>0){
                                mView.listSuccess(response.body().data.getContent());
                            }else{
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<RpmQpModel>> response) {
                        if (handleError(response)){
                            mView.listNoMore();
                        }
                    }
                });
    }

    /**
     * Loads the follow-up person report for groupId and statisticsType. A null or empty result
     * calls no view method, so the view keeps whatever it showed before.
     */
    public void SignIn(String groupId,String statisticsType){
        HttpParams httpParams = new HttpParams();
        httpParams.put("groupId", groupId);
        httpParams.put("statisticsType", statisticsType);

        OkGo.<LzyResponse<List<QueryFollowPersonVo>>>get("http://test.crm-rp-gateway.example/crm-rp/app/visit/follow/personReport")
                .params(httpParams)
                .execute(new Callback<LzyResponse<List<QueryFollowPersonVo>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<QueryFollowPersonVo>>> response) {
                        if (handleUserError(response)) {
                            if (response.body().data != null && response.body().data.size() != 0){
                                mView.getSignInSuccess(response.body().data);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<QueryFollowPersonVo>>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * Loads the tag list with an empty parameter set. A null or empty result shows a fixed error
     * text through showError, and failures go only to handleError.
     */
    public void QpTagrList(){
        HttpParams params = new HttpParams();

        OkGo.<LzyResponse<List<QpTag>>>get("http://test.crm-rp-gateway.example/crm-rp-bff/app/qp/tag-list")
                .params(params)
                .execute(new Callback<LzyResponse<List<QpTag>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<QpTag>>> response) {
                        if (handleUserError(response)) {
                            if (response.body().data!=null && response.body().data.size()!=0){
                                mView.getQpTagSuccess(response.body().data);
                            }else {
                                mView.showError("为获取到类型信息，请稍后重试");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<QpTag>>> response) {
                        handleError(response);
                    }
                });
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * The keyword is read when a list request is built, so set it before requesting the first page
     * of QpSalerList, QpDriverList or QpList.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
