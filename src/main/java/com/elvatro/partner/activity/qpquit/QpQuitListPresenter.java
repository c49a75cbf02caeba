/*
 * Fetches one page of quit applications and reports it back to the list view. The status filter
 * lives in quitStatus, which the activity's tabs set before a refresh. It is sent along with the
 * page, a fixed size of 10 and the keyword. Results go to listSuccess, while an empty page, null
 * data or a handled error go to listNoMore.
 */
package com.elvatro.partner.activity.qpquit;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.PageBaseEntity;
import com.elvatro.partner.model.QpQuitListReponse;

public class QpQuitListPresenter extends BasePresenter<BaseMvpListView> {
    /**
     * Null until setQuitStatus is called; the all tab sets an empty string rather than null.
     */
    private String quitStatus;

    /**
     * 获取退出申请单列表
     */
    public void QpQuitList(int page, String KeyWord) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("quitStatus", quitStatus);
        params.put("page", page);
        // Every request asks for pages of 10.
        params.put("size", "10");
        params.put("keyword", KeyWord);

        OkGo.<LzyResponse<PageBaseEntity<QpQuitListReponse.ContentBean>>>get("http://test.crm-rp-gateway.example/crm-rp/app/quit-apply/list")//
                .params(params)//
                .execute(new Callback<LzyResponse<PageBaseEntity<QpQuitListReponse.ContentBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PageBaseEntity<QpQuitListReponse.ContentBean>>> response) {
                        // Continues only when handleUserError returns true; otherwise this
                        // callback gives the view neither listSuccess nor listNoMore.
                        if (handleUserError(response)) {
                            // Null data and an empty content list both end up at listNoMore, so
                            // listSuccess never receives an empty list.
                            if (response.body().data == null || response.body().data.getContent().size() == 0) {
                                mView.listNoMore();
                                return;
                            } else {
                                mView.listSuccess(response.body().data.getContent());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<PageBaseEntity<QpQuitListReponse.ContentBean>>> response) {
                        // A handled error reaches the view the same way as an empty page.
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }


    public String getQuitStatus() {
        return quitStatus;
    }

    public void setQuitStatus(String quitStatus) {
        this.quitStatus = quitStatus;
    }
}
