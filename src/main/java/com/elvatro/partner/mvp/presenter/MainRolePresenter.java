/*
 * Fetches the current user's main role by putting the SHOPSetting token into the request path. The
 * returned role string goes to MainRoleView once handleUserError accepts the response. Errors are
 * routed to handleError with no view callback, and no loading indicator is shown for this request.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.mvp.contract.MainRoleView;
import com.elvatro.partner.utils.SHOPSetting;

/**
 * 获取用户主角色
 */

public class MainRolePresenter extends BasePresenter<MainRoleView> {

    /**
     * 获取用户主角色
     */
    public void getMainRole() {
        OkGo.<LzyResponse<String>>get(String.format("http://test.crm-rp-gateway.example/crm-rp/user/main-role/%s", SHOPSetting.TOKEN)).execute(new Callback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (handleUserError(response)) {
                    // The role arrives as a plain string in data and is passed on unchanged.
                    mView.getMainRoleSuccess(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                handleError(response);
            }
        });

    }
}
