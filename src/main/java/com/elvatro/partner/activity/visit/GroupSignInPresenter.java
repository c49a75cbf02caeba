/*
 * Fetches group-level follow-up report lists and hands them to a GroupSignInView. Each request
 * method shows loading, builds query parameters from the group id plus one of the presenter's own
 * filter fields, and issues an asynchronous GET. Its callback returns early when handleUserError
 * or handleError yields false; otherwise it delivers the data or signals an empty list. SignIn
 * reads statisticsType while both accompany requests read type, so the matching setter has to run
 * before the request for a new filter to apply.
 */
package com.elvatro.partner.activity.visit;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.QueryFollowVo;

import java.util.ArrayList;
import java.util.List;

public class GroupSignInPresenter extends BasePresenter<GroupSignInView> {

    /**
     * Sent as the statisticsType query parameter by SignIn; the inline note lists "month" and
     * "day" as its values.
     */
    private String statisticsType = "month";//  month 月统计 / day 日统计
    /**
     * Sent as the "type" parameter by both accompany requests; starts as "month" and changes only
     * through setType.
     */
    private String type = "month";

    public void SignIn(String groupId) {
        ShowLoading();
        HttpParams hashMap = new HttpParams();
        hashMap.put("groupId", groupId);
        hashMap.put("statisticsType", statisticsType);
        OkGo.<LzyResponse<List<QueryFollowVo>>>get("http://test.crm-rp-gateway.example/crm-rp/app/visit/follow/report").params(hashMap).execute(new Callback<LzyResponse<List<QueryFollowVo>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<QueryFollowVo>>> response) {
                if (!handleUserError(response)) return;
                // A null or empty list goes to listNoMore instead of listSuccess, so this request
                // never hands the view an empty list.
                if (response.body().data == null || response.body().data.size() == 0) {
                    mView.listNoMore();
                    return;
                }
                mView.listSuccess(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<List<QueryFollowVo>>> response) {
                // After a failed request, the view is told there is nothing more to load, but only
                // if handleError lets processing continue.
                if (!handleError(response)) return;
                mView.listNoMore();
            }
        });
    }

    public void GetAccompany(String groupId) {
        ShowLoading();
        HttpParams hashMap = new HttpParams();
        hashMap.put("groupId", groupId);
        hashMap.put("type", type);
        OkGo.<LzyResponse<List<QueryFollowVo>>>get("http://test.crm-rp-gateway.example/crm-rp/app/visit/follow/group/accompany-report").params(hashMap).execute(new Callback<LzyResponse<List<QueryFollowVo>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<QueryFollowVo>>> response) {
                if (!handleUserError(response)) return;
                if (response.body().data == null || response.body().data.size() == 0) {
                    mView.listNoMore();
                    return;
                }
                mView.listSuccess(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<List<QueryFollowVo>>> response) {
                if (!handleError(response)) return;
                mView.listNoMore();
            }
        });
    }

    /**
     * position is not sent to the server; the callback captures it and passes it back with the
     * result, so the caller can match the list to the row that asked.
     */
    public void GetPersonAccompany(String groupId, int position) {
        ShowLoading();
        HttpParams hashMap = new HttpParams();
        hashMap.put("groupId", groupId);
        hashMap.put("type", type);
        OkGo.<LzyResponse<ArrayList<QueryFollowVo>>>get("http://test.crm-rp-gateway.example/crm-rp/app/visit/follow/person/accompany-report").params(hashMap).execute(new Callback<LzyResponse<ArrayList<QueryFollowVo>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<QueryFollowVo>>> response) {
                if (!handleUserError(response)) return;
                // Unlike the other two requests, an empty result here returns silently without
                // listNoMore, while a failure in onError still calls it.
                if (response.body().data == null || response.body().data.size() == 0) {
                    return;
                }
                mView.getPersonSuccess(response.body().data,position);
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<QueryFollowVo>>> response) {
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

    private String signType = "1";

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
