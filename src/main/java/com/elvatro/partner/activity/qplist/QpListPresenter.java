/*
 * Holds the list query state and fetches one page of Qp users per call. That state is the keyword,
 * the excluded ids and the resigned filter. QpListActivity sets these through the setters before
 * calling QpList. Each request sends whatever values are current at that moment. A page with no
 * content tells the view there is nothing more to load. Otherwise its entries are passed to
 * listSuccess.
 */
package com.elvatro.partner.activity.qplist;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.QpReponse;

public class QpListPresenter extends BasePresenter<BaseMvpListView> {
    private String keyword;
    //需要过滤的企拍ID列表。
    private String excludeQpUserIds;
    //是否过滤已离职企拍。
    private boolean filterResigned;

    //查询企拍列表。
    public void QpList(int page) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("keyword", keyword);
        params.put("page", page);
        // Fixed page size of 20 entries per request.
        params.put("size", 20);
        params.put("excludeQpUserIds", excludeQpUserIds);
        params.put("filterResigned", filterResigned);
        //查询企拍列表。
        OkGo.<LzyResponse<QpReponse>>get("https://test.crm-rp-gateway.example/crm-rp/app/qp/list").params(params).execute(new Callback<LzyResponse<QpReponse>>() {
            @Override
            public void onSuccess(Response<LzyResponse<QpReponse>> response) {
                if (handleUserError(response)) {
                    // A null data block and an empty content list both end paging the same way.
                    if (response.body().data == null || response.body().data.getContent().size() == 0) {
                        mView.listNoMore();
                    } else {
                        mView.listSuccess(response.body().data.getContent());
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<QpReponse>> response) {
                // Paging is ended only when handleError returns true.
                if (handleError(response)) {
                    mView.listNoMore();
                }
            }
        });
    }

    public String getExcludeQpUserIds() {
        return excludeQpUserIds;
    }

    public void setExcludeQpUserIds(String excludeQpUserIds) {
        this.excludeQpUserIds = excludeQpUserIds;
    }

    public boolean isFilterResigned() {
        return filterResigned;
    }

    public void setFilterResigned(boolean filterResigned) {
        this.filterResigned = filterResigned;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
