/*
 * Loads the full group list in one GET request with no parameters, after ShowLoading. It hands the
 * decoded list to GroupTextView.GetGroupTextSuccess once handleUserError accepts the response and
 * passes failures to handleError.
 */
package com.elvatro.partner.activity.qpapply;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.GroupText;

import java.util.List;

public class GetGroupListPresenter extends BasePresenter<GroupTextView> {

    public void GetAllGroupList() {
        ShowLoading();
        String url = "https://test.crm-rp-gateway.example/crm-rp/app/rp-user/groups" ;
        OkGo.<LzyResponse<List<GroupText>>>get(url)
                .execute(new Callback<LzyResponse<List<GroupText>>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<GroupText>>> response) {
                        if (handleUserError(response)) {
                            // The data is passed on unchecked, so a null or empty list reaches the
                            // view as is and the view has to cope with it.
                            mView.GetGroupTextSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<GroupText>>> response) {
                        handleError(response);
                    }
                });
    }

}
