/*
 * Serves the group report screen with two requests: a GET of per-salesperson report rows for a
 * group, and a POST that switches identity to another user. `date_type` is the only shared state;
 * the activity's tab sets it, and each list request reads it. Results return through `RpUserView`:
 * a non-empty list goes to `listSuccess`, and an empty list or an error goes to `listNoMore`.
 */
package com.elvatro.partner.activity.groupreport;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.User;
import com.elvatro.partner.model.UserReport;

import java.util.List;

public class UserReportListPresenter extends BasePresenter<RpUserView> {
    /**
     * Starts as "day" to match the activity's first tab; the only other value the activity sets is
     * "month".
     */
    private String date_type ="day";
    public void UserReportList(final User user, String group_id) {
        // Shows the loading state before the request is queued.
        ShowLoading();

        HttpParams params = new HttpParams();
        params.put("groupId", group_id);
        params.put("dateType", date_type);
        GetRequest<LzyResponse<List<UserReport>>> request = OkGo.<LzyResponse<List<UserReport>>>get("http://test.crm-rp-gateway.example/crm-rp/app/qp-report/saleUserReport")
                .params(params);

        request.execute(new Callback<LzyResponse<List<UserReport>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<UserReport>>> response) {
                if (handleUserError(response)) {
                    // A null or empty data list is treated as "no more" rather than passed on as
                    // rows, so an empty group gets the end-of-list state.
                    if (response.body().data != null && response.body().data.size() > 0)
                        mView.listSuccess(response.body().data);
                    else
                        mView.listNoMore();


                }
            }

            @Override
            public void onError(Response<LzyResponse<List<UserReport>>> response) {
                // Errors end in `listNoMore` only when `handleError` returns true.
                if (handleError(response)) {

                    mView.listNoMore();

                }
            }
        });
    }

    public void getUserInfo(String id) {
        ShowLoading();
        HashParams hp = new HashParams();
        // Sent as the JSON body field `targetUserId`; on success the returned user is handed to
        // `getUserInfoSuccess`.
        hp.put("targetUserId", id);
        PostRequest<LzyResponse<User>> request = OkGo.<LzyResponse<User>>post("http://test.crm-rp-gateway.example/crm-rp/app/rp-user/identity/switch")
                .upJson(hp.toJson());
        request.execute(new Callback<LzyResponse<User>>() {
            @Override
            public void onSuccess(Response<LzyResponse<User>> response) {
                if (handleUserError(response)) {
                    mView.getUserInfoSuccess(response.body().data);

                }
            }

            @Override
            public void onError(Response<LzyResponse<User>> response) {
                if (handleError(response)) {

                    // A failed identity switch is reported through `listNoMore`, the same callback
                    // used for an empty report.
                    mView.listNoMore();

                }
            }
        });
    }

    public String getDate_type() {
        return date_type;
    }

    public void setDate_type(String date_type) {
        this.date_type = date_type;
    }
}
