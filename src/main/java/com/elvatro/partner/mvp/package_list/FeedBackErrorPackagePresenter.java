/*
 * Submits or edits an exception report with a description and an image list, and loads the
 * exception types a user can pick. The chosen workOrderType and exceptionType are kept in fields
 * that start empty. Both submit and edit send them, so the screen must set them before either
 * call. Submit, edit and the type load each call ShowLoading first. Success goes to
 * getSubmitSuccess or getTypeListSuccess, and failures are left to handleError.
 */
package com.elvatro.partner.mvp.package_list;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ExceptionType;

import java.util.ArrayList;

public class FeedBackErrorPackagePresenter extends BasePresenter<FeedBackErrorPackageView> {

    /**
     * Both type selections default to an empty string rather than null, so an unset choice is
     * still put into the request as an empty string.
     */
    private String workOrderType = "";
    private String exceptionType = "";
    /**
     * type filters the type list request and stays null until setType is called.
     */
    private String type;

    public void submitError(ArrayList<String> numberList,String description,ArrayList<String> imageList) {
        ShowLoading();
        HashParams hashParams = new HashParams();
        // numberList is sent as businessKeyList, so several package numbers can be reported in one
        // submission.
        hashParams.put("businessKeyList",numberList);
        hashParams.put("description",description);
        hashParams.put("exceptionType",exceptionType);
        hashParams.put("imageList",imageList);
        hashParams.put("workOrderType",workOrderType);

        OkGo.<LzyResponse<String>>post("http://api.example/crm-rp/app/package/submit/work_Order")
                .upJson(hashParams.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (!handleUserError(response)) {
                            return;
                        }
                        // The response's data string is passed to getSubmitSuccess as its msg
                        // argument.
                        mView.getSubmitSuccess(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        if (!handleError(response)) {
                            return;
                        }
                    }
                });
    }


    /**
     * Edit posts to the same edit endpoint as NewFeedBackErrorPackagePresenter, but sends no
     * skuList and identifies the record by exceptionOrderNo instead of business keys.
     */
    public void editExceptionOrder(String exceptionOrderNo,String description,ArrayList<String> imageList) {
        ShowLoading();
        HashParams hashParams = new HashParams();
        hashParams.put("exceptionOrderNo",exceptionOrderNo);
        hashParams.put("description",description);
        hashParams.put("workOrderType",workOrderType);
        hashParams.put("exceptionType",exceptionType);
        hashParams.put("imageList",imageList);
        OkGo.<LzyResponse<String>>post("http://api.example/crm-rp/app/exception-order/edit")
                .upJson(hashParams.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (!handleUserError(response)) {
                            return;
                        }
                        mView.getSubmitSuccess(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        if (!handleError(response)) {
                            return;
                        }
                    }
                });
    }



    public void getTypeList() {
        // Unlike getTypeList in ErrorPackageListPresenter, this one calls ShowLoading before the
        // request.
        ShowLoading();
        HttpParams httpParams = new HttpParams();
        httpParams.put("type",type);
        OkGo.<LzyResponse<ArrayList<ExceptionType>>>get("http://api.example/crm-rp/app/package/work_Order/work-order-type/list")
                .params(httpParams)
                .execute(new Callback<LzyResponse<ArrayList<ExceptionType>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<ExceptionType>>> response) {
                        if (!handleUserError(response)) {
                            return;
                        }
                        // A null or empty type list shows an error through showError and never
                        // reaches getTypeListSuccess.
                        if (response.body().data==null || response.body().data.size()<=0){
                            mView.showError("为获取到类型信息，请稍后重试");
                            return;
                        }
                        mView.getTypeListSuccess(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<ExceptionType>>> response) {
                        if (!handleError(response)) {
                            return;
                        }
                    }
                });
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWorkOrderType() {
        return workOrderType;
    }

    public void setWorkOrderType(String workOrderType) {
        this.workOrderType = workOrderType;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }
}
