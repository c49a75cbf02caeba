/*
 * Fetches one page of the user's submitted applications as a JSON POST. The filter combines a
 * status set beforehand through setStatus and a keyword passed on each call. Results go to a
 * BaseMvpListView as either a list of rows or an end-of-list signal.
 */
package com.elvatro.partner.activity.qpapply;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.QpApplyReponse;

public class QpApplyListPresenter extends BasePresenter<BaseMvpListView> {

    /**
     * The tabs set "" for all and otherwise "0", "1" or "-1"; it is null until setStatus is first
     * called.
     */
    private String status;

    public void QpApplyList(int page,String keyWord) {
        ShowLoading();

        HashParams params = new HashParams();
        params.put("status", status);
        params.put("page", page);
        // Page size is fixed at ten and sent as a string, while page is sent as an int.
        params.put("size", "10");
        params.put("keyword", keyWord);
        String url = "https://test.crm-rp-gateway.example/crm-rp/app/qp-apply/my-submission" ;
        OkGo.<LzyResponse<QpApplyReponse>>post(url)
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<QpApplyReponse>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<QpApplyReponse>> response) {
                        if (handleUserError(response)) {
                            // A null body data, a null content list or an empty content list all
                            // lead to listNoMore, so an empty first page reports no more rows
                            // instead of an empty list.
                            if (response.body().data != null && response.body().data.getContent() != null && response.body().data.getContent().size() > 0) {
                                mView.listSuccess(response.body().data.getContent());
                            } else {
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<QpApplyReponse>> response) {
                        // On failure, listNoMore is called only when handleError returns true, so
                        // the list also stops asking for pages in that case.
                        if (handleError(response))
                            mView.listNoMore();
                    }
                });
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
