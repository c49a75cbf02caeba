/*
 * Holds the Duang list's search filters and fetches one page of messages per call, reporting the
 * rows or the end of the list to the bound list view. keyWord and type persist between calls, so a
 * filter set by the activity applies to every later page until it is changed again.
 */
package com.elvatro.partner.activity.duang;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.DuangListModel;
import com.elvatro.partner.model.User;

public class DuangListPresenter extends BasePresenter<BaseMvpListView> {
    /**
     * Starts empty, so the first request sends an empty title.
     */
    private String keyWord = "";

    /**
     * Defaults to "5", the type the activity assigns to its first tab.
     */
    private String type = "5";

    //消息列表
    public void getDuangList(User user, int page) {
        // Shown before the request starts; the callbacks leave any hiding to the base presenter's
        // helpers.
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("userId", user.getUserId());
        params.put("pageNum", page);
        // Page size is fixed at 20; only the page number varies between calls.
        params.put("pageSize", 20);
        params.put("title", keyWord);
        params.put("typeId", type);
        params.put("channelCode", "RP");
        OkGo.<LzyResponse<DuangListModel>>get("http://test.crm-gateway.example/rs-java/duang/rs/query")
                .params(params)
                .execute(new Callback<LzyResponse<DuangListModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<DuangListModel>> response) {
                        if (handleUserError(response)) {
                            // A null body data, a null content list, or an empty one are all
                            // reported as no more rows, so an empty page ends loading.
                            if (response.body().data != null && response.body().data.getContent() != null && response.body().data.getContent().size() > 0) {
                                mView.listSuccess(response.body().data.getContent());
                            } else {
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<DuangListModel>> response) {
                        if (handleError(response)) {
                            // The view hears listNoMore only when handleError returns true.
                            mView.listNoMore();
                        }
                    }
                });
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
