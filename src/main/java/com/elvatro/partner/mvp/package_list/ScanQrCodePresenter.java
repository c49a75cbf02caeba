/*
 * Drives a scan-and-sign flow for packages over four network calls. It lists packages by the last
 * four characters of a code and a status, checks one package code, and signs a package in through
 * either of two endpoints. Every call shows loading first and then reports to the ScanQrCodeView
 * through getPackageList, checkSuccess, confirmSuccess or errorPackage. Errors reach the view only
 * when handleError returns true, and always with an empty message.
 */
package com.elvatro.partner.mvp.package_list;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.PackageSimpleModel;

import java.util.ArrayList;

public class ScanQrCodePresenter extends BasePresenter<ScanQrCodeView> {
    public ScanQrCodePresenter() {
    }

    /**
     * Sends lastFourCode and the numeric status as query parameters; the view receives a list on
     * success even when the server sends no data.
     */
    public void getPackageList(String lastFourCode, int status) {
        this.ShowLoading();
        HttpParams params = new HttpParams();
        params.put("lastFourCode", lastFourCode);
        params.put("status", status);
        ((GetRequest) OkGo.get("http://test.gateway.example/crm-rp/app/package/list").params(params)).execute(new Callback<LzyResponse<ArrayList<PackageSimpleModel>>>() {
            public void onSuccess(Response<LzyResponse<ArrayList<PackageSimpleModel>>> response) {
                if (ScanQrCodePresenter.this.handleUserError(response)) {
                    // Null data becomes a new empty list, so the view can iterate the result
                    // without checking for null.
                    if (response.body().data != null) {
                        ((ScanQrCodeView) ScanQrCodePresenter.this.mView).getPackageList((ArrayList) response.body().data);
                    } else {
                        ((ScanQrCodeView) ScanQrCodePresenter.this.mView).getPackageList(new ArrayList());
                    }

                }

            }

            public void onError(Response<LzyResponse<ArrayList<PackageSimpleModel>>> response) {
                if (ScanQrCodePresenter.this.handleError(response)) {
                    ((ScanQrCodeView) ScanQrCodePresenter.this.mView).errorPackage("");
                }

            }
        });
    }

    public void checkPackage(String packageCode) {
        this.ShowLoading();
        HttpParams params = new HttpParams();
        params.put("packageCode", packageCode);
        ((GetRequest) OkGo.get("http://test.gateway.example/crm-rp/app/package/new/check").params(params)).execute(new Callback<LzyResponse<PackageSimpleModel>>() {
            public void onSuccess(Response<LzyResponse<PackageSimpleModel>> response) {
                if (ScanQrCodePresenter.this.handleUserError(response)) {
                    // A successful call with no package is still reported as a package error, with
                    // a fixed message instead of the empty one used on network errors.
                    if (response.body().data != null) {
                        ((ScanQrCodeView) ScanQrCodePresenter.this.mView).checkSuccess((PackageSimpleModel) response.body().data);
                    } else {
                        ((ScanQrCodeView) ScanQrCodePresenter.this.mView).errorPackage("该包裹有异常，请稍后再试");
                    }

                    // Logs the package under the tag callback in both branches, printing null when
                    // no package came back.
                    Log.e("callback", String.valueOf(response.body().data));
                }

            }

            public void onError(Response<LzyResponse<PackageSimpleModel>> response) {
                if (ScanQrCodePresenter.this.handleError(response)) {
                    ((ScanQrCodeView) ScanQrCodePresenter.this.mView).errorPackage("");
                }

            }
        });
    }

    /**
     * Posts the package code as a JSON body rather than as a query parameter; the reply's string
     * data is ignored and only success is signalled.
     */
    public void confirmDelivery(String code) {
        this.ShowLoading();
        HashParams params = new HashParams();
        params.put("packageCode", code);
        ((PostRequest) OkGo.post("http://test.gateway.example/crm-rp/app/package/sign_in").upJson(params.toJson())).execute(new Callback<LzyResponse<String>>() {
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (ScanQrCodePresenter.this.handleUserError(response)) {
                    ((ScanQrCodeView) ScanQrCodePresenter.this.mView).confirmSuccess();
                }

            }

            public void onError(Response<LzyResponse<String>> response) {
                if (ScanQrCodePresenter.this.handleError(response)) {
                    ((ScanQrCodeView) ScanQrCodePresenter.this.mView).errorPackage("");
                }

            }
        });
    }

    /**
     * Same request shape and callbacks as confirmDelivery, but posted to the qp sign-in endpoint,
     * so the view cannot tell which path confirmed.
     */
    public void confirmQpSign(String code) {
        this.ShowLoading();
        HashParams params = new HashParams();
        params.put("packageCode", code);
        ((PostRequest) OkGo.post("http://test.gateway.example/crm-rp/app/package/qp/sign_in").upJson(params.toJson())).execute(new Callback<LzyResponse<String>>() {
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (ScanQrCodePresenter.this.handleUserError(response)) {
                    ((ScanQrCodeView) ScanQrCodePresenter.this.mView).confirmSuccess();
                }

            }

            public void onError(Response<LzyResponse<String>> response) {
                if (ScanQrCodePresenter.this.handleError(response)) {
                    ((ScanQrCodeView) ScanQrCodePresenter.this.mView).errorPackage("");
                }

            }
        });
    }
}
