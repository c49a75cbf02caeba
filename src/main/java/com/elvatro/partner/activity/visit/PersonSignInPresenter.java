/*
 * Loads one group's per-person sign-in report for PersonSignInActivity through a generic
 * BaseMvpListView. SignIn sends the group id with the current statisticsType, so setStatisticsType
 * must run before SignIn for a period change to apply. Results go to listSuccess. A null or empty
 * list ends in listNoMore, and so does a failure that handleError lets through.
 */
package com.elvatro.partner.activity.visit;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.QueryFollowPersonVo;

import java.util.List;

public class PersonSignInPresenter extends BasePresenter<BaseMvpListView> {
    /**
     * Starts as "month"; the activity's tabs switch it between "month" and "day".
     */
    private String statisticsType = "month";//  month 月统计 / day 日统计

    public void SignIn(String groupId) {
        ShowLoading();
        HttpParams hashMap = new HttpParams();
        hashMap.put("groupId", groupId);
        hashMap.put("statisticsType", statisticsType);
        OkGo.<LzyResponse<List<QueryFollowPersonVo>>>get("http://test.crm-rp-gateway.example/crm-rp/app/visit/follow/personReport").params(hashMap).execute(new Callback<LzyResponse<List<QueryFollowPersonVo>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<QueryFollowPersonVo>>> response) {
                // When handleUserError returns false, the response is dropped without touching the
                // view.
                if (!handleUserError(response)) return;
                if (response.body().data == null || response.body().data.size() == 0) {
                    mView.listNoMore();
                    return;
                }
                mView.listSuccess(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<List<QueryFollowPersonVo>>> response) {
                if (!handleError(response)) return;
                mView.listNoMore();
            }
        });
    }

    public String getStatisticsType() {
        return statisticsType;
    }

    public void setStatisticsType(String statisticsType) {
        this.statisticsType = statisticsType;
    }
}
