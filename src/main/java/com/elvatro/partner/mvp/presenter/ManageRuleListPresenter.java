/*
 * Feeds the rule-goods management list. ruleManageList fetches one page of store applications
 * filtered by brand, store, nickname, shielded store and enabled state. searchType loads the
 * search-type dictionary. A page with items goes to listSuccess, and an empty page ends the list
 * with listNoMore. An error response does the same when handleError returns true. The page size is
 * fixed, so paging is driven entirely by the pageNum the caller passes.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ManageRuleGoodsApplyVO;
import com.elvatro.partner.model.PageBaseEntity;
import com.elvatro.partner.model.SearchTypeVO;
import com.elvatro.partner.mvp.contract.ManageRuleGoodsListView;

import java.util.List;

public class ManageRuleListPresenter extends BasePresenter<ManageRuleGoodsListView> {
    /**
     * pageNum is sent unchanged as page, and size is the string 20, so each call asks for twenty
     * rows.
     */
    public void ruleManageList(String enabled,  int pageNum, String brandName, String storeName, String qpName, String shieldingStoreName){

        HttpParams params = new HttpParams();
        params.put("brandName",brandName);
        params.put("enabled",enabled);
        params.put("page",pageNum);
        params.put("size","20");
        params.put("storeName",storeName);
        // qpName is sent under the key qpNickname.
        params.put("qpNickname",qpName);
        params.put("shieldingStoreName",shieldingStoreName);
        OkGo.<LzyResponse<PageBaseEntity<ManageRuleGoodsApplyVO>>>get("http://test.crm-rp-gateway.example/crm-rp/app/rule-goods/manager/stores").params(params).execute(new Callback<LzyResponse<PageBaseEntity<ManageRuleGoodsApplyVO>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<PageBaseEntity<ManageRuleGoodsApplyVO>>> response) {
                if(handleUserError(response)){
                    // A null page or null content produces no view callback at all. An empty
                    // content list, by contrast, calls listNoMore.
                    if(response.body().data != null && response.body().data.getContent() != null){
                        if(response.body().data.getContent().size()==0){
                            mView.listNoMore();
                        }else {
                            mView.listSuccess(response.body().data.getContent());
                        }
                    }

                }
            }

            @Override
            public void onError(Response<LzyResponse<PageBaseEntity<ManageRuleGoodsApplyVO>>> response) {

                if(handleError(response)){
                    mView.listNoMore();
                }

            }
        });
    }
    public void searchType(){
        HttpParams params = new HttpParams();
        params.put("type","0");
        OkGo.<LzyResponse<List<SearchTypeVO>>>get("http://test.crm-rp-gateway.example/crm-rp/dictionary/rule-goods/search/type").params(params).execute(new Callback<LzyResponse<List<SearchTypeVO>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<SearchTypeVO>>> response) {
                if(handleUserError(response)){
                    // A null or empty type list reuses listNoMore, so the view's end-of-list
                    // handling also covers an empty dictionary.
                    if(response.body().data== null || response.body().data.size() <= 0){
                        mView.listNoMore();
                    }else{
                        mView.getTypeSuccess(response.body().data);
                    }

                }
            }

            @Override
            public void onError(Response<LzyResponse<List<SearchTypeVO>>> response) {
                if(handleError(response)){
                    // Only when handleError returns true does the view get both the response
                    // message through showError and then listNoMore.
                    mView.showError(response.message());
                    mView.listNoMore();
                }
            }
        });
    }
}
