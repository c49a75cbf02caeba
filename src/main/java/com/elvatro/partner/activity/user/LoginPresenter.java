/*
 * Logs a user in with mobile and password, or fetches the current user by the stored token, and
 * hands the resulting User to the view through loginSuccess in both cases. Each call first shows
 * loading and then sends an asynchronous OkGo request. Successful responses pass through
 * handleUserError before reaching the view, and failures go to handleError.
 */
package com.elvatro.partner.activity.user;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.SHOPSetting;

public class LoginPresenter extends BasePresenter<LoginView> {

    public void login(String mobile,String password) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("mobile", mobile);
        params.put("password", password);
        // clientId is read from static SHOPSetting state at call time, not passed in by the
        // caller.
        params.put("clientId", SHOPSetting.clientId);

        OkGo.<LzyResponse<User>>post("https://test.api-gateway.example/crm-rp/login")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<User>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<User>> response) {
                        if (handleUserError(response)) {
                            // The view receives data only when handleUserError returns true for
                            // this response.
                            mView.loginSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<User>> response) {
                        handleError(response);
                    }
                });

    }

    public void getUserInfo() {
        ShowLoading();
        // The token is formatted into the URL path, so SHOPSetting.TOKEN is read when this method
        // runs.
        OkGo.<LzyResponse<User>>get(String.format("https://test.api-gateway.example/crm-rp/user/token/%s", SHOPSetting.TOKEN))
                .execute(new Callback<LzyResponse<User>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<User>> response) {
                        if (handleUserError(response)) {
                            mView.loginSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<User>> response) {
                        handleError(response);
                    }
                });
    }
}
