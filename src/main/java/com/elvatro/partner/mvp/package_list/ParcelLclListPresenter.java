/*
 * Loads pages of a merged shipment's parcels and fetches an email address for later use. Each page
 * request sends the merge code, the page number and a fixed size of 20. A non-empty page goes to
 * listSuccess, while an empty page, null data or a handled error ends paging through listNoMore.
 * The email request only fills a field, which callers read later through getEmail.
 */
package com.elvatro.partner.mvp.package_list;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.MergePackageVO;

import java.util.List;

public class ParcelLclListPresenter extends BasePresenter<BaseMvpListView>{

    /**
     * Stays empty until requestQpEmail succeeds; a failed request leaves the previous value in
     * place.
     */
    private String email = "";

    //散货明细
    public void MergePackageList(int page, String mergeCode) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("size", 20);
        params.put("mergeCode", mergeCode);
        OkGo.<LzyResponse<List<MergePackageVO>>>get("http://test.gateway.example/crm-rp/app/package/merge-detail").params(params)
                .execute(new Callback<LzyResponse<List<MergePackageVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<MergePackageVO>>> response) {
                        if(handleUserError(response)){
                            // Null and zero-size data both count as the end of the list, so the
                            // view never receives an empty list through listSuccess.
                            if(response.body().data != null && response.body().data.size() > 0){
                                mView.listSuccess(response.body().data);
                            }else{
                                mView.listNoMore();
                            }

                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<MergePackageVO>>> response) {
                        if(handleError(response)){
                            mView.listNoMore();
                        }

                    }
                });
    }


    //获取邮箱
    public void requestQpEmail() {

        HttpParams params = new HttpParams();
        OkGo.<LzyResponse<String>>get("http://test.gateway.example/crm-rp/app/rp-user/qp-email").params(params)
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if(handleUserError(response)){
                            // Stores the address without a null check; callers must wait for this
                            // asynchronous response before getEmail returns it.
                            setEmail(response.body().data);
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);

                    }
                });

    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
