/*
 * Fetches the list of stores under a rule-goods application, filtered by brand and the given
 * options, and passes it to a generic list view. An empty or unusable answer is reported as the
 * end of the list.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ByRuleStoreModel;

import java.util.List;

public class RuleStoreListPresenter extends BasePresenter<BaseMvpListView> {

    //获取商家列表
    public void StoreList(String applyStoreId,String brandId,String distinct,String isOnly){
        ShowLoading();//加载动画显示
        HttpParams params=new HttpParams();
        params.put("applyStoreId",applyStoreId);
        params.put("brandId",brandId);
        params.put("distinct",distinct);
        // The isOnly argument is sent under the key "selectType".
        params.put("selectType",isOnly);
        OkGo.<LzyResponse<List<ByRuleStoreModel>>>get("http://test.api-gateway.example/crm-rp/app/rule-goods/store")
                .params(params)
                .execute(new Callback<LzyResponse<List<ByRuleStoreModel>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<ByRuleStoreModel>>> response) {
                        // The list is shown only if the check passes and the data holds at least
                        // one store. A failed check, a null list or an empty list all end in
                        // listNoMore, so a single request can end in either call.
                        if (handleUserError(response) && response.body().data!=null && response.body().data.size()!=0) {
                            mView.listSuccess(response.body().data);
                        }else {
                            mView.listNoMore();
                        }

                    }
                    @Override
                    public void onError(Response<LzyResponse<List<ByRuleStoreModel>>> response) {
                        if (handleError(response)){
                            mView.listNoMore();
                        }
                    }
                });
    }


}
