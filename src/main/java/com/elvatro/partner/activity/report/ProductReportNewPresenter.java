/*
 * Builds JSON request bodies for two product report endpoints from filter fields held on the
 * presenter, and hands the parsed lists to a ProductReportNewView. Callers set filters through the
 * setters first, then call ChannelReport or ChannelDetailReport. Each call reads the fields at
 * that moment, calls ShowLoading and posts asynchronously through OkGo. Results reach the view
 * only when handleUserError returns true. On failure the view's complete() runs only when
 * handleError returns true.
 */
package com.elvatro.partner.activity.report;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.activity.analysis.ProductReportNewView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ProductDetailReport;
import com.elvatro.partner.model.ProductReport;
import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.DateUtil;

import java.util.List;

public class ProductReportNewPresenter extends BasePresenter<ProductReportNewView> {

    private String    queryType  = "1";
    private String    brandMain  = "";
    private String    groupId    = "1";
    /**
     * groupName and memberName are only stored and returned here; neither request in this class
     * sends them.
     */
    private String    groupName    = "";
    /**
     * memberId, name and keyword stay null until set, and go into the params as they are.
     */
    private String    memberId;
    private String    memberName   = "";
    /**
     * yearMonth and date start from two different DateUtil current-date forms; ChannelReport sends
     * just one of them, chosen by date_type.
     */
    private String    yearMonth      = DateUtil.getCurrentDate3();
    private String    date      = DateUtil.getCurrentDate2();
    /**
     * begin comes from passing -5 to monthPlusMinus on the same current value that end starts
     * from, so the default detail range ends at that value.
     */
    private String    begin      = DateUtil.monthPlusMinus(DateUtil.getCurrentDate3(),-5);
    private String    end      = DateUtil.getCurrentDate3();
    private String    name;
    /**
     * Only ChannelReport reads date_type; the detail request ignores it.
     */
    private String    date_type = "1";
    private String    keyword;

    public void ChannelReport() {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("queryType", queryType);
        params.put("brandMain", brandMain);
        params.put("groupId", groupId);
        // Just one period key carries a value: with date_type "1" the body gets yearMonth and an
        // empty date, otherwise an empty yearMonth and date. The literal is on the left of equals,
        // so a null date_type also takes the else branch.
        if ("1".equals(date_type)) {
            params.put("yearMonth", yearMonth);
            params.put("date", "");
        } else {
            params.put("yearMonth", "");
            params.put("date", date);
        }
        params.put("memberId", memberId);
        params.put("keyword", keyword);
        String url = "https://test.crm-rp-gateway.shop.example/crm-rp/app/goods-report/group";

        OkGo.<LzyResponse<List<ProductReport>>>post(url).upJson(params.toJson()).execute(new Callback<LzyResponse<List<ProductReport>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<ProductReport>>> response) {
                if (handleUserError(response)) {
                    // Null data leaves the view without any callback, while an empty list is still
                    // passed on.
                    if (response.body().data != null) {
                        mView.GetProductDataSuccess(response.body().data);
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<ProductReport>>> response) {
                // The view's complete() runs only when handleError returns true.
                if (handleError(response))
                    mView.complete();
            }
        });
    }

    /**
     * user must be non-null, because its id and access token are read before the request is built.
     * Unlike ChannelReport, this sends begin, end and name instead of yearMonth, date and keyword.
     */
    public void ChannelDetailReport(User user) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("user_id", user.getUserId());
        params.put("token", user.getAccess_token());
        params.put("queryType", queryType);
        params.put("groupId", groupId);
        params.put("memberId", memberId);
        params.put("begin", begin);
        params.put("end", end);
        params.put("name", name);
        params.put("brandMain", brandMain);
        String url = "https://test.crm-rp-gateway.shop.example/crm-rp/app/goods-report//group/detail";
        OkGo.<LzyResponse<List<ProductDetailReport>>>post(url)
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<List<ProductDetailReport>>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<List<ProductDetailReport>>> response) {
                        // data is passed on without a null check, so the view receives whatever
                        // the body holds.
                        if (handleUserError(response))
                            mView.GetProductDetailDataSuccess(response.body().data);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<LzyResponse<List<ProductDetailReport>>> response) {
                        if (handleError(response))
                            mView.complete();
                    }
                });
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getBrandMain() {
        return brandMain;
    }

    public void setBrandMain(String brandMain) {
        this.brandMain = brandMain;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate_type() {
        return date_type;
    }

    public void setDate_type(String date_type) {
        this.date_type = date_type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
