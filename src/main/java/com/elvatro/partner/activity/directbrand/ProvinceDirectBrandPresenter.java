/*
 * Fetches brand comparison rows for the province name stored in provinceName. setProvinceName must
 * be called before getProvinceDirectBrandSuccess, because the request reads the field when it is
 * built. Results reach the list view the same way as the group list: a non-empty list goes to
 * listSuccess, and an empty list, a null list or a handled error ends in listNoMore.
 */
package com.elvatro.partner.activity.directbrand;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.DirectBrandData;

import java.util.List;

public class ProvinceDirectBrandPresenter extends BasePresenter<BaseMvpListView> {
    /**
     * Set by the activity from the group name it receives in its intent.
     */
    private String provinceName;

    public void getProvinceDirectBrandSuccess(){
        HttpParams params = new HttpParams();
        // The province name is the only query parameter.
        params.put("provinceName",provinceName);
        OkGo.<LzyResponse<List<DirectBrandData>>>get("http://test.gateway.example/crm-rp/app/brand-contrast/province/brand-contrast-info")
                .params(params)
                .execute(new Callback<LzyResponse<List<DirectBrandData>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<DirectBrandData>>> response) {
                        if (handleUserError(response)) {
                            // A null list and an empty list are both treated as no more data.
                            if(response.body().data!=null&&response.body().data.size()>0){
                                mView.listSuccess(response.body().data);
                            }else {
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<DirectBrandData>>> response) {
                        // listNoMore is called only when handleError returns true.
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * The value is kept until it is replaced and is read again on each query.
     */
    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
