package com.elvatro.partner.activity.dayranking;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.DayRankingData;

/**
 * Loads a ranking list for a day or a month from two endpoints that take the same groupId,
 * queryType and fieldCode parameters. A response with data goes to GetDataSuccess. When the body
 * has no data, or handleError returns true on failure, the view gets listNoMore so its list can
 * stop loading. isProvinceGroup is only stored for callers and is sent in neither request.
 */
public class DayRankingPresenter extends BasePresenter<DayRankingView> {
    public String getIsProvinceGroup() {
        return isProvinceGroup;
    }

    public void setIsProvinceGroup(String isProvinceGroup) {
        this.isProvinceGroup = isProvinceGroup;
    }

    private String isProvinceGroup;

    public void getDayRanking(String groupId, String queryType, String fieldCode) {
        HttpParams params = new HttpParams();
        params.put("groupId", groupId);
        params.put("queryType", queryType);
        // fieldCode is passed through unchanged, as given by the caller.
        params.put("fieldCode", fieldCode);
        OkGo.<LzyResponse<DayRankingData>>get("http://test.gateway.example/crm-rp/app/day/ranking/list").params(params).execute(new Callback<LzyResponse<DayRankingData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<DayRankingData>> response) {
                // When handleUserError rejects the response, neither GetDataSuccess nor listNoMore
                // is called.
                if (handleUserError(response)) {
                    if (response.body().data != null) {
                        mView.GetDataSuccess(response.body().data);
                    } else {
                        // A null payload is treated as the end of the list, not as an error.
                        mView.listNoMore();
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<DayRankingData>> response) {
                // The list is ended only when handleError returns true; otherwise the view is not
                // told.
                if (handleError(response))
                    mView.listNoMore();
            }
        });
    }
    /**
     * Same as getDayRanking apart from the month list path.
     */
    public void getMonthRanking(String groupId, String queryType, String fieldCode) {
        HttpParams params = new HttpParams();
        params.put("groupId", groupId);
        params.put("queryType", queryType);
        params.put("fieldCode", fieldCode);
        OkGo.<LzyResponse<DayRankingData>>get("http://test.gateway.example/crm-rp/app/month/ranking/list").params(params).execute(new Callback<LzyResponse<DayRankingData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<DayRankingData>> response) {
                if (handleUserError(response)) {
                    if (response.body().data != null) {
                        mView.GetDataSuccess(response.body().data);
                    } else {
                        mView.listNoMore();
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<DayRankingData>> response) {
                if (handleError(response))
                    mView.listNoMore();
            }
        });
    }

}
