/*
 * Loads the current user's agreements one page at a time and hands each page to a generic list
 * view. Paging ends when a page is empty or the request fails.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.AgreementResponse;

public class AgreementListPresenter extends BasePresenter<BaseMvpListActivity> {
    /**
     * page is forwarded as given, and the page size is fixed, here put as the string "20".
     */
    public void GetUserAgreementAll(int page) {
        HttpParams params = new HttpParams();
        params.put("page",page);
        params.put("size","20");
        OkGo.<LzyResponse<AgreementResponse>>get("http://test.crm-rp-gateway.example/crm-rp/agreement/userAgreementAll")
                .params(params)
                .execute(new Callback<LzyResponse<AgreementResponse>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<AgreementResponse>> response) {
                        if (handleUserError(response)) {
                            // Null data, null content and an empty content list all end paging
                            // through listNoMore; only a non-empty page reaches listSuccess.
                            if(response.body().data== null
                                    || response.body().data.getContent() == null
                                    || response.body().data.getContent().size() <= 0)
                            {
                                mView.listNoMore();
                            }else {
                                mView.listSuccess(response.body().data.getContent());
                            }
                        }
                    }
                    @Override
                    public void onError(Response<LzyResponse<AgreementResponse>> response) {
                        if (handleError(response)) {
                            // A failed request also ends paging, so the list does not keep asking
                            // for more.
                            mView.listNoMore();
                        }
                    }
                });
    }
}
