/*
 * Backs the RPM "my" screen with five independent network calls: listing switchable accounts,
 * switching to one, two login-info requests, and reading the user's star level. The calls share no
 * presenter state. switchAccount is the only one that shows loading and the only one that sends a
 * JSON body. Each success hands the parsed data, unchecked for null, to its own RpmMyView callback
 * after handleUserError passes, while every error goes only to handleError.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.RpAccountInfo;
import com.elvatro.partner.model.User;
import com.elvatro.partner.model.UserStarModel;
import com.elvatro.partner.model.YunSchoolInfo;
import com.elvatro.partner.mvp.contract.RpmMyView;

import java.util.ArrayList;

public class RpmMyPresenter extends BasePresenter<RpmMyView> {

    public void getChildAccountList() {
        HttpParams params = new HttpParams();
        OkGo.<LzyResponse<ArrayList<RpAccountInfo>>>get("http://test.gateway.example/crm-rp/app/rp-user/switchable/account")
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<RpAccountInfo>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<RpAccountInfo>>> response) {
                        if (handleUserError(response)) {
                            // The account list is passed on even when null.
                            mView.getAccountListSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<RpAccountInfo>>> response) {
                        handleError(response);
                    }
                });
    }

    public void switchAccount(String userId) {
        ShowLoading();
        // HashParams is serialized with toJson and sent through upJson, so userId arrives in a
        // JSON request body rather than as a form or query field.
        HashParams params = new HashParams();
        params.put("userId", userId);
        OkGo.<LzyResponse<User>>post("http://test.gateway.example/crm-rp/app/rp-user/switch/account")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<User>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<User>> response) {
                        if (handleUserError(response)) {
                            // The presenter keeps no copy of the returned User; the view receives
                            // it directly.
                            mView.getAccountUserInfo(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<User>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * 获取云学堂信息
     */
    public void getYXTLoginInfo(User user) {
        HttpParams params = new HttpParams();
        // The access token is sent as a POST parameter, which OkGo encodes as a form body rather
        // than a query string.
        params.put("access_token", user.getAccess_token());

        OkGo.<LzyResponse<YunSchoolInfo>>post("http://test.gateway.example/crm-rp/app/yxt/login")
                .params(params)
                .execute(new Callback<LzyResponse<YunSchoolInfo>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<YunSchoolInfo>> response) {
                        if (handleUserError(response)) {
                            mView.getYunSchoolInfoSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<YunSchoolInfo>> response) {
                        handleError(response);
                    }
                });
    }

    public void getBeiSenLoginInfo(User user) {
        HttpParams params = new HttpParams();
        params.put("access_token", user.getAccess_token());

        // Same request shape and YunSchoolInfo result type as getYXTLoginInfo, but a different
        // endpoint and a different view callback, getBeiSenInfoSuccess.
        OkGo.<LzyResponse<YunSchoolInfo>>post("http://test.gateway.example/crm-rp/app/xxy/login")
                .params(params)
                .execute(new Callback<LzyResponse<YunSchoolInfo>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<YunSchoolInfo>> response) {
                        if (handleUserError(response)) {
                            mView.getBeiSenInfoSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<YunSchoolInfo>> response) {
                        handleError(response);
                    }
                });
    }

    public void getUserStar() {
        HttpParams params = new HttpParams();

        OkGo.<LzyResponse<UserStarModel>>get("http://test.gateway.example/crm-mobile/star/level")
                .params(params)
                .execute(new Callback<LzyResponse<UserStarModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<UserStarModel>> response) {
                        if (handleUserError(response)) {
                            // No parameters are sent for the star level; the result reaches
                            // getUserStar even when null.
                            mView.getUserStar(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<UserStarModel>> response) {
                        handleError(response);
                    }
                });
    }
}
