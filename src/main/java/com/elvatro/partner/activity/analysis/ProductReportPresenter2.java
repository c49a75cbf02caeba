/*
 * Holds the product report filters and fetches the report for ProductReportView2. The defaults are
 * category mode, an empty brand flag, and a date range taken from DateUtil when the presenter is
 * built. GetCustomerReport shows loading and posts the user id, the token and every filter as
 * JSON. A non-empty result goes to GetProductDataSuccess, while null, empty or error results go to
 * listNoMore. The fragment uses the getters to copy the current filters into the Intents that open
 * the SKU list.
 */
package com.elvatro.partner.activity.analysis;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ProductReport;
import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.DateUtil;

import java.util.List;

public class ProductReportPresenter2 extends BasePresenter<ProductReportView2> {
    /**
     * Null until setStoreId is called, and sent as it is.
     */
    private String storeId;
    //1分类，2品牌
    private String queryType = "1";
    /**
     * An empty value is what the fragment sets when "all" is chosen; "1" and "0" select the two
     * brand-main groups.
     */
    private String brandMain = "";
    /**
     * Both dates are computed once, when the presenter is created, and change only through the
     * setters.
     */
    private String begin = DateUtil.getFirstDayOfMonth();
    private String end = DateUtil.getCurrentDate2();

    public void GetCustomerReport(User user) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("user_id", user.getUserId());
        params.put("token", user.getAccess_token());
        params.put("queryType", queryType);
        params.put("brandMain", brandMain);
        params.put("storeId", storeId);
        params.put("begin", begin);
        params.put("end", end);

        OkGo.<LzyResponse<List<ProductReport>>>post("https://test.crm-rp-gateway.example/crm-rp/app/goods-report/store")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<List<ProductReport>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<ProductReport>>> response) {
                        // The body is read only when handleUserError accepts the response.
                        if (handleUserError(response)) {
                            // Null and empty data both end in listNoMore, so GetProductDataSuccess
                            // never receives an empty list and the fragment's totals line keeps
                            // its previous text.
                            if (response.body().data != null && response.body().data.size() > 0) {
                                mView.GetProductDataSuccess(response.body().data);
                            } else {
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<ProductReport>>> response) {
                        // listNoMore runs only when handleError returns true.
                        if (handleError(response)) {
                            mView.listNoMore();


                        }
                    }
                });
    }


    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getBrandMain() {
        return brandMain;
    }

    public void setBrandMain(String brandMain) {
        this.brandMain = brandMain;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
