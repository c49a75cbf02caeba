/*
 * Requests the settlement invoice application list with a parameterless GET and reports the result
 * to a list view. A non-empty list goes to listSuccess. A null or empty list, or an error that
 * handleError accepts, both end in listNoMore, so the view gets the same signal for "nothing
 * there" and for a handled failure.
 */
package com.elvatro.partner.activity.invoice;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.SettleInvoiceVo;

import java.util.ArrayList;

public class MyInvoiceListPresenter extends BasePresenter<BaseMvpListView> {

    public void getMyInvoiceList() {
        HttpParams params = new HttpParams();
        OkGo.<LzyResponse<ArrayList<SettleInvoiceVo>>>get("http://gateway.example/crm-rp/app/settle-invoice/apply/list")
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<SettleInvoiceVo>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<SettleInvoiceVo>>> response) {
                        if (handleUserError(response)) {
                            //返回为空则视为没有更多数据
                            int size = response.body().data==null ? 0:response.body().data.size();
                            if (size > 0) {
                                mView.listSuccess(response.body().data);
                            } else {
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<SettleInvoiceVo>>> response) {
                        if(handleError(response)) mView.listNoMore();
                    }
                });

    }
}
