/*
 * Fetches the child groups of a group by an HTTP GET with groupId as a query parameter and passes
 * the list to the bound SelectGroupView. Transport failures go through handleError.
 */
package com.elvatro.partner.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.GroupReport;

import java.util.ArrayList;

public class SelectGroupPresenter extends BasePresenter<SelectGroupView> {
    public void getNextGroup(String groupId){
        HttpParams params = new HttpParams();
        params.put("groupId",groupId);
        OkGo.<LzyResponse<ArrayList<GroupReport>>>get("https://test.crm-gateway.example/crm-rp/app/group/cascade/list")
                .params(params).execute(new Callback<LzyResponse<ArrayList<GroupReport>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<GroupReport>>> response) {
                // handleUserError returns true only when the view is attached and the business
                // code is 200, so mView is non-null here.
                if (handleUserError(response))
                    mView.getNextGroupList(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<GroupReport>>> response) {
                handleError(response);
            }
        });
    }
}
