/*
 * Asks the server for the user's current sign-in status and passes it to the ShowQianDaoView,
 * which caches it and shows the floating view, or hides that view when the request fails.
 */
package com.elvatro.partner.activity.visit;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.QueryUserSignInVo;

public class VisitStatusPresenter extends BasePresenter<ShowQianDaoView> {
  /**
   *  获取拜访状态
   */
  public void getVisitStatus() {

    // Empty params: the request carries no filters.
    HttpParams params = new HttpParams();
    OkGo.<LzyResponse<QueryUserSignInVo>>get("http://test.gateway.example/crm-rp/app/visit/sign-in/store")
        .params(params)
        .execute(new Callback<LzyResponse<QueryUserSignInVo>>() {
          @Override public void onSuccess(final Response<LzyResponse<QueryUserSignInVo>> response) {
            if (handleUserError(response)) {
              // The data is forwarded as is, even if null, once handleUserError accepts the
              // response.
              mView.ShowVisitView(response.body().data);
            }
          }

          @Override
          public void onError(final Response<LzyResponse<QueryUserSignInVo>> response) {
            // On failure the status view is hidden, but only when a view is still attached.
            if (mView != null){
              mView.HideVisitView();
            }
          }
        });
  }
}
