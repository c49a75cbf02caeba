/*
 * Drives the waiting-for-sign-in package screen by holding the current filter (search keyword,
 * date range, status, submit type, self-mention address) and sending it with every request, so the
 * view sets filters through the setters before asking for a page or an order. List loads end in
 * listSuccess with a page's content, or in listNoMore when the page is empty or the request fails,
 * which lets the view stop paging. Order creation posts the same filter plus a mail address.
 * requestQpEmail stores a fetched address in the email field instead of notifying the view.
 */
package com.elvatro.partner.mvp.package_list;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.PackageVO;
import com.elvatro.partner.model.PageBaseEntity;
import com.elvatro.partner.utils.CalendarUtil;
import com.elvatro.partner.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class WaitSignPackageListPresenter extends BasePresenter<WaitSignPackageListView> {

    private String keyWord;
    /**
     * Defaults the range to the start of the first day of the current month; it is evaluated once
     * when the presenter is built, so a presenter kept across a month change keeps the old month.
     */
    private String startDate = DateUtil.DateToTimeStart(CalendarUtil.getFirstDayOfMonth());
    /**
     * The default end is today's date as DateUtil formats it; the stored form is converted only
     * when getEndDate reads it.
     */
    private String endDate = DateUtil.getCurrentDate();
    /**
     * Status, email and submit type start as empty strings, not null, so they are sent as empty
     * values until set.
     */
    private String status="";
    private String email="";
    private String submitType="";
    /**
     * keyWord and selfMentionAddress start as null and go into every request as they are until a
     * setter assigns them.
     */
    private String selfMentionAddress;


    /**
     * Posts the filter as JSON to the sign-in order endpoint; mail comes from the argument, not
     * from the stored email field, and packageIds is always sent as an empty list.
     */
    public void createSignInOrder(String mail) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("email", mail);
        params.put("submitType", submitType);
        params.put("endTime", getEndDate());
        params.put("packageIds", new ArrayList<>());
        params.put("search", keyWord);
        params.put("startTime", getStartDate());
        params.put("selfMentionAddress",selfMentionAddress);

        OkGo.<LzyResponse<Void>>post("http://test.crm-rp-gateway.example/crm-rp/app/package/create/sign_in_order")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<Void>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        // The confirmation text is shown through showError only when
                        // handleUserError accepts the response; a rejected response gets no
                        // message here.
                        if (handleUserError(response)) {
                                mView.showError("已发送至邮箱");
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        // The transport message is shown only when handleError returns true.
                        if (handleError(response)) {
                            mView.showError(response.message());
                        }
                    }
                });
    }

    /**
     * Sends exactly the same body as createSignInOrder and differs only in the merge endpoint, so
     * a new filter field has to be added to both.
     */
    public void createMergeInOrder(String mail) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("email", mail);
        params.put("submitType", submitType);
        params.put("endTime", getEndDate());
        params.put("packageIds", new ArrayList<>());
        params.put("search", keyWord);
        params.put("startTime", getStartDate());
        params.put("selfMentionAddress",selfMentionAddress);

        OkGo.<LzyResponse<Void>>post("http://test.crm-rp-gateway.example/crm-rp/app/package/create/merge_in_order")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<Void>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        if (handleUserError(response)) {
                                mView.showError("已发送至邮箱");
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        if (handleError(response)) {
                            mView.showError(response.message());
                        }
                    }
                });
    }

    /**
     * Loads one page of 20 as GET query parameters; page is passed through unchanged, so its base
     * is whatever the server expects, and unlike the order calls this does not call ShowLoading.
     */
    public void getPackageList(int page) {
        HttpParams params = new HttpParams();

        params.put("submitType", submitType);
        params.put("endTime", getEndDate());
        params.put("page",page);
        params.put("search", keyWord);
        params.put("size", 20);
        params.put("startTime", getStartDate());
        params.put("status",status);
        params.put("selfMentionAddress",selfMentionAddress);

        OkGo.<LzyResponse<PageBaseEntity<PackageVO>>>get("http://test.crm-rp-gateway.example/crm-rp/app/package/await_sign_in/list")
                .params(params)
                .execute(new Callback<LzyResponse<PageBaseEntity<PackageVO>>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<PageBaseEntity<PackageVO>>> response) {
                        if (handleUserError(response)) {
                            // Null data and an empty content list both map to listNoMore; for
                            // example, if the server's fourth page holds the last 1 of 61 items it
                            // is shown, and the next request returns 0 items and ends paging.
                            if (response.body().data == null || response.body().data.getContent().size()==0){
                                mView.listNoMore();
                            }else {
                                mView.listSuccess(response.body().data.getContent());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<PageBaseEntity<PackageVO>>> response) {
                        if (handleError(response)) {
                            // A failed request also ends paging, so the view stops asking for
                            // pages instead of retrying.
                            mView.listNoMore();
                        }
                    }
                });
    }

    /**
     * Sends the same filter and page size as getPackageList, but as a JSON POST body to the
     * merge-list endpoint and with ShowLoading first.
     */
    public void PackageAwaitSignIn(int page) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("submitType", submitType);
        params.put("endTime", getEndDate());
        params.put("page",page);
        params.put("search", keyWord);
        params.put("size", 20);
        params.put("startTime", getStartDate());
        params.put("status",status);
        params.put("selfMentionAddress",selfMentionAddress);

        OkGo.<LzyResponse<PageBaseEntity<PackageVO>>>post("http://test.crm-rp-gateway.example/crm-rp/app/package/await-sign-in/merge-list")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<PageBaseEntity<PackageVO>>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<PageBaseEntity<PackageVO>>> response) {
                        if (handleUserError(response)) {
                            if (response.body().data == null || response.body().data.getContent().size()==0){
                                mView.listNoMore();
                            }else {
                                mView.listSuccess(response.body().data.getContent());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<PageBaseEntity<PackageVO>>> response) {
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }
    /*获取邮箱*/
    public void requestQpEmail(){
        // The empty params add nothing to the request; the result is only stored through setEmail,
        // so callers must read getEmail after the response has arrived, and no view callback
        // signals that.
        HttpParams params = new HttpParams();
        OkGo.<LzyResponse<String>>get("http://test.crm-rp-gateway.example/crm-rp/app/rp-user/qp-email")
                .params(params)
                .execute(new Callback<LzyResponse<String>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            setEmail(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        // Errors go only to handleError, and the stored email keeps its previous
                        // value.
                        handleError(response);
                    }
                });

    }
    /*自提地址列表*/
    public void getSelfMentionList(String type) {
        // Requests self-mention addresses within the current date range for the given type; the
        // list goes unchecked, null included, to SelfMentionListSuccess, while a failure calls
        // listNoMore.
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("endTime", getEndDate());
        params.put("startTime", getStartDate());
        params.put("type", type);


        OkGo.<LzyResponse<List<String>>>get("http://test.crm-rp-gateway.example/crm-rp/app/package/self-mention-address")
                .params(params)
                .execute(new Callback<LzyResponse<List<String>>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<String>>> response) {
                        if (handleUserError(response)) {
                            mView.SelfMentionListSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<String>>> response) {
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Returns the stored value converted by DateUtil.ConverToDate3; if the conversion throws, the
     * error is printed and the raw stored string is sent instead.
     */
    public String getStartDate() {
        try {
            return DateUtil.ConverToDate3(startDate);
        } catch (Exception e) {
            e.printStackTrace();
            return startDate;
        }
    }

    /**
     * Stores the text as given; formatting happens only when getStartDate reads it, so get and set
     * are not symmetric.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Uses the same conversion and fallback as getStartDate.
     */
    public String getEndDate() {
        try {
            return DateUtil.ConverToDate3(endDate);
        } catch (Exception e) {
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

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSelfMentionAddress() {
        return selfMentionAddress;
    }

    public void setSelfMentionAddress(String selfMentionAddress) {
        this.selfMentionAddress = selfMentionAddress;
    }
}
