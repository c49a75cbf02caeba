/*
 * Loads the menu items a user may access and reports them to a ControlView. getItem asks by the
 * user's access token, while getItem2 uses an app code in the path and a perCode filter. Both
 * results are passed through unchanged, with no null or empty check, and failures go only to
 * handleError.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ControlItemVO;
import com.elvatro.partner.model.ControlItemVO2;
import com.elvatro.partner.model.User;
import com.elvatro.partner.mvp.contract.ControlView;

import java.util.ArrayList;

public class ControlPresenter extends BasePresenter<ControlView> {

    /**
     * user must be non-null; its access token is sent as the query parameter token, and the list
     * arrives through getControlItemSuccess.
     */
    public void getItem(User user) {
        HttpParams params = new HttpParams();
        params.put("token", user.getAccess_token());
        OkGo.<LzyResponse<ArrayList<ControlItemVO>>>get("https://test.crm-rp-gateway.example/crm-rp/access/app/function-menus")
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<ControlItemVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<ControlItemVO>>> response) {
                        if (handleUserError(response)) {
                            mView.getControlItemSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<ControlItemVO>>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * appCode is formatted into the path as given and perCode goes in the query; the
     * ControlItemVO2 list arrives through getControlItemSuccess2.
     */
    public void getItem2(String appCode, String perCode) {
        HttpParams params = new HttpParams();
        params.put("perCode", perCode);
        OkGo.<LzyResponse<ArrayList<ControlItemVO2>>>get(String.format("http://test.crm-rp-gateway.example/crm-rp/access/v2/permission/%s", appCode))
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<ControlItemVO2>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<ControlItemVO2>>> response) {
                        if (handleUserError(response)) {
                            mView.getControlItemSuccess2(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<ControlItemVO2>>> response) {
                        handleError(response);
                    }
                });
    }
}
