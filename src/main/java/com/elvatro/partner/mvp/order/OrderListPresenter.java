/*
 * Builds and sends the order list, category and brand requests for a GetOrderListView, then routes
 * each response to the view. Callers set the filter values through setters, and the presenter
 * keeps them in its fields. OrderBNewList reads all of them when it builds the request, so setters
 * must run before a page is requested for their values to apply. The dates default to the first
 * day of the current month through today; getStartDate and getEndDate reformat them before the
 * time-of-day suffixes are added. Every callback first passes the response to the base class's
 * handleUserError or handleError and returns early when that call returns false.
 */
package com.elvatro.partner.mvp.order;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.BrandModel;
import com.elvatro.partner.model.Category;
import com.elvatro.partner.model.SearchBrandModel;
import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.CalendarUtil;
import com.elvatro.partner.utils.DateUtil;

import java.util.List;

public class OrderListPresenter extends BasePresenter<GetOrderListView> {
    /**
     * Filter values sent with every order list request. customerIds, brandIds, categoryIds and
     * orderStatus start as empty strings; skuCodes starts as null.
     */
    private String customerIds="",brandIds="",categoryIds="",skuCodes ,orderStatus="";
    /**
     * The start of the default range is the first day of the current month. The stored string is
     * reformatted only when getStartDate reads it.
     */
    private String startDate= DateUtil.DateToTimeStart(CalendarUtil.getFirstDayOfMonth());
    private String endDate=DateUtil.getCurrentDate();
    /**
     * A single search body shared by every brand request. getBrandList overwrites its brand name
     * on each call instead of building a new one.
     */
    private SearchBrandModel searchModel =new SearchBrandModel("",true);
    private String productName;
    private String saleUserId;
    private String groupId;

