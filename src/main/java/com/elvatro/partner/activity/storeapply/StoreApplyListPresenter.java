/*
 * Keeps the filter state for both store application lists and fetches one page at a time with an
 * OkGo GET request. The activities change status, storeName, the dates and reqType through the
 * setters and then refresh, so each request carries the values last set. Results go to the view as
 * listSuccess for a non-empty page and as listNoMore otherwise.
 */
package com.elvatro.partner.activity.storeapply;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.StoreApplyReponse;
import com.elvatro.partner.utils.DateUtil;

public class StoreApplyListPresenter extends BasePresenter<BaseMvpListView> {
    /**
     * Null until a search dialog confirms. After that, an empty string means the user cleared the
     * field.
     */
    private String storeName;
    /**
     * Sent as storeApplyStatus. It is empty by default and the tab listeners set it to "", "0",
     * "1", "2" or "-1".
     */
    private String status = "";
    /**
     * Default range is the first day of the current month through the current date, as given by
     * DateUtil. Both ends are shared by every later request until the date picker replaces them.
     */
    private String startTime = DateUtil.getFirstDayOfMonth();

    private String endTime = DateUtil.getCurrentDate2();

    /**
     * "0" by default. StoreApplyListMActivity sets "1" in init, and the "rp" role panel toggles
     * between the two.
     */
    private String reqType = "0";

    /**
     * Shows the loading state, then requests the given page using every current filter field as a
     * query parameter.
     */
    public void StoreApplyList(int page) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("storeApplyStatus", status);
        params.put("storeName", storeName);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("reqType", reqType);
        params.put("page", page);
        // Page size is fixed at 10 and is independent of the page number passed in.
        params.put("size", "10");
        OkGo.<LzyResponse<StoreApplyReponse>>get("https://test.crm-rp-gateway.example/crm-rp/app/store-apply/my-tasks/or/list").params(params).execute(new Callback<LzyResponse<StoreApplyReponse>>() {
            @Override
            public void onSuccess(Response<LzyResponse<StoreApplyReponse>> response) {
                // Rows are delivered only when handleUserError accepts the response.
                if (handleUserError(response)) {
                    // A null body or an empty content list ends paging with listNoMore. Otherwise
                    // the rows are handed to listSuccess.
                    if (response.body().data == null || response.body().data.getContent().size() == 0) {
                        mView.listNoMore();
                    } else {
                        mView.listSuccess(response.body().data.getContent());
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<StoreApplyReponse>> response) {
                // When handleError accepts a failed request, paging is also stopped with
                // listNoMore.
                if (handleError(response)) {
                    mView.listNoMore();
                }
            }
        });
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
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

    public String getReqType() {
        return reqType;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }
}
