/*
 * Holds the filters for several order, after-sale, exception-order and special-apply list screens
 * and turns them into OkGo HTTP requests whose results go to a RpmOrderListView. Callers set
 * filters through the setters and then call a list method with a page number. Each request reads
 * the field values at call time, so filters must be set before the call. The four order-list
 * methods report rows through getListSuccess with a fixed tag string, or call listNoMore on an
 * empty page or an error that handleError accepts. All four read the shared date range through
 * getStartDate and getEndDate, which pass it through DateUtil.ConverToDate3.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.JsonCallback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.BrandModel;
import com.elvatro.partner.model.Category;
import com.elvatro.partner.model.ExceptionType;
import com.elvatro.partner.model.OrderResponse;
import com.elvatro.partner.model.PageBaseEntity;
import com.elvatro.partner.model.SearchBrandModel;
import com.elvatro.partner.model.SelectKVData;
import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.CalendarUtil;
import com.elvatro.partner.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * mView, handleUserError and handleError come from BasePresenter; every success branch below acts
 * only when handleUserError returns true.
 */
public class RpmOrderPresenter extends BasePresenter<RpmOrderListView> {

    private String mainOrderNumbers;
    private String saleUserId;
    private String groupId;
    /**
     * customerIds, brandIds, categoryIds and orderStatus start as empty strings, while skuCodes,
     * productName, groupId and saleUserId start null until a setter runs.
     */
    private String customerIds ="";
    private String brandIds="";
    private String categoryIds="";
    private String skuCodes;
    private String productName;
    private String orderStatus="";
    private String actionType = "cancel";
    /**
     * The default start is CalendarUtil.getFirstDayOfMonth passed through
     * DateUtil.DateToTimeStart, and the default end is DateUtil.getCurrentDate; both are computed
     * once, when the presenter is constructed, not per request.
     */
    private String startDate = DateUtil.DateToTimeStart(CalendarUtil.getFirstDayOfMonth());
    private String endDate = DateUtil.getCurrentDate();
    private String status;
    private String workOrderType;
    private String type;

    /**
     * A single SearchBrandModel is reused for every brand search; getBrandList overwrites its
     * brand name before each request, so the second constructor argument stays as set here.
     */
    private SearchBrandModel searchModel = new SearchBrandModel("", true);

    /**
     * Requests one page of 20 main orders as a JSON body that holds every current filter field
     * plus the user's id and access token; saleUserId is sent under the key bdIds.
     */
    public void OrderBNewList(User user, int pageNum) {

        HashParams hashParams = new HashParams();
        hashParams.put("skuCodes", skuCodes);
        hashParams.put("categoryIds", categoryIds);
        hashParams.put("productName", productName);
        hashParams.put("user_id", user.getUserId());
        // A clock time is appended to each getter result: the end becomes the day's last second
        // and the start the first second, so both boundary days are covered in full.
        hashParams.put("endDate",getEndDate()+" 23:59:59");
        hashParams.put("size", "20");
        hashParams.put("brandIds", brandIds);
        hashParams.put("groupId", groupId);
        hashParams.put("orderStatus", orderStatus);
        hashParams.put("customerIds", customerIds);
        hashParams.put("startDate", getStartDate()+" 00:00:00");
        hashParams.put("page", pageNum);
        hashParams.put("access_token", user.getAccess_token());
        hashParams.put("bdIds", saleUserId);

        OkGo.<LzyResponse<List<OrderResponse>>>post("https://test.crm-rp-gateway.example/crm-rp-php/v0.2/ps_order/get_main_order_list")
                .upJson(hashParams.toJson())
                .execute(new Callback<LzyResponse<List<OrderResponse>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<OrderResponse>>> response) {
                        if (handleUserError(response)) {
                            // A null or empty page counts as the end of the list, so the view gets
                            // listNoMore instead of an empty getListSuccess call.
                            if (response.body().data!=null && response.body().data.size()>0){
                                // Rows are tagged "10"; the other list requests here pass "20",
                                // "30" and "40".
                                mView.getListSuccess(response.body().data,"10");
                            }else{
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<OrderResponse>>> response) {
                        // An error that handleError accepts ends the list the same way an empty
                        // page does.
                        if (handleError(response)){
                            mView.listNoMore();
                        }
                    }
                });
    }

