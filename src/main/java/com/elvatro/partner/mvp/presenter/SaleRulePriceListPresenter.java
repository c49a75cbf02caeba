/*
 * Pages through rule-goods price applications with several optional search filters. It also loads
 * the search type dictionary used by the filter screen. Both methods report to
 * SaleRulePriceListView. An empty page or an empty dictionary is reported to the view through
 * listNoMore, and a failed request does the same after the check passes.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.PageBaseEntity;
import com.elvatro.partner.model.RuleGoodsApplyVO;
import com.elvatro.partner.model.SearchTypeVO;
import com.elvatro.partner.mvp.contract.SaleRulePriceListView;

import java.util.List;

public class SaleRulePriceListPresenter extends BasePresenter<SaleRulePriceListView> {
    //获取带货商的商品列表
    public void SaleRulePriceList(String storeId, String status, int pageNum, String brandName,
                                  String storeName, String qpName, String shieldingStoreName, String type) {
        // Only the list request starts the loading indicator; searchType does not.
        ShowLoading();//加载动画显示
        HttpParams params = new HttpParams();
        params.put("brandName", brandName);
        params.put("status", status);
        // The page number comes from the caller and the page size is fixed at 20; with pageNum 3
        // the query carries page=3 and size=20.
        params.put("page", pageNum);
        params.put("size", "20");
        params.put("storeName", storeName);
        // The qpName argument is sent under the key "qpNickname".
        params.put("qpNickname", qpName);
        params.put("shieldingStoreName", shieldingStoreName);
        params.put("type", type);
        params.put("storeId", storeId);

        OkGo.<LzyResponse<PageBaseEntity<RuleGoodsApplyVO>>>get("http://test.api-gateway.example/crm-rp/app/rule-goods/apply")
                .params(params)
                .execute(new Callback<LzyResponse<PageBaseEntity<RuleGoodsApplyVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PageBaseEntity<RuleGoodsApplyVO>>> response) {
                        if (handleUserError(response)) {
                            // A null page or a page with no content ends the list, so a caller
                            // paging forward stops at the first empty page.
                            if (response.body().data == null ||
                                    response.body().data.getContent().size() <= 0) {
                                mView.listNoMore();
                            } else {
                                // Only the content list is passed on; the paging data in
                                // PageBaseEntity stays behind.
                                mView.listSuccess(response.body().data.getContent());
                            }
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<PageBaseEntity<RuleGoodsApplyVO>>> response) {
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }

    //调取分类列表
    public void searchType() {
        HttpParams params = new HttpParams();
        // The dictionary is always requested with type "1".
        params.put("type", "1");
        OkGo.<LzyResponse<List<SearchTypeVO>>>get("http://test.api-gateway.example/crm-rp/dictionary/rule-goods/search/type")
                .params(params)
                .execute(new Callback<LzyResponse<List<SearchTypeVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<SearchTypeVO>>> response) {
                        if (handleUserError(response)) {
                            if (response.body().data == null || response.body().data.size() <= 0) {
                                mView.listNoMore();
                            } else {
                                mView.getTypeSuccess(response.body().data);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<List<SearchTypeVO>>> response) {
                        if (handleError(response)) {
                            // The error message is shown to the user before the list is marked as
                            // finished.
                            mView.showError(response.message());
                            mView.listNoMore();
                        }
                    }
                });
    }
}
