/*
 * Loads the group list, and the member list of one group, with GET requests and hands each
 * non-null result to the GroupView. The last group list received is kept in a field that
 * getGroupNewList and setGroupNewList read and replace. Each success is gated by handleUserError,
 * and errors go to handleError. A response with null data calls nothing on the view and leaves the
 * cached list unchanged.
 */
package com.elvatro.partner.activity.report;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.GroupTextNew;
import com.elvatro.partner.model.SalerTextNew;

import java.util.ArrayList;
import java.util.List;

public class GroupTextPresenter extends BasePresenter<GroupView> {

    /**
     * Empty until the first successful group load; afterwards it is the response's own list, not a
     * copy.
     */
    private List<GroupTextNew> groupNewList = new ArrayList<>();

    public void GetNewGroupList() {
        HttpParams params = new HttpParams();
        // Sent with no query parameters.
        GetRequest<LzyResponse<List<GroupTextNew>>> request = OkGo.get("http://test.gateway.example/crm-rp/app/group/list");
        request.params(params)
                .execute(new Callback<LzyResponse<List<GroupTextNew>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<GroupTextNew>>> response) {
                        if (handleUserError(response)) {
                            // On null data the previous list stays cached and the view gets no
                            // callback.
                            if (response.body().data != null) {
                                groupNewList = response.body().data;
                                mView.GetGroupTextSuccess(response.body().data);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<GroupTextNew>>> response) {
                        handleError(response);
                    }
                });
    }

    public void GetNewSalerList(final String groupId){
        HttpParams params = new HttpParams();
        params.put("groupId", groupId);
        // groupId goes both into the path and into the query, so "12" requests .../group/member/12
        // with groupId=12 appended; a null groupId becomes the text "null" in the path.
        GetRequest<LzyResponse<List<SalerTextNew>>> request = OkGo.get(String.format("http://test.gateway.example/crm-rp/app/group/member/%s", groupId));
        request.params(params)
                .execute(new Callback<LzyResponse<List<SalerTextNew>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<SalerTextNew>>> response) {
                        if (handleUserError(response)) {
                            if (response.body().data != null) {
                                mView.GetSalerTextSuccess(response.body().data);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<SalerTextNew>>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * Returns the cached instance itself, so changes by the caller affect the presenter's list.
     */
    public List<GroupTextNew> getGroupNewList() {
        return groupNewList;
    }

    public void setGroupNewList(List<GroupTextNew> groupNewList) {
        this.groupNewList = groupNewList;
    }

}
