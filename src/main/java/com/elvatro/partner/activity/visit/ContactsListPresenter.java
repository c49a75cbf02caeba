/*
 * Loads all contacts of one store with a single GET and reports the result to a BaseMvpListView. A
 * non-empty list goes to listSuccess, and a null or empty one goes to listNoMore. A transport
 * error also ends in listNoMore, but only when handleError returns true, so the list stops
 * waiting. There is no paging: the whole list arrives at once.
 */
package com.elvatro.partner.activity.visit;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ContactData;

import java.util.List;

public class ContactsListPresenter extends BasePresenter<BaseMvpListView> {

    public void getContactsList(String mStoreId) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("storeId", mStoreId);
        GetRequest<LzyResponse<List<ContactData>>> getRequest = OkGo.<LzyResponse<List<ContactData>>>get("http://test.crm-gateway.partner.example/crm-rp/app/contacts").params(params);
        getRequest.execute(new Callback<LzyResponse<List<ContactData>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<ContactData>>> response) {
                if (handleUserError(response)) {
                    // A null list and an empty list are handled the same way, so the view is never
                    // given a null list.
                    if (response.body().data != null && response.body().data.size() > 0) {
                        mView.listSuccess(response.body().data);
                    } else {
                        mView.listNoMore();
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<ContactData>>> response) {
                if (handleError(response)) {
                    mView.listNoMore();
                }
            }
        });
    }
}
