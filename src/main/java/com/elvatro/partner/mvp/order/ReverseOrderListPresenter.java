/*
 * Sends two kinds of order list requests: one filtered by an action tag against the main order
 * list, and one for after-sale returns. It reports the results to a ReverseOrderListView together
 * with a tag naming the source. The public fields hold the shared filters and are read directly
 * when each request is built, so callers assign them before asking for a page. Both callbacks
 * return early when the base class's error handlers return false.
 */
package com.elvatro.partner.mvp.order;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.PageBaseEntity;
import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.DateUtil;

import java.util.List;

public class ReverseOrderListPresenter extends BasePresenter<ReverseOrderListView> {

    public String orderStatus="-1";

    /**
     * The date range defaults to the first day of the month through today, using DateUtil's own
     * formats with no further reformatting.
     */
    public String startDate= DateUtil.getFirstDayOfMonth();

    public String endDate=DateUtil.getCurrentDate2();

    public String skuCode = "";
    /**
     * Requests one page of 20 main orders for the given action type. The tag is echoed back
     * through getListSuccess so the view can tell which list the rows belong to.
     */
    public void reverseOrderList(User user, int page,String tag) {
        ShowLoading();
        HashParams hashMap = new HashParams();
        hashMap.put("user_id", user.getUserId());
        hashMap.put("access_token", user.getAccess_token());
        // The time suffixes stretch the dates to cover the whole start day and the whole end day.
        hashMap.put("startDate", startDate+" 00:00:00");
        hashMap.put("endDate", endDate+" 23:59:59");

        hashMap.put("actionType", tag);
        hashMap.put("page", (page));
        hashMap.put("size", "20");
        hashMap.put("skuCodes",skuCode);
        PostRequest<LzyResponse<List<Order3>>> request = OkGo.<LzyResponse<List<Order3>>>post("https://test.crm-rp-gateway.partner-shop.example/crm-rp-php/v0.2/ps_order/get_main_order_list").upJson(hashMap.toJson());
        request.execute(new Callback<LzyResponse<List<Order3>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<Order3>>> response) {
                if (!handleUserError(response)) {
                    return;
                }
                // The data goes to the view unchecked, even when it is null or empty, along with
                // the caller's tag.
                mView.getListSuccess(response.body().data,tag);
            }

            @Override
            public void onError(Response<LzyResponse<List<Order3>>> response) {
                if (!handleError(response)) {
                    return;
                }
                mView.listNoMore();
            }
        });
    }

    public void reverseReturnList(User user, int page) {
        ShowLoading();
        HashParams hashMap = new HashParams();
        hashMap.put("user_id", user.getUserId());
        hashMap.put("access_token", user.getAccess_token());
        hashMap.put("page", page);
        hashMap.put("size", "20");
        // The return query uses startTime and endTime keys and sends the dates without time
        // suffixes, unlike reverseOrderList.
        hashMap.put("startTime", startDate);
        hashMap.put("endTime", endDate);
        // The order type and status are sent as single-element arrays of fixed codes, not as plain
        // strings.
        hashMap.put("orderType", new String[]{"1"});
        hashMap.put("orderStatus", new String[]{"99"});
        // The same skuCode field is sent here as keyWord, while reverseOrderList sends it as
        // skuCodes.
        hashMap.put("keyWord", skuCode);
        PostRequest<LzyResponse<PageBaseEntity<Order3>>> request = OkGo.<LzyResponse<PageBaseEntity<Order3>>>post("https://test.crm-rp-gateway.partner-shop.example/crm-mobile/after-sale-order/v1/list").upJson(hashMap.toJson());
        request.execute(new Callback<LzyResponse<PageBaseEntity<Order3>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<PageBaseEntity<Order3>>> response) {
                if (!handleUserError(response)) {
                    return;
                }
                // The rows come from the content of the paged entity. If the data or its content
                // is null or empty, the view gets listNoMore; otherwise the rows are passed with
                // the fixed tag "return".
                if (response.body().data != null && response.body().data.getContent() != null && response.body().data.getContent().size() > 0) {
                    mView.getListSuccess(response.body().data.getContent(),"return");
                } else {
                    mView.listNoMore();
                }
            }

            @Override
            public void onError(Response<LzyResponse<PageBaseEntity<Order3>>> response) {
                if (!handleError(response)) {
                    return;
                }
                // An error that handleError lets through also ends paging through listNoMore.
                mView.listNoMore();
            }
        });
    }
}