    /**
     * Fetches the category list with caId sent as the GET query parameter categoryId and hands the
     * rows to GetCategoryList.
     */
    public void getCategoryList(final String caId ){

        HttpParams hashMap = new HttpParams();
        hashMap.put("categoryId", caId);

        OkGo.<LzyResponse<List<Category>>>get("http://test.crm-rp-gateway.example/crm-mobile/catalog/app/get-category-list")
                .params(hashMap)
                .execute(new Callback<LzyResponse<List<Category>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<Category>>> response) {
                        if (handleUserError(response)) {
                            // The progress indicator is cleared only when categories arrive or
                            // handleError returns true; an empty result calls listNoMore and
                            // leaves the indicator as it is.
                            if (response.body().data != null && response.body().data.size() > 0) {
                                mView.showProgressUI(false);
                                mView.GetCategoryList(response.body().data);
                            } else {
                                mView.listNoMore();
                            }
                        }
                    }
                    @Override
                    public void onError(Response<LzyResponse<List<Category>>> response) {
                        if (handleError(response)){
                            mView.showProgressUI(false);
                        }
                    }
                });
    }

    /**
     * Stores kwd in the shared searchModel and sends the whole model object under the brandName
     * key, so the JSON body nests the model instead of a plain string.
     */
    public void getBrandList(final String kwd){

        HashParams hashMap = new HashParams();
        searchModel.setBrandName(kwd);
        hashMap.put("brandName",searchModel);
        OkGo.<LzyResponse<List<BrandModel>>>post("http://test.crm-rp-gateway.example/crm-mobile/catalog/get-brand-list")
                .upJson(hashMap.toJson())
                .execute(new Callback<LzyResponse<List<BrandModel>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<BrandModel>>> response) {
                        if (handleUserError(response)){

                            // Progress handling matches getCategoryList: an empty result calls
                            // only listNoMore.
                            if (response.body().data!=null && response.body().data.size()>0){
                                mView.showProgressUI(false);
                                mView.GetBrandList(response.body().data);
                            }else{
                                mView.listNoMore();
                            }
                        }
                    }
                    @Override
                    public void onError(Response<LzyResponse<List<BrandModel>>> response) {
                        if (handleError(response)){
                            mView.showProgressUI(false);
                        }
                    }
                });
    }

    /**
     * Lists after-sale orders for storeUserId, 20 per page, filtered by searchText sent as keyWord
     * and by the shared date range.
     */
    public void ServiceListBySmiId(User user, String orderType,String storeUserId, int page, String searchText){

        HashParams hashParams = new HashParams();
        hashParams.put("user_id", user.getUserId());
        hashParams.put("access_token", user.getAccess_token());
        // orderType is wrapped in a one-element array, so the JSON carries a list even though the
        // caller passes a single type.
        hashParams.put("orderType",new String[]{orderType});
        hashParams.put("storeUserId", storeUserId);
        hashParams.put("page", page);
        hashParams.put("size", 20);
        hashParams.put("keyWord", searchText);
        // Unlike OrderBNewList and getSpecialList, these dates are sent without a time suffix,
        // exactly as the getters return them.
        hashParams.put("startTime",getStartDate());
        hashParams.put("endTime", getEndDate());


        OkGo.<LzyResponse<PageBaseEntity<OrderResponse>>>post("http://test.crm-rp-gateway.example/crm-mobile/after-sale-order/v1/list")
                .upJson(hashParams.toJson())
                .execute(new Callback<LzyResponse<PageBaseEntity<OrderResponse>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PageBaseEntity<OrderResponse>>> response) {
                        if (handleUserError(response)) {
                            // The rows sit in the page entity's content; a null entity, null
                            // content or empty content all end the list, and non-empty rows are
                            // tagged "20".
                            if (response.body().data!=null &&  response.body().data.getContent() !=null && response.body().data.getContent().size()>0){

                                mView.getListSuccess(response.body().data.getContent(),"20");
                            }else{
                                mView.listNoMore();
                            }
                        }
                    }
                    @Override
                    public void onError(Response<LzyResponse<PageBaseEntity<OrderResponse>>> response) {
                        if (handleError(response)){
                            mView.listNoMore();
                        }
                    }
                });
    }

    /**
     * Loads the after-sale tab options. ShowLoading runs before the request is built, and the
     * response is parsed by JsonCallback rather than Callback.
     */
    public void serviceTab(User user) {
        ShowLoading();
        HttpParams httpParams = new HttpParams();
        httpParams.put("user_id", user.getUserId());
        httpParams.put("access_token", user.getAccess_token());

        OkGo.<LzyResponse<ArrayList<SelectKVData>>>get("http://test.crm-rp-gateway.example/crm-mobile/after-sale-order/v1/getEnumList")
                .params(httpParams)
                .execute(new JsonCallback<LzyResponse<ArrayList<SelectKVData>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<SelectKVData>>> response) {
                        if (handleUserError(response)) {

                            // The data goes to the view without a null or empty check, so those
                            // values reach getServiceTabSuccess as they are.
                            mView.getServiceTabSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<SelectKVData>>> response) {
                        // The boolean from handleError is ignored, and no view callback follows an
                        // error.
                        handleError(response);
                    }
                });

    }

    /**
     * Fetches one page of exception orders as GET query parameters: the range start goes out as
     * preSubmitTime and the end as postSubmitTime, with status and workOrderType taken from their
     * fields, which start null.
     */
    public void GetErrorPackageList(int page){
        HttpParams httpParams = new HttpParams();
        httpParams.put("postSubmitTime",getEndDate());
        httpParams.put("page", page);
        httpParams.put("size",20);
        httpParams.put("preSubmitTime",getStartDate());
        httpParams.put("status",status);
        httpParams.put("workOrderType",workOrderType);

        OkGo.<LzyResponse<PageBaseEntity<OrderResponse>>>get("http://test.crm-rp-gateway.example/crm-rp/app/exception-order/list")
                .params(httpParams)
                .execute(new Callback<LzyResponse<PageBaseEntity<OrderResponse>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PageBaseEntity<OrderResponse>>> response) {
                        if (handleUserError(response)) {
                            // Same empty-page rule as the other paged requests; non-empty rows are
                            // tagged "30".
                            if (response.body().data!=null && response.body().data.getContent()!=null && response.body().data.getContent().size()!=0){
                                mView.getListSuccess(response.body().data.getContent(),"30");
                            }else{
                                mView.listNoMore();
                            }
                        }
                    }
                    @Override
                    public void onError(Response<LzyResponse<PageBaseEntity<OrderResponse>>> response) {
                        if (handleError(response)){
                            mView.listNoMore();
                        }

                    }
                });

    }

    /**
     * Pages special applications filtered by auditStatus, the search text kwd, the groupId field
     * and the shared range widened to whole days as in OrderBNewList; rows are tagged "40".
     */
    public void getSpecialList(String auditStatus, int page, String kwd){
        HashParams hashParams = new HashParams();
        hashParams.put("startTime",getStartDate()+" 00:00:00");
        hashParams.put("endTime",getEndDate()+" 23:59:59");
        hashParams.put("page",page);
        hashParams.put("size",20);
        hashParams.put("auditStatus",auditStatus);
        hashParams.put("groupId",groupId);
        hashParams.put("search",kwd);

        OkGo.<LzyResponse<PageBaseEntity<OrderResponse>>>post("http://test.crm-rp-gateway.example/crm-rp/app/special-apply/list")
                .upJson(hashParams.toJson())
                .execute(new Callback<LzyResponse<PageBaseEntity<OrderResponse>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PageBaseEntity<OrderResponse>>> response) {
                        if (handleUserError(response)) {
                            if (response.body().data!=null && response.body().data.getContent()!=null && response.body().data.getContent().size()!=0){
                                mView.getListSuccess(response.body().data.getContent(),"40");
                            }else{
                                mView.listNoMore();
                            }
                        }
                    }
                    @Override
                    public void onError(Response<LzyResponse<PageBaseEntity<OrderResponse>>> response) {
                        if (handleError(response)){
                            mView.listNoMore();
                        }

                    }
                });
    }

    /**
     * Loads the type list for the type field. A null or empty result shows a fixed error text
     * through showError rather than calling listNoMore, and failures go only to handleError.
     */
    public void getTypeList(){
        HttpParams httpParams = new HttpParams();
        httpParams.put("type",type);

        OkGo.<LzyResponse<ArrayList<ExceptionType>>>get("http://test.crm-rp-gateway.example/crm-rp/app/package/work_Order/work-order-type/list")
                .params(httpParams)
                .execute(new Callback<LzyResponse<ArrayList<ExceptionType>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<ExceptionType>>> response) {
                        if (handleUserError(response)) {
                            if (response.body().data!=null && response.body().data.size()>0){
                                mView.getTypeListSuccess(response.body().data);
                            }else{
                                mView.showError("为获取到类型信息，请稍后重试");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<ExceptionType>>> response) {
                        handleError(response);
                    }
                });
    }


    public String getMainOrderNumbers() {
        return mainOrderNumbers;
    }

    public void setMainOrderNumbers(String mainOrderNumbers) {
        this.mainOrderNumbers = mainOrderNumbers;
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

    public void setSkuCodes(String skuCodes) {
        this.skuCodes = skuCodes;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Passes the stored start through DateUtil.ConverToDate3; if that throws anything, the stack
     * trace is printed and the raw stored string is returned, so a value the converter rejects is
     * still sent unchanged.
     */
    public String getStartDate() {
        try {
            return DateUtil.ConverToDate3(startDate);
        }catch (Exception e){
            e.printStackTrace();
            return startDate;
        }
    }

    /**
     * Stores the raw string; conversion happens only when a request reads it through getStartDate.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Applies the same conversion and fallback as getStartDate to the end of the range.
     */
    public String getEndDate() {

        try {
            return DateUtil.ConverToDate3(endDate);
        }catch (Exception e){
            e.printStackTrace();
            return endDate;
        }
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
}
