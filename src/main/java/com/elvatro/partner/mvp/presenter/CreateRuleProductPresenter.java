/*
 * Drives the screen for creating a rule product. BrandList fetches brands matching a store and a
 * name and passes the list to the view. CreateRuleProduct posts the chosen brand, the distinct
 * value and the target store ids as a JSON body, then passes the server's message back. Both
 * methods call ShowLoading first and run their requests asynchronously through OkGo. Results reach
 * mView only when handleUserError accepts the response, and failed requests go to handleError. The
 * submit takes the brand id and name as plain strings, so nothing here ties them to an earlier
 * BrandList result.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.Brand;
import com.elvatro.partner.mvp.contract.CreateRuleProductView;

import java.util.ArrayList;
import java.util.List;

public class CreateRuleProductPresenter extends BasePresenter<CreateRuleProductView> {

    public void BrandList(String applyStoreId, String brandName) {
        ShowLoading();

        HttpParams params = new HttpParams();
        params.put("applyStoreId", applyStoreId);
        params.put("brandName", brandName);
        // Both values go on the query string of a GET, and the callback is typed so that it
        // receives the parsed list of Brand directly.
        OkGo.<LzyResponse<List<Brand>>>get("http://test.crm-rp-gateway.example/crm-rp/app/rule-goods/brands").params(params).execute(new Callback<LzyResponse<List<Brand>>>() {

            @Override
            public void onSuccess(Response<LzyResponse<List<Brand>>> response) {
                if (handleUserError(response)) {
                    // The view gets the data list as it arrived, which may be empty, because no
                    // size check is made here.
                    mView.GetBrandList(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<Brand>>> response) {
                handleError(response);
            }
        });

    }

    public void CreateRuleProduct(String ruleStoreId, String distinct, String brandId, String brandName, ArrayList<String> byruleids) {
        ShowLoading();
        HashParams hashParams = new HashParams();
        hashParams.put("brandId", brandId);
        hashParams.put("brandName", brandName);
        // The store id list is stored under byRuleStoreIds in the map that toJson turns into the
        // request body, unlike the query parameters used for the brand lookup.
        hashParams.put("byRuleStoreIds", byruleids);
        hashParams.put("distinct", distinct);
        hashParams.put("ruleStoreId", ruleStoreId);
        OkGo.<LzyResponse<String>>post("http://test.crm-rp-gateway.example/crm-rp/app/rule-goods/apply/submit").upJson(hashParams.toJson()).execute(new Callback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (handleUserError(response)) {
                    // Only the message text of the response is passed on, not its data.
                    mView.GetCreateRuleProduct(response.body().msg);
                }
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                handleError(response);
            }
        });

    }
}
