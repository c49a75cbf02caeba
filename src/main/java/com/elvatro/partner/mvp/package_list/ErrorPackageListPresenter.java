/*
 * Loads paged exception orders for a list screen and also fetches the type options for a filter.
 * Loads run either across the user's scope, with date, status, type, group, keyword and query-type
 * filters, or for one store. Filter values live in fields that the screen changes through the
 * setters before it calls a load method, and each request reads them at call time. Each page asks
 * for 20 items. A non-empty page goes to listSuccess, while an empty or missing page, or a failed
 * request that handleError lets through, ends the list through listNoMore.
 */
package com.elvatro.partner.mvp.package_list;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ExceptionType;
import com.elvatro.partner.model.PageBaseEntity;
import com.elvatro.partner.model.WorkOrderContent;
import com.elvatro.partner.utils.CalendarUtil;
import com.elvatro.partner.utils.DateUtil;

import java.util.ArrayList;

public class ErrorPackageListPresenter extends BasePresenter<ErrorPackageListView> {
    /**
     * The date range defaults to the first day of the current month through today, as formatted by
     * CalendarUtil and DateUtil; both values are fixed when the presenter is created, not per
     * request.
     */
    private String startDate = CalendarUtil.getFirstDayOfMonth();
    private String endDate = DateUtil.getCurrentDate2();
    /**
     * status, workOrderType, type and keyWork start as null until a setter assigns them.
     */
    private String status;
    private String workOrderType;
    private String type;
    private String keyWork;
    /**
     * queryType defaults to 1 and groupId to an empty string, and both are sent as they are unless
     * a setter changes them.
     */
    private String queryType = "1";
    private String groupId = "";

    public void GetErrorPackageList(int page) {
        HttpParams httpParams = new HttpParams();
        // The end date is sent as postSubmitTime and the start date as preSubmitTime, which gives
        // the window of submit times.
        httpParams.put("postSubmitTime",getEndDate());
        httpParams.put("page",page);
        httpParams.put("size",20);
        httpParams.put("preSubmitTime",getStartDate());
        httpParams.put("status",status);
        httpParams.put("workOrderType",workOrderType);
        // The groupId field is sent under the plural key groupIds.
        httpParams.put("groupIds",groupId);
        httpParams.put("keyword",getKeyWork());
        httpParams.put("queryType",getQueryType());
        OkGo.<LzyResponse<PageBaseEntity<WorkOrderContent>>>get("http://api.example/crm-rp/app/exception-order/list")
                .params(httpParams)
                .execute(new Callback<LzyResponse<PageBaseEntity<WorkOrderContent>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<PageBaseEntity<WorkOrderContent>>> response) {
                if (!handleUserError(response)) {
                    return;
                }
                // Only an empty page ends the list: a page of 7 items still goes to listSuccess,
                // and listNoMore is triggered only if the next page request returns nothing.
                if (response.body().data.getContent()==null || response.body().data.getContent().size()==0){
                    mView.listNoMore();
                    return;
                }
                mView.listSuccess(response.body().data.getContent());
            }

            @Override
            public void onError(Response<LzyResponse<PageBaseEntity<WorkOrderContent>>> response) {
                if (!handleError(response)) {
                    return;
                }
                // A failed request is reported the same way as the end of the list, so the view
                // receives listNoMore rather than an error message.
                mView.listNoMore();
            }
        });
    }

    /**
     * The store list sends only keyword, status, page, size and storeId; the date range, type,
     * group and query type fields are not sent.
     */
    public void getStoreErrorPackageList(String id,int page) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("keyword",getKeyWork());
        httpParams.put("page",page);
        httpParams.put("size",20);
        httpParams.put("status",status);
        httpParams.put("storeId",id);
        OkGo.<LzyResponse<PageBaseEntity<WorkOrderContent>>>get("http://api.example/crm-rp/app/exception-order/store/list")
                .params(httpParams)
                .execute(new Callback<LzyResponse<PageBaseEntity<WorkOrderContent>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<PageBaseEntity<WorkOrderContent>>> response) {
                if (!handleUserError(response)) {
                    return;
                }
                if (response.body().data.getContent()==null || response.body().data.getContent().size()==0){
                    mView.listNoMore();
                    return;
                }
                mView.listSuccess(response.body().data.getContent());
            }

            @Override
            public void onError(Response<LzyResponse<PageBaseEntity<WorkOrderContent>>> response) {
                if (!handleError(response)) {
                    return;
                }
                mView.listNoMore();
            }
        });
    }

    public void getTypeList() {
        HttpParams httpParams = new HttpParams();
        // The type field is the only filter sent, and it is null unless setType was called first.
        httpParams.put("type",type);


        OkGo.<LzyResponse<ArrayList<ExceptionType>>>get("http://api.example/crm-rp/app/package/work_Order/work-order-type/list")
                .params(httpParams)
                .execute(new Callback<LzyResponse<ArrayList<ExceptionType>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<ExceptionType>>> response) {
                if (!handleUserError(response)) {
                    return;
                }
                // A null or empty list is reported through showError, so getTypeListSuccess always
                // receives at least one entry.
                if (response.body().data==null || response.body().data.size()<=0){
                    mView.showError("为获取到类型信息，请稍后重试");
                    return;
                }
                mView.getTypeListSuccess(response.body().data);
            }

            // On failure only handleError runs, and no view method is called here.
            @Override
            public void onError(Response<LzyResponse<ArrayList<ExceptionType>>> response) {
                if (!handleError(response)) {
                    return;
                }
            }
        });
    }


    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWorkOrderType() {
        return workOrderType;
    }

    public void setWorkOrderType(String workOrderType) {
        this.workOrderType = workOrderType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKeyWork() {
        return keyWork;
    }

    public void setKeyWork(String keyWork) {
        this.keyWork = keyWork;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