    /**
     * Requests one page of 20 orders filtered by the presenter's current field values and passes
     * the rows to listSuccess. The user argument supplies the id and access token.
     */
    public void OrderBNewList(User user, int page) {
        ShowLoading();
        HashParams hashMap = new HashParams();
        hashMap.put("skuCodes", skuCodes);
        hashMap.put("categoryIds", categoryIds);
        hashMap.put("productName", productName);
        hashMap.put("user_id", user.getUserId());
        // The date part comes from getEndDate, and the suffix stretches the range to the end of
        // that day. A stored end date therefore goes out as "<formatted date> 23:59:59", matching
        // the " 00:00:00" added to the start date below.
        hashMap.put("endDate", getEndDate()+" 23:59:59");
        hashMap.put("size", "20");
        hashMap.put("brandIds", brandIds);
        hashMap.put("groupIds", groupId);
        hashMap.put("orderStatus", orderStatus);
        hashMap.put("customerIds", customerIds);
        hashMap.put("startDate", getStartDate()+" 00:00:00");
        hashMap.put("page",page);
        hashMap.put("access_token", user.getAccess_token());
        // saleUserId travels under the key bdIds, and groupId travels as groupIds above, so the
        // request keys differ from the field names.
        hashMap.put("bdIds", saleUserId);

        PostRequest<LzyResponse<List<Order3>>> request = OkGo.<LzyResponse<List<Order3>>>post("https://test.crm-rp-gateway.partner-shop.example/crm-rp-php/v0.2/ps_order/get_main_order_list").upJson(hashMap.toJson());
        request.execute(new Callback<LzyResponse<List<Order3>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<Order3>>> response) {
                // When handleUserError returns false, the callback exits without updating the
                // view.
                if (!handleUserError(response)) {
                    return;
                }
                // The data list is passed on as received. Handling a null or empty list is left to
                // the view's listSuccess.
                mView.listSuccess(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<List<Order3>>> response) {
                if (!handleError(response)) {
                    return;
                }
                // If handleError lets an error through, the view is told there are no more pages,
                // which ends paging.
                mView.listNoMore();
            }
        });
    }


    /**
     * Fetches the categories under cateId with a GET query parameter, not the JSON body that the
     * order and brand requests use.
     */
    public void getCategoryList(String cateId) {

        HttpParams params = new HttpParams();
        params.put("categoryId", cateId);
        GetRequest<LzyResponse<List<Category>>> request = OkGo.<LzyResponse<List<Category>>>get("https://test.crm-rp-gateway.partner-shop.example/crm-mobile/catalog/app/get-category-list").params(params);

        request.execute(new Callback<LzyResponse<List<Category>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<Category>>> response) {
                if (!handleUserError(response)) {
                    return;
                }
                // A non-empty list hides the progress UI and goes to GetCategoryList. A null or
                // empty list calls listNoMore instead and does not call showProgressUI(false).
                if (response.body().data != null && response.body().data.size() > 0) {
                    mView.showProgressUI(false);
                    mView.GetCategoryList(response.body().data);
                } else {
                    mView.listNoMore();
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<Category>>> response) {
                if (!handleError(response)) {
                    return;
                }
                // After an error that handleError lets through, only the progress UI is hidden;
                // the view gets no category callback.
                mView.showProgressUI(false);
            }
        });
    }
    /**
     * Searches brands by key. The key is written into the shared searchModel, which is then sent
     * as the brandName entry of the JSON body, so the entry holds an object rather than a plain
     * string.
     */
    public void getBrandList(String key) {
        ShowLoading();
        HashParams params = new HashParams();
        searchModel.setBrandName(key);
        params.put("brandName", searchModel);
        PostRequest<LzyResponse<List<BrandModel>>> request = OkGo.<LzyResponse<List<BrandModel>>>post("https://test.crm-rp-gateway.partner-shop.example/crm-mobile/catalog/get-brand-list").upJson(params.toJson());

        request.execute(new Callback<LzyResponse<List<BrandModel>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<BrandModel>>> response) {
                if (!handleUserError(response)) {
                    return;
                }
                // Follows the same rule as the category response: a non-empty list goes to
                // GetBrandList with progress hidden, and a null or empty list goes to listNoMore.
                if (response.body().data != null && response.body().data.size() > 0) {
                    mView.showProgressUI(false);
                    mView.GetBrandList(response.body().data);
                } else {
                    mView.listNoMore();
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<BrandModel>>> response) {
                if (!handleError(response)) {
                    return;
                }
                // An error that handleError lets through hides the progress UI without sending any
                // brand data.
                mView.showProgressUI(false);
            }
        });
    }

    public String getSaleUserId() {
        return saleUserId;
    }

    public void setSaleUserId(String saleUserId) {
        this.saleUserId = saleUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCustomerIds() {
        return customerIds;
    }

    public void setCustomerIds(String customerIds) {
        this.customerIds = customerIds;
    }

    public String getBrandIds() {
        return brandIds;
    }

    public void setBrandIds(String brandIds) {
        this.brandIds = brandIds;
    }

    public String getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String getSkuCodes() {
        return skuCodes;
    }

    /**
     * The value is sent as skuCodes on the next OrderBNewList call. Until this setter runs, the
     * field is null.
     */
    public void setSkuCodes(String skuCodes) {
        this.skuCodes = skuCodes;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Reformats the stored start date with DateUtil.ConverToDate3. If that throws, the stack trace
     * is printed and the raw stored string is returned unchanged, so the request still receives a
     * start date.
     */
    public String getStartDate() {
        try {
            return DateUtil.ConverToDate3(startDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startDate;
    }

    /**
     * Stored as given; any reformatting happens only when getStartDate reads the value.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Works like getStartDate: it returns the reformatted end date, or the raw stored string if
     * conversion throws.
     */
    public String getEndDate() {
        try {
            return DateUtil.ConverToDate3(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endDate;
    }

    /**
     * The end date is stored raw, and OrderBNewList appends " 23:59:59" after it is read back
     * through getEndDate.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
