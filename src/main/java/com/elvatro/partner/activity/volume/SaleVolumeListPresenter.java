/*
 * Loads and updates sales targets for SaleVolumeListView. SaleVolumeList GETs a group's target
 * breakdown and passes it to GetSaleVolumeListSuccess. SetSaleVolume PUTs new targets for one
 * member as JSON and reports back through SetSaleVolumeSuccess. Both call ShowLoading before
 * sending and route failures to handleError.
 */
package com.elvatro.partner.activity.volume;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PutRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.SaleVolume;

public class SaleVolumeListPresenter extends BasePresenter<SaleVolumeListView> {

    /**
     * The view receives the breakdown only when handleUserError accepts the response.
     */
    public void SaleVolumeList(String toGroupId) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("groupId", toGroupId);
        GetRequest<LzyResponse<SaleVolume>> request = (GetRequest) OkGo.get("http://test.gateway.example/crm-rp/app/sales/target/find").
                params(params);
        request.execute(new Callback<LzyResponse<SaleVolume>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<SaleVolume>> response) {
                                if (handleUserError(response)) {
                                    mView.GetSaleVolumeListSuccess(response.body().data);
                                }
                            }

                            @Override
                            public void onError(Response<LzyResponse<SaleVolume>> response) {
                                handleError(response);
                            }
                        }
        );
    }

    /**
     * Both targets are sent as the strings typed in the dialog, under the member's son id and the
     * level Type from the last list response.
     */
    public void SetSaleVolume(String SonID, int Type, String target, String storetarget) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("id", SonID);
        params.put("type", Type);
        params.put("targetClosingStoreCount", storetarget);
        params.put("targetSalesAmount", target);
        PutRequest<LzyResponse<String>> request = (PutRequest) OkGo.put("http://test.gateway.example/crm-rp/app/sales/target/update").
                upJson(params.toJson());
        request.execute(new Callback<LzyResponse<String>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<String>> response) {
                                if (handleUserError(response)) {
                                    // The view gets an empty string rather than the response data,
                                    // so it learns only that the save succeeded.
                                    mView.SetSaleVolumeSuccess("");
                                }
                            }

                            @Override
                            public void onError(Response<LzyResponse<String>> response) {
                                handleError(response);
                            }
                        }
        );
    }
}
