/*
 * Holds the filter state for the store modification list and turns it into one paged POST request.
 * The activity calls the setters before a refresh. StoreAlterList reads every field at call time
 * and sends them as a JSON body with the page number and a fixed page size of 10. A successful
 * reply with no data or an empty content list ends paging through listNoMore; otherwise the rows
 * go to listSuccess.
 */
package com.elvatro.partner.activity.storealter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.StoreAlterResponse;
import com.elvatro.partner.utils.DateUtil;

public class StoreAlterListPresenter  extends BasePresenter<StoreAlterListView> {

    private String search;
    /**
     * Empty means no status filter; the activity's tabs set "1", "2", "3" or "-1".
     */
    private String reviewStatus = "";
    private String storesName;
    /**
     * Start and end default to DateUtil values and fill the activity's date label before any pick.
     */
    private String startTime = DateUtil.getFirstDayOfMonth();
    private String endTime = DateUtil.getCurrentDate2();
    /**
     * Stays "my" unless the role panel chooses "salesman".
     */
    private String submitType = "my";

    public void StoreAlterList(int currentPage) {
        HashParams hashParams = new HashParams();
        hashParams.put("reviewStatus", reviewStatus);
        hashParams.put("storesName", storesName);
        hashParams.put("search", search);
        hashParams.put("startTime", startTime);
        hashParams.put("endTime", endTime);
        hashParams.put("submitType", submitType);
        hashParams.put("page", currentPage);
        hashParams.put("size", 10);
        PostRequest<LzyResponse<StoreAlterResponse>> request = OkGo
                .<LzyResponse<StoreAlterResponse>>post("https://test.crm-rp-gateway.example/crm-rp/app/store-modify-apply/list")
                .upJson(hashParams.toJson());
        request.execute(new Callback<LzyResponse<StoreAlterResponse>>() {
            @Override
            public void onSuccess(Response<LzyResponse<StoreAlterResponse>> response) {
                // When handleUserError returns false the reply is dropped and neither list
                // callback runs.
                if(!handleUserError(response)){
                    return;
                }
                // Null data and zero rows are treated alike, as the end of the list.
                if(response.body().data == null || response.body().data.getContent().size()==0){
                    mView.listNoMore();
                }else{
                    mView.listSuccess(response.body().data.getContent());
                }
            }

            @Override
            public void onError(Response<LzyResponse<StoreAlterResponse>> response) {
                handleError(response);
            }
        });

    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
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
