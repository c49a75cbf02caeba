/*
 * Sends a province, region, city and town code as a JSON POST that creates a virtual store,
 * showing a loading state first. When the response passes handleUserError, the view is told to
 * complete and is shown a success message. Any other failure goes to handleError.
 */
package com.elvatro.partner.activity.qrcode;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.User;

public class SetSalerAreaPresenter extends BasePresenter<BaseMvpView> {


    public void SetSalerArea(String province_code,String region_code,String city_code,String town_code) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("provinceCode", province_code);
        params.put("regionCode", city_code);
        params.put("cityCode", region_code);
        // A town code of "0" is sent as an empty string, and town_code must be non-null or equals
        // throws before any request is made.
        params.put("townCode", town_code.equals("0")? "" : town_code);

        PostRequest<LzyResponse<User>> request = OkGo.post("http://test.gateway.example/crm-mobile/user/create-virtual-store");
        request.upJson(params.toJson()).execute(new Callback<LzyResponse<User>>() {
            @Override
            public void onSuccess(Response<LzyResponse<User>> response) {
                // complete and the message run only when handleUserError returns true for the
                // response.
                if (handleUserError(response)) {
                    mView.complete();
                    mView.showError("设定成功");
                }
            }

            @Override
            public void onError(Response<LzyResponse<User>> response) {
                handleError(response);
            }
        });
    }
}
