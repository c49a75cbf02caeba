/*
 * Feeds a paged list of after-sale service orders and the key-value options passed to
 * getServiceTabSuccess. serviceListBySmiId posts a JSON query with filters and a page number. It
 * reports either a non-empty page through listSuccess or the end of data through listNoMore.
 * serviceTab loads the options with a GET.
 */
package com.elvatro.partner.mvp.after;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.JsonCallback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.PageBaseEntity;
import com.elvatro.partner.model.SelectKVData;
import com.elvatro.partner.model.ServiceListModel;
import com.elvatro.partner.model.User;

import java.util.ArrayList;

public class ServiceListPresenter extends BasePresenter<ServiceListView> {

    /**
     * The request filters by the storeUserId parameter, not by a smi id. The token goes under
     * access_token here, whereas serviceTab sends it as token.
     */
    public void serviceListBySmiId(User user,String orderType,String storeUserId,int page,String searchText,String startTime,String endTime){
        HashParams hashParams = new HashParams();
        hashParams.put("user_id", user.getUserId());
        hashParams.put("access_token", user.getAccess_token());
        // orderType is wrapped in a one-element array, so the body carries a list even for a
        // single type.
        hashParams.put("orderType", new String[]{orderType});
        hashParams.put("storeUserId",storeUserId);
        hashParams.put("page", page);
        // Page size is fixed at 20; the caller supplies page, and each request asks for 20
        // entries.
        hashParams.put("size", 20);
        hashParams.put("keyWord",searchText);
        hashParams.put("startTime",startTime);
        hashParams.put("endTime",endTime);
        OkGo.<LzyResponse<PageBaseEntity<ServiceListModel>>>post("http://test.crm-rp-gateway.example/crm-mobile/after-sale-order/v1/list")
                .upJson(hashParams.toJson())
                .execute(new Callback<LzyResponse<PageBaseEntity<ServiceListModel>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PageBaseEntity<ServiceListModel>>> response) {
                        if(handleUserError(response)){
                            // A null body, null content or empty content all end paging. For
                            // example, a page returning 0 items calls listNoMore instead of
                            // calling listSuccess with an empty list.
                            if (response.body().data!=null && response.body().data.getContent()!=null && response.body().data.getContent().size()>0){
                                mView.listSuccess(response.body().data.getContent());
                            }else {
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<PageBaseEntity<ServiceListModel>>> response) {
                       // A failed request also ends paging when handleError returns true, so the
                       // view is told there is no more data.
                       if (handleError(response)){
                           mView.listNoMore();
                       }
                    }
                });
    }
    public void serviceTab(User user){
        ShowLoading();
        HttpParams params=new HttpParams();
        params.put("user_id",user.getUserId());
        params.put("token",user.getAccess_token());
        OkGo.<LzyResponse<ArrayList<SelectKVData>>>get("http://test.crm-rp-gateway.example/crm-mobile/after-sale-order/v1/getEnumList")
                .params(params)
                .execute(new JsonCallback<LzyResponse<ArrayList<SelectKVData>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<SelectKVData>>> response) {
                        if (handleUserError(response)){
                            mView.getServiceTabSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<SelectKVData>>> response) {
                        handleError(response);
                    }
                });
    }
}
