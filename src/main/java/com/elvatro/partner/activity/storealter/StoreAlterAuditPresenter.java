/*
 * Holds the list filters for the review screen and turns them into a paged GET request for
 * store-modification applications. The activity changes filters through the setters and then calls
 * StoreAlterAudit with a page number. The reply reaches the view either as a page of rows or as a
 * no-more signal. Filters persist across calls for the presenter's lifetime.
 */
package com.elvatro.partner.activity.storealter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.PageBaseEntity;
import com.elvatro.partner.model.StoreAlterResponse;
import com.elvatro.partner.utils.DateUtil;

public class StoreAlterAuditPresenter extends BasePresenter<StoreAlterListView> {
    /**
     * Empty means no status filter; the tabs set "1", "2" or "3".
     */
    private String reviewStatus = "";
    /**
     * Changed only through setStoresName; the review screen filters by name through search
     * instead.
     */
    private String storesName;
    private String search;
    /**
     * The initial range comes from DateUtil and is shown in the activity's date label until the
     * picker replaces it.
     */
    private String startTime = DateUtil.getFirstDayOfMonth();
    private String endTime = DateUtil.getCurrentDate2();
    /**
     * Sent with every request; the review screen never changes it.
     */
    private String submitType = "my";
    public void StoreAlterAudit(final int page) {
        HttpParams params = new HttpParams();
        params.put("reviewStatus", reviewStatus);
        params.put("storesName", storesName);
        params.put("search", search);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("submitType", submitType);
        params.put("page", page);
        // Each page holds 10 rows; the page number comes from the caller.
        params.put("size", 10);
        OkGo.<LzyResponse<PageBaseEntity<StoreAlterResponse.ContentBean>>>get("http://test.crm-gateway.example/crm-rp/app/store-modify-apply/my-tasks")
                .params(params).execute(new Callback<LzyResponse<PageBaseEntity<StoreAlterResponse.ContentBean>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<PageBaseEntity<StoreAlterResponse.ContentBean>>> response) {
                // The content is checked only when handleUserError accepts the response; a null
                // data or an empty content list reports listNoMore, otherwise the rows go to
                // listSuccess.
                if (handleUserError(response)) {
                    if (response.body().data == null || response.body().data.getContent().size() == 0) // 空数据
                        mView.listNoMore();
                    else
                        mView.listSuccess(response.body().data.getContent());
                }
            }

            @Override
            public void onError(Response<LzyResponse<PageBaseEntity<StoreAlterResponse.ContentBean>>> response) {
                // When handleError allows it, a failed request is also reported as listNoMore, so
                // the list stops loading.
                if (handleError(response)) {
                    mView.listNoMore();
                }
            }
        });
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getStoresName() {
        return storesName;
    }

    public void setStoresName(String storesName) {
        this.storesName = storesName;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }
}
