/*
 * Backs the main screen: checking for an app update, recording a skipped version, loading the
 * current user, restoring the user's identity, logging out and fetching the navigation permission
 * tree. Each method fires one asynchronous OkGo request and reports to a MainView callback when
 * handleUserError accepts the response. The skipKey field is the only state the presenter holds.
 * setSkipKey stores it and GetVersion sends it, so it has to be set before the version check for
 * it to take effect. Device id, token and location come from static SHOPSetting fields, read at
 * the moment each request is built.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ControlItemVO2;
import com.elvatro.partner.model.SkipUploadBean;
import com.elvatro.partner.model.User;
import com.elvatro.partner.model.VersionUpdateBean;
import com.elvatro.partner.mvp.contract.MainView;
import com.elvatro.partner.utils.SHOPSetting;

import java.util.ArrayList;

public class MainPresenter extends BasePresenter<MainView> {
    /**
     * Read only by GetVersion, and it stays empty until setSkipKey is called.
     */
    private String skipKey = "";//照常更新：”“ ；跳过此版本更新：“跳过的版本号”


    /**
     * userId is sent as account_id. The client version and build number are literal values written
     * into the request.
     */
    public void GetVersion(final String userId) {
        HttpParams params = new HttpParams();
        params.put("client_ver", "2.3.0");
        params.put("client_type", "ANDROID");
        params.put("app_flag", "RG_CRM_RP");
        params.put("device_id", SHOPSetting.DEVICEID);
        params.put("skip_key", skipKey);
        params.put("build", 63);
        // The device model and OS release come from android.os.Build at call time.
        params.put("device_type", android.os.Build.MODEL);
        params.put("device_ver", android.os.Build.VERSION.RELEASE);
        // Longitude and latitude are whatever SHOPSetting holds when the call runs; nothing here
        // refreshes them.
        params.put("lng", SHOPSetting.Lon);
        params.put("lat", SHOPSetting.Lat);
        params.put("account_id", userId);
        OkGo.<LzyResponse<VersionUpdateBean>>get("http://app-conf.example/external/version/check").params(params).execute(new Callback<LzyResponse<VersionUpdateBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<VersionUpdateBean>> response) {
                if (handleUserError(response)) {
                    // 显示
                    mView.ShowUpdateDialog(response.body().data);
                }
            }

            // handleError is not invoked here, so a failed check produces no view callback at all.
            @Override
            public void onError(Response<LzyResponse<VersionUpdateBean>> response) {
                // 版本检查失败时不做处理
            }
        });
    }

    /**
     * 跳过版本更新
     *
     * @param version 要跳过的版本号
     */
    public void SkipUpdateVersion(String version) {
        HttpParams params = new HttpParams();
        params.put("skip_version", version);
        params.put("client_ver", "2.3.0");
        params.put("client_type", "ANDROID");
        params.put("app_flag", "RG_CRM_RP");
        params.put("device_id", SHOPSetting.DEVICEID);
        // The skipped version and the client identifiers go as request parameters on a POST, not
        // as a JSON body.
        OkGo.<LzyResponse<SkipUploadBean>>post("http://app-conf.example/external/version/skip").params(params).execute(new Callback<LzyResponse<SkipUploadBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<SkipUploadBean>> response) {
                if (handleUserError(response)) {
                    mView.skipVersion(response.body().data);
                    // The progress UI is turned off here only after the response passes
                    // handleUserError. On the error path it is turned off after handleError,
                    // whatever that returns.
                    mView.showProgressUI(false);
                }
            }

            @Override
            public void onError(Response<LzyResponse<SkipUploadBean>> response) {
                handleError(response);
                mView.showProgressUI(false);
            }
        });

    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // The token is formatted into the URL path, so SHOPSetting.TOKEN is read again on every
        // call.
        OkGo.<LzyResponse<User>>get(String.format("https://test.crm-rp-gateway.example/crm-rp/user/token/%s", SHOPSetting.TOKEN)).execute(new Callback<LzyResponse<User>>() {
            @Override
            public void onSuccess(Response<LzyResponse<User>> response) {
                if (handleUserError(response)) {
                    mView.getUserInfoSuccess(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<User>> response) {
                handleError(response);
            }
        });

    }

    /**
     * 找回用户身份信息
     */
    public void getIdentityReduction() {
        // No parameters are attached to this request.
        OkGo.<LzyResponse<User>>get("http://test.crm-rp-gateway.example/crm-rp/app/rp-user/identity/reduction").execute(new Callback<LzyResponse<User>>() {
            @Override
            public void onSuccess(Response<LzyResponse<User>> response) {
                if (handleUserError(response)) {
                    mView.getIdentityReductionSuccess(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<User>> response) {
                // 找回身份信息失败
                handleError(response);

            }
        });

    }

    public void logout(String access_token) {
        // Loading is shown before the DELETE request. The access token travels as a parameter
        // here, rather than in the path as in getUserInfo.
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("access_token", access_token);
        OkGo.<LzyResponse<String>>delete("https://test.crm-rp-gateway.example/crm-rp/logout").params(params).execute(new Callback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (handleUserError(response)) {
                    // logoutSuccess carries no data; the response is used only through the
                    // handleUserError check.
                    mView.logoutSuccess();
                }
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                handleError(response);
            }
        });
    }

    public void getNavigation() {
        HttpParams params = new HttpParams();

        // The params object stays empty, and the fixed navigation key is formatted into the path.
        OkGo.<LzyResponse<ArrayList<ControlItemVO2>>>get(String.format("http://test.crm-rp-gateway.example/crm-rp/access/v2/permission/%s/navigation", "rp_app_v2")).params(params).execute(new Callback<LzyResponse<ArrayList<ControlItemVO2>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<ControlItemVO2>>> response) {
                if (handleUserError(response)) {
                    mView.getNavigationSuccess(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<ControlItemVO2>>> response) {
                // getNavigationFail is called only when handleError returns true.
                if (handleError(response)) {
                    mView.getNavigationFail();
                }
            }
        });
    }

    /**
     * Takes effect on the next GetVersion call, because the value is read only when that method
     * builds its parameters.
     */
    public void setSkipKey(String skipKey) {
        this.skipKey = skipKey;
    }
}
