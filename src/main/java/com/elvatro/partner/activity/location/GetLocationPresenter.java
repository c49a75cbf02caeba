/*
 * Loads one level of area codes for the location views in one of two ways. GetLocation posts a
 * JSON body with user_id, groupId, type and code to the areas endpoint. GetAllLocation sends only
 * type and code as query parameters to the all-areas endpoint. Both show loading and, when
 * handleUserError accepts the reply, route the data by type ("1" province through "4" town) to the
 * matching GetLocationView callback. Errors go only to handleError, so the view gets no level
 * callback after a failed request.
 */
package com.elvatro.partner.activity.location;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.User;
import com.smarttop.library.bean.WheelCode;

import java.util.List;

//获取地区的数据
public class GetLocationPresenter extends BasePresenter<GetLocationView> {
    /**
     * GetLocation sends this as groupId only while hasFence is true; otherwise it sends an empty
     * groupId.
     */
    private String groupId;//分组ID
    private boolean hasFence;

    //根据条件查询联动数据
    public void GetLocation(User user, String type, String code) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("user_id", user.getUserId());
        if (hasFence) {
            params.put("groupId", groupId);
        } else {
            params.put("groupId", "");
        }
        params.put("type", type);
        params.put("code", code);
        OkGo.<LzyResponse<List<WheelCode>>>post("http://gateway.example/crm-rp/app/qp-location/areas")
                .upJson(params.toJson()).execute(new Callback<LzyResponse<List<WheelCode>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<WheelCode>>> response) {
                if (handleUserError(response)) {
                    // The caller's own type picks the callback, so the reply is filed under the
                    // level that was asked for. A type outside "1" to "4" gets no callback.
                    switch (type) {
                        case "1":
                            mView.GetLocationProvince(response.body().data);
                            break;
                        case "2":
                            mView.GetLocationRegion(response.body().data);
                            break;
                        case "3":
                            mView.GetLocationCity(response.body().data);
                            break;
                        case "4":
                            mView.GetLocationTown(response.body().data);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<WheelCode>>> response) {
               // With no view callback here, BaseWheelTownListActivity does not advance
               // groupPosition after a failure.
               handleError(response);
            }
        });
    }

    //根据条件查询所有的联动数据
    public void GetAllLocation(User user, String type, String code) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("code", code);
        // No groupId is sent on this path, whatever hasFence is.
        OkGo.<LzyResponse<List<WheelCode>>>get("http://gateway.example/crm-rp/app/qp-location/all-areas")
                .params(params).execute(new Callback<LzyResponse<List<WheelCode>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<WheelCode>>> response) {
                if (handleUserError(response)) {
                    switch (type) {
                        case "1":
                            mView.GetLocationProvince(response.body().data);
                            break;
                        case "2":
                            mView.GetLocationRegion(response.body().data);
                            break;
                        case "3":
                            mView.GetLocationCity(response.body().data);
                            break;
                        case "4":
                            mView.GetLocationTown(response.body().data);
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<WheelCode>>> response) {
                handleError(response);
            }
        });
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isHasFence() {
        return hasFence;
    }

    public void setHasFence(boolean hasFence) {
        this.hasFence = hasFence;
    }
}
