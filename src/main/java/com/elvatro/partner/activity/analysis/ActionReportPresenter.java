/*
 * Loads a store's behaviour report and passes its parts to an ActionDataView. getActionData posts
 * user id, token, store id and recent_start_date as JSON. A response that passes handleUserError
 * feeds GetRecentSaleOrder, GetRecentBrowseCategory and GetRecentBrowseSku in that order, and
 * failures go to handleError. recent_start_date starts from DateUtil.getCurrentDate3 and changes
 * through its setter, which the fragment calls before reloading.
 */
package com.elvatro.partner.activity.analysis;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.StoreActionResponse;
import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.DateUtil;

public class ActionReportPresenter extends BasePresenter<ActionDataView> {

    /**
     * Read when a request is built, so a value set through setRecent_start_date applies from the
     * next getActionData call on.
     */
    private String recent_start_date = DateUtil.getCurrentDate3();

    public void getActionData(User user, String storeId) {
        HashParams params = new HashParams();
        params.put("user_id", user.getUserId());
        params.put("token", user.getAccess_token());
        params.put("storeId", storeId);
        params.put("recent_start_date", recent_start_date);
        PostRequest<LzyResponse<StoreActionResponse>> request = OkGo.<LzyResponse<StoreActionResponse>>post("http://test.crm-gateway.example/crm-rp/app/store/behavior")
                .upJson(params.toJson());
        request.execute(new Callback<LzyResponse<StoreActionResponse>>() {
            @Override
            public void onSuccess(Response<LzyResponse<StoreActionResponse>> response) {
                // The order matters to ActionReportFragment: the first call resets its checkboxes
                // to the category view and the second then fills that view.
                if (handleUserError(response)) {
                    mView.GetRecentSaleOrder(response.body().data.getRecent_sale_order_data());
                    mView.GetRecentBrowseCategory(response.body().data.getRecent_browse_category_data());
                    mView.GetRecentBrowseSku(response.body().data.getRecent_browse_sku_data());
                }
            }

            @Override
            public void onError(Response<LzyResponse<StoreActionResponse>> response) {
                handleError(response);
            }
        });
    }

    public String getRecent_start_date() {
        return recent_start_date;
    }

    public void setRecent_start_date(String recent_start_date) {
        this.recent_start_date = recent_start_date;
    }
}
