/*
 * Fetches one package by its code with a GET request and passes it to the attached
 * PackageContactOrderView. The request runs asynchronously, so the view hears back through its
 * callbacks rather than through a return value.
 */
package com.elvatro.partner.mvp.package_list;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.PackageVO;

public class PackageContactOrderPresenter extends BasePresenter<PackageContactOrderView>{

    public void getPackageData(String packageCode){

        HttpParams params = new HttpParams();
        params.put("packageCode", packageCode);

        OkGo.<LzyResponse<PackageVO>>get("http://test.gateway.example/crm-rp/app/package").params(params)
                .execute(new Callback<LzyResponse<PackageVO>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PackageVO>> response) {
                        if(handleUserError(response)){
                            // Passed on without a null check, so the view must accept a null
                            // package.
                            mView.getPackageData(response.body().data);
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<PackageVO>> response) {
                        if(handleError(response)){
                            mView.showError(response.message());
                        }
                    }
                });

    }


}
