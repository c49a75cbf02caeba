/*
 * Loads commission rules page by page, filtered by the skuCode held on the presenter. Each page,
 * or the end of the list, is reported to a CommissionRulerView.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.CommissionRulesVO;
import com.elvatro.partner.model.PageBaseEntity;

public class CommissionRulesPresenter extends BasePresenter<CommissionRulerView> {
    /**
     * Read each time a request is built, so setSkuCode must run before getRulesData for the filter
     * to apply; it stays null until set.
     */
    private String skuCode;

    /**
     * Requests the given page with a fixed size of 20 and shows no loading indicator first.
     */
    public void getRulesData(int page) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("size", 20);
        params.put("skuCode", skuCode);
        OkGo.<LzyResponse<PageBaseEntity<CommissionRulesVO>>>get("http://test.crm-rp-gateway.example/crm-rp/app/commission/rules")
                .params(params)
                .execute(new Callback<LzyResponse<PageBaseEntity<CommissionRulesVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PageBaseEntity<CommissionRulesVO>>> response) {
                        if (handleUserError(response)) {
                            // A null payload or an empty content list ends paging via listNoMore;
                            // otherwise the page's content goes to listSuccess.
                            if (response.body().data == null || response.body().data.getContent().size() == 0) {
                                mView.listNoMore();
                            } else {
                                mView.listSuccess(response.body().data.getContent());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<PageBaseEntity<CommissionRulesVO>>> response) {
                        // The view hears about a failure only when handleError returns true.
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });

    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
