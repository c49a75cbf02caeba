/*
 * Lists packages awaiting dispatch with paging and filters, builds a delivery order that is mailed
 * to an address, and fetches that address. Filter state (status, date range, keyword) lives in
 * fields that callers set beforehand. The list request and the order request read the same date
 * and keyword fields, so they describe the same selection. Dates are stored as given and converted
 * by ConverToDate3 each time they are read.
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

public class WaitDeliveryPackageListPresenter extends BasePresenter<WaitSignPackageListView>{

    /**
     * Empty by default, so the first list request sends an empty status filter.
     */
    private String status = "";

    /**
     * Both defaults are computed once, when the presenter is constructed, so a presenter kept
     * across days keeps its original range until the setters change it.
     */
    private String startDate = DateUtil.DateToTimeStart(CalendarUtil.getFirstDayOfMonth());
    private String endDate = DateUtil.getCurrentDate();

    /**
     * Null until setKeyWord is called, and sent as the search value in both the list and the order
     * requests.
     */
    private String keyWord;

    private String email = "";

    public void getPackageList(int page){
        HttpParams params = new HttpParams();
        params.put("endTime", getEndDate());
        params.put("page", page);
        params.put("search", keyWord);
        params.put("size", 20);
        params.put("startTime", getStartDate());
        // Status goes only into this list request; createAwaitSendOrder does not send it.
        params.put("status", status);

        OkGo.<LzyResponse<PageBaseEntity<PackageVO>>>get("http://test.gateway.example/crm-rp/app/package/await_send_out/list").params(params)
                .execute(new Callback<LzyResponse<PageBaseEntity<PackageVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PageBaseEntity<PackageVO>>> response) {
                        if(handleUserError(response)){
                            // Only a non-empty content list reaches listSuccess; null data or an
                            // empty page calls listNoMore instead.
                            if(response.body().data != null && response.body().data.getContent().size() != 0){
                                mView.listSuccess(response.body().data.getContent());
                            }else{
                                mView.listNoMore();
                            }

                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<PageBaseEntity<PackageVO>>> response) {
                        if(handleError(response)){
                            mView.listNoMore();
                        }

                    }
                });

    }


    public void createAwaitSendOrder(String mail) {
        ShowLoading();

        HashParams params = new HashParams();
        params.put("email", mail);
        params.put("endTime", getEndDate());
        // The request names no packages: packageIds is always an empty list, and only the email,
        // date range and keyword are filled in.
        params.put("packageIds", new ArrayList<>());
        params.put("search", keyWord);
        params.put("startTime", getStartDate());

        OkGo.<LzyResponse<Void>>post("http://test.gateway.example/crm-rp/app/package/create/delivery_order").upJson(params.toJson())
                .execute(new Callback<LzyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {
                        if(handleUserError(response)){

                            // Success is reported through showError with a fixed confirmation
                            // text.
                            mView.showError("已发送至邮箱");
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Void>> response) {
                        // Unlike the list request, the message is shown whatever handleError
                        // returns.
                        handleError(response);
                        mView.showError(response.message());
                    }
                });
    }


    //获取邮箱
    public void requestQpEmail() {

        HttpParams params = new HttpParams();
        OkGo.<LzyResponse<String>>get("http://test.gateway.example/crm-rp/app/rp-user/qp-email").params(params)
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if(handleUserError(response)){
                            // Stored for getEmail; a failed request keeps the previous value,
                            // which starts out empty.
                            setEmail(response.body().data);
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);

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
     * Converts the stored start date on every read. If conversion throws, the stack trace is
     * printed and the raw stored string is returned unconverted.
     */
    public String getStartDate() {
        try {
            return DateUtil.ConverToDate3(startDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startDate;

    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Same fallback as getStartDate: a value that setEndDate stored in a form ConverToDate3
     * rejects is sent as is.
     */
    public String getEndDate() {
        try {
            return DateUtil.ConverToDate3(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
