/*
 * Fetches the group list with a parameterless GET and reports it to the list view. A non-empty
 * list goes to listSuccess. An empty or null list, or an error that handleError lets through, ends
 * in listNoMore so the list stops loading.
 */
package com.elvatro.partner.activity.directbrand;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.RpGroup;

import java.util.List;

public class DirectBrandPresenter extends BasePresenter<BaseMvpListView> {
    public void getDirectBrandSuccess(){
        // No parameters are added, so every call requests the same full list.
        HttpParams params = new HttpParams();
        OkGo.<LzyResponse<List<RpGroup>>>get("http://test.gateway.example/crm-rp/app/rp-user/province/groups")
                .params(params)
                .execute(new Callback<LzyResponse<List<RpGroup>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<RpGroup>>> response) {
                        if (handleUserError(response)) {
                            // A null list and an empty list are handled the same way, as no more
                            // data.
                            if(response.body().data!=null&&response.body().data.size()>0){
                                mView.listSuccess(response.body().data);
                            }else {
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<RpGroup>>> response) {
                        // listNoMore is called only when handleError returns true.
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }
}
