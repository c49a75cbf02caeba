/*
 * Fetches a store's per-SKU goods report for a ProductReportView. Filters live in fields with
 * setters: query type defaults to 1, main brand to empty, and the range runs from DateUtil's first
 * day of the month to the current date, while name and store id stay null until set. GetSKUReport
 * shows loading and posts the current filter values as JSON. A non-empty result goes to
 * listSuccess, and a null or empty one goes to listNoMore.
 */
package com.elvatro.partner.activity.analysis;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ProductSKU;
import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.DateUtil;

import java.util.List;

public class CustomerReportPresenter extends BasePresenter<ProductReportView> {
    /**
     * Each GetSKUReport call reads these values as they stand at that moment, so the setters must
     * run before the request they should affect.
     */
    private String queryType = "1", brandMain = "", begin = DateUtil.getFirstDayOfMonth(), end = DateUtil.getCurrentDate2(),
            name,storeId;

    public void GetSKUReport(User user, final int page) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("user_id", user.getUserId());
        params.put("token", user.getAccess_token());
        params.put("queryType", queryType);
        params.put("brandMain", brandMain);
        params.put("begin", begin);
        params.put("end", end);
        params.put("name", name);
        params.put("storeId", storeId);
        PostRequest<LzyResponse<List<ProductSKU>>> request = OkGo.<LzyResponse<List<ProductSKU>>>post("http://test.crm-gateway.example/crm-rp/app/goods-report/store/sku")
                .upJson(params.toJson());
        request.execute(new Callback<LzyResponse<List<ProductSKU>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<ProductSKU>>> response) {
                if (CustomerReportPresenter.this.handleUserError(response)) {
                    // A null data field and an empty list are treated alike: both end the list
                    // through listNoMore.
                    if (response.body().data == null || response.body().data.size() == 0) {
                        CustomerReportPresenter.this.mView.listNoMore();
                    }
                    else {
                        CustomerReportPresenter.this.mView.listSuccess(response.body().data);
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<ProductSKU>>> response) {
                // listNoMore follows an error only when handleError returns true; otherwise the
                // view is left as it is.
                if (CustomerReportPresenter.this.handleError(response))
                    CustomerReportPresenter.this.mView.listNoMore();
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
