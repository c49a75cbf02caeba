/*
 * Fetches the sales report rows for one group in a single unpaged request, using the day or month
 * period chosen by the activity. date_type starts as "day", the period of the activity's first
 * tab, and keeps its value across calls until setDate_type changes it.
 */
package com.elvatro.partner.activity.groupreport;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.GroupReport;
import com.elvatro.partner.model.User;

import java.util.List;

public class GroupReportListPresenter extends BasePresenter<BaseMvpListView<GroupReport>> {
    private String date_type = "day";

    public void GroupReportList(User user, String group_id) {
        // Shown before the request starts; the callbacks leave any hiding to the base presenter's
        // helpers.
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("groupId", group_id);
        params.put("dateType", date_type);
        OkGo.<LzyResponse<List<GroupReport>>>get("http://test.crm-gateway.example/crm-rp/app/qp-report/saleGroupReport")
                .params(params)
                .execute(new Callback<LzyResponse<List<GroupReport>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<GroupReport>>> response) {
                        if (handleUserError(response)) {
                            // Null data and an empty list both end in listNoMore, so a group with
                            // no sub-groups shows no rows.
                            if (null != response.body().data && response.body().data.size() > 0) {
                                mView.listSuccess(response.body().data);
                            } else {
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<GroupReport>>> response) {
                        if(handleError(response)){
                            // Reached only when handleError returns true.
                            mView.listNoMore();
                        }
                    }
                });
    }

    public String getDate_type() {
        return date_type;
    }

    /**
     * The activity passes only "day" or "month"; the value takes effect on the next
     * GroupReportList call.
     */
    public void setDate_type(String date_type) {
        this.date_type = date_type;
    }
}
