/*
 * Fetches the data a store detail screen needs through five independent GET requests and hands
 * each result to the matching StoreDetailView callback. Store detail goes to GetTraceDetail, the
 * stock survey to getInventory, menu items to getControlItemSuccess, the cart count to GetSuccess
 * and the first listed task to getTaskSuccess. The only state shared between calls is menuCode,
 * which getItem sends and setMenuCode can change beforehand. Only SaleTraceDetail shows the
 * loading indicator. Each success path calls the view only when handleUserError returns true, and
 * failures go to handleError without reaching the view.
 */
package com.elvatro.partner.activity.store;

import com.baidu.mapapi.model.LatLng;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ControlItemVO;
import com.elvatro.partner.model.ExistSurveyVO;
import com.elvatro.partner.model.NumBuyCarModel;
import com.elvatro.partner.model.PageBaseEntity;
import com.elvatro.partner.model.StoreDetailModel;
import com.elvatro.partner.model.TaskStoreModel;
import com.elvatro.partner.model.User;

import java.util.ArrayList;

public class StoreDetailPresenter extends BasePresenter<StoreDetailView> {
    /**
     * Default menu code sent by getItem; setMenuCode changes it for later getItem calls only.
     */
    private String menuCode = "store-detail";

    /**
     * saleNumber is placed into the URL path, while the user id, token and coordinates go as query
     * parameters. latLng must not be null, since its latitude is read directly.
     */
    public void SaleTraceDetail(String saleNumber, User user, LatLng latLng) {
        ShowLoading();
        HttpParams param = new HttpParams();
        param.put("user_id", user.getUserId());
        param.put("token", user.getAccess_token());
        // A latitude of 0 or Double.MIN_VALUE counts as no location, and both lat and lng are then
        // sent as empty strings. For example, (0, 116.4) sends two empty values even though the
        // longitude is set.
        if (latLng.latitude != 0 && latLng.latitude != Double.MIN_VALUE) {
            param.put("lat", latLng.latitude);
            param.put("lng", latLng.longitude);
        } else {
            param.put("lat", "");
            param.put("lng", "");
        }

        OkGo.<LzyResponse<StoreDetailModel>>get(String.format("https://test.crm-rp-gateway.example/crm-rp/app/store/%s/new", saleNumber))
                .params(param)
                .execute(new Callback<LzyResponse<StoreDetailModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<StoreDetailModel>> response) {
                        if (handleUserError(response)) {
                            // The view callback is declared with SaleTraceData, so
                            // StoreDetailModel has to be assignable to that type for this call to
                            // compile.
                            mView.GetTraceDetail(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<StoreDetailModel>> response) {
                        handleError(response);
                    }
                });

    }

    /**
     * Sends the same store id as SaleTraceDetail, but as the storeId query parameter, and shows no
     * loading indicator.
     */
    public void getInventoryStatus(String saleNumber, User user) {
        HttpParams param = new HttpParams();
        param.put("user_id", user.getUserId());
        param.put("token", user.getAccess_token());
        param.put("storeId", saleNumber);
        OkGo.<LzyResponse<ExistSurveyVO>>get("https://test.crm-rp-gateway.example/crm-rp/app/store/exist/survey")
                .params(param)
                .execute(new Callback<LzyResponse<ExistSurveyVO>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ExistSurveyVO>> response) {
                        if (handleUserError(response)){
                            mView.getInventory(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ExistSurveyVO>> response) {
                        handleError(response);
                    }
                });
    }

    public void getItem() {
        HttpParams params = new HttpParams();
        params.put("menuCode", menuCode);
        OkGo.<LzyResponse<ArrayList<ControlItemVO>>>get("http://test.crm-rp-gateway.example/crm-rp/access/app/function-menus")
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<ControlItemVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<ControlItemVO>>> response) {
                        // A null menu list is dropped here, so getControlItemSuccess is never
                        // handed null by this call.
                        if (handleUserError(response) && response.body().data != null) {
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
     * Only the user id is sent; the count arrives as NumBuyCarModel.CartNum and is passed to
     * GetSuccess.
     */
    public void getNumBuyCar(String userid) {
        HttpParams params = new HttpParams();
        params.put("userId", userid);
        OkGo.<LzyResponse<NumBuyCarModel.CartNum>>get("http://test.crm-rp-gateway.example/crm-rp-bff/cart/goods/num")
                .params(params)
                .execute(new Callback<LzyResponse<NumBuyCarModel.CartNum>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<NumBuyCarModel.CartNum>> response) {
                        if (handleUserError(response)) {
                            mView.GetSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<NumBuyCarModel.CartNum>> response) {
                        handleError(response);
                    }
                });
    }

    public void getTaskList(String userId){
        HttpParams params  = new HttpParams();
        params.put("userId",userId);
        // The filter is fixed: status 20, page 0 and at most 10 items, so only the user id varies
        // between calls.
        params.put("status","20");
        params.put("page","0");
        params.put("size","10");

        OkGo.<LzyResponse<PageBaseEntity<TaskStoreModel>>>get("http://test.crm-rp-gateway.example/crm-rp/app/task-center/store/task/list")
                .params(params)
                .execute(new Callback<LzyResponse<PageBaseEntity<TaskStoreModel>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PageBaseEntity<TaskStoreModel>>> response) {
                        // only the first task is shown
                        if (handleUserError(response) && response.body().data != null
                                && response.body().data.getContent() != null
                                && response.body().data.getContent().size() > 0) {
                            // Each level is checked before get(0): a null page, null content or
                            // empty content list leaves the view untouched, so getTaskSuccess is
                            // never called without a task.
                            mView.getTaskSuccess(response.body().data.getContent().get(0));

                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<PageBaseEntity<TaskStoreModel>>> response) {
                        handleError(response);
                    }
                });
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }
}
