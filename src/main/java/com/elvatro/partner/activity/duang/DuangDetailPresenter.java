/*
 * Makes the two network calls for the message detail screen: a GET for the message detail and a
 * JSON POST that marks it as read. Both call ShowLoading first and report back through
 * DuangDetailView. On error they pass only to handleError, so the view gets no callback.
 */
package com.elvatro.partner.activity.duang;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.DuangDetailModel;
import com.elvatro.partner.model.User;

public class DuangDetailPresenter extends BasePresenter<DuangDetailView> {
    public void getDuangDetail(User user, String messageId) {
        ShowLoading();
        // The query string is built by plain concatenation, with userId and messageId inserted
        // unencoded and channelCode fixed to "RP".
        OkGo.<LzyResponse<DuangDetailModel>>get("http://test.gateway.example/rs-java/duang/rs/query/detail/" + "?userId=" + user.getUserId() + "&messageId=" + messageId + "&channelCode=RP")
                .execute(new Callback<LzyResponse<DuangDetailModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<DuangDetailModel>> response) {
                        if (handleUserError(response)) {
                            // The body's data goes to the view only when handleUserError returns
                            // true.
                            mView.getDuangSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<DuangDetailModel>> response) {
                        handleError(response);
                    }
                });
    }

    public void confirmOK(User user,String messageId){
        ShowLoading();
        // The confirmation body carries the same three fields as the detail query, sent as JSON.
        HashParams hashMap = new HashParams();
        hashMap.put("userId", user.getUserId());
        hashMap.put("messageId", messageId);
        hashMap.put("channelCode", "RP");

        PostRequest<LzyResponse<Object>> post = OkGo.post("http://test.gateway.example/rs-java/duang/rs/confirmJson");
        post.upJson(hashMap.toJson())
                .execute(new Callback<LzyResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        if (handleUserError(response)) {
                            // The progress indicator is hidden before the view is told the
                            // confirmation succeeded.
                            mView.showProgressUI(false);
                            // The text passed on is the Response's message(), not anything read
                            // from the body.
                            mView.confirmSuccess(response.message());
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Object>> response) {
                        handleError(response);
                    }
                });
    }
}
