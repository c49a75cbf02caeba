/*
 * Drives the invoice create and detail screen. Each public request method sends one asynchronous
 * HTTP call. On success it checks `handleUserError` and, when that passes, hands the response data
 * to one matching `CreateInvoieView` callback. Failures go only to `handleError`; no view method
 * is called for them. The only state the requests read is `expressDeliveryName`,
 * `expressTrackingNo` and `id`, which the setters must fill before `getDeliver` runs. Only
 * `getSettleInvoice` shows the loading state.
 */
package com.elvatro.partner.activity.invoice;

import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.CalculateResult;
import com.elvatro.partner.model.InvoiceList;
import com.elvatro.partner.model.SelectData;
import com.elvatro.partner.model.SettleInvoiceDetailVo;
import com.elvatro.partner.model.SettleInvoicePurchaserAndSellerVo;
import com.elvatro.partner.model.VerifySettleInvoiceVo;

import java.util.ArrayList;

public class CreateInvoiePresenter extends BasePresenter<CreateInvoieView> {

    /**
     * `invoiceNumber` and `saleBillDate` are kept for callers through their accessors; no request
     * in this class reads them.
     */
    private String invoiceNumber;
    private String saleBillDate;
    /**
     * The next three fields are read only by `getDeliver`, when it builds its request body.
     */
    private String expressDeliveryName;
    private String expressTrackingNo;
    private String id;


    /**
     * Sends no parameters and returns the purchaser and seller defaults to `GetDefaultSuccess`.
     */
    public void getDefault() {

        HttpParams params = new HttpParams();

        GetRequest<LzyResponse<SettleInvoicePurchaserAndSellerVo>> request = OkGo.<LzyResponse<SettleInvoicePurchaserAndSellerVo>>get("http://test.crm-rp-gateway.example/crm-rp/app/commission/bill-invoice-info")
                .params(params);

        request.execute(new Callback<LzyResponse<SettleInvoicePurchaserAndSellerVo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<SettleInvoicePurchaserAndSellerVo>> response) {
                if (handleUserError(response)) {
                    mView.GetDefaultSuccess(response.body().data);

                }
            }

            @Override
            public void onError(Response<LzyResponse<SettleInvoicePurchaserAndSellerVo>> response) {
                // On failure the view gets no callback; only `handleError` runs.
                handleError(response);

            }
        });
    }

    /**
     * The given string is sent unchanged as the `settleIds` query parameter; the calculated result
     * goes to `GetTotalMoney`.
     */
    public void getTotalCommission(String settleOrderId) {

        HttpParams params = new HttpParams();
        params.put("settleIds", settleOrderId);

        GetRequest<LzyResponse<CalculateResult>> request = OkGo.<LzyResponse<CalculateResult>>get("http://test.crm-rp-gateway.example/crm-rp/app/commission/calculate")
                .params(params);

        request.execute(new Callback<LzyResponse<CalculateResult>>() {
            @Override
            public void onSuccess(Response<LzyResponse<CalculateResult>> response) {
                if (handleUserError(response)) {
                    mView.GetTotalMoney(response.body().data);

                }
            }

            @Override
            public void onError(Response<LzyResponse<CalculateResult>> response) {
                handleError(response);

            }
        });
    }

    /**
     * Here `aq` is the invoice list, not a view helper. The JSON body holds the invoices, the type
     * code and the settle order ids. On success the returned data is ignored and `AddSuccess`
     * receives the fixed "submitted successfully" text.
     */
    public void getCreateInvoice(ArrayList<InvoiceList> aq, String invoiceTypeCode, ArrayList<String> builds) {

        HashParams hp = new HashParams();

        hp.put("invoiceList", aq);
        hp.put("invoiceTypeCode", invoiceTypeCode);
        hp.put("settleOrderIds", builds);

        PostRequest<LzyResponse<String>> request = OkGo.<LzyResponse<String>>post("http://test.crm-rp-gateway.example/crm-rp/app/settle-invoice/apply/create")
                .upJson(hp.toJson());

        request.execute(new Callback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (handleUserError(response)) {
                    mView.AddSuccess("提交成功");

                }
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                handleError(response);

            }
        });
    }

    /**
     * The id is formatted into the request path, so a null id becomes the literal text "null" in
     * that path.
     */
    public void getSettleInvoice(String invoiceId) {
        ShowLoading();
        HttpParams params = new HttpParams();

        GetRequest<LzyResponse<SettleInvoiceDetailVo>> request = OkGo.<LzyResponse<SettleInvoiceDetailVo>>get(String.format("http://test.crm-rp-gateway.example/crm-rp/app/settle-invoice/apply/%s", invoiceId))
                .params(params);

        request.execute(new Callback<LzyResponse<SettleInvoiceDetailVo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<SettleInvoiceDetailVo>> response) {
                if (handleUserError(response)) {
                    mView.GetSettleInvoiceSuccess(response.body().data);

                }
            }

            @Override
            public void onError(Response<LzyResponse<SettleInvoiceDetailVo>> response) {
                handleError(response);

            }
        });

    }

    /**
     * Reads the three delivery fields at call time. Any field not yet set goes into the body as
     * null.
     */
    public void getDeliver() {
        HashParams hp = new HashParams();

        hp.put("expressDeliveryName", expressDeliveryName);
        hp.put("expressTrackingNo", expressTrackingNo);
        hp.put("id", id);

        PostRequest<LzyResponse<String>> request = OkGo.<LzyResponse<String>>post("http://test.crm-rp-gateway.example/crm-rp/app/settle-invoice/apply/deliver")
                .upJson(hp.toJson());

        request.execute(new Callback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (handleUserError(response)) {
                    mView.GetDeliverSuccess(response.body().data);

                }
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                handleError(response);

            }
        });
    }

    /**
     * Copies amount, goods code, image URL, invoice number and bill date from the given invoice
     * into the JSON body. The verification result goes to `GetCreateSuccess`.
     */
    public void getInvoiceCheck(InvoiceList aq) {
        HashParams hp = new HashParams();

        hp.put("amount", aq.getAmount());
        hp.put("goodsNameCode", aq.getGoodsNameCode());
        hp.put("imgUrl", aq.getImgUrl());
        hp.put("invoiceNumber", aq.getInvoiceNumber());
        hp.put("saleBillDate", aq.getSaleBillDate());

        PostRequest<LzyResponse<VerifySettleInvoiceVo>> request = OkGo.<LzyResponse<VerifySettleInvoiceVo>>post("http://test.crm-rp-gateway.example/crm-rp/app/settle-invoice/check")
                .upJson(hp.toJson());

        request.execute(new Callback<LzyResponse<VerifySettleInvoiceVo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<VerifySettleInvoiceVo>> response) {
                if (handleUserError(response)) {
                    mView.GetCreateSuccess(response.body().data);

                }
            }

            @Override
            public void onError(Response<LzyResponse<VerifySettleInvoiceVo>> response) {
                handleError(response);

            }
        });
    }

    /**
     * Fetches the invoice-type dictionary with no parameters and passes it to
     * `GetInvoiceTypeSuccess`.
     */
    public void getInvoiceType(){
        HttpParams params = new HttpParams();

        GetRequest<LzyResponse<ArrayList<SelectData>>> request = OkGo.<LzyResponse<ArrayList<SelectData>>>get("http://test.crm-rp-gateway.example/crm-rp/dictionary/invoice-type")
                .params(params);

        request.execute(new Callback<LzyResponse<ArrayList<SelectData>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<SelectData>>> response) {
                if (handleUserError(response)) {
                    mView.GetInvoiceTypeSuccess(response.body().data);

                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<SelectData>>> response) {
                handleError(response);

            }
        });
    }

    /**
     * `view` and `position` are not sent to the server. They are captured and handed back with the
     * goods dictionary, so the caller can fill the one row that asked, for example the text view
     * of row 2.
     */
    public void getInvoiceGoods(final TextView view,final int position ) {
        HttpParams params = new HttpParams();

        GetRequest<LzyResponse<ArrayList<SelectData>>> request = OkGo.<LzyResponse<ArrayList<SelectData>>>get("http://test.crm-rp-gateway.example/crm-rp/dictionary/invoice-goods")
                .params(params);

        request.execute(new Callback<LzyResponse<ArrayList<SelectData>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<SelectData>>> response) {
                if (handleUserError(response)) {
                    mView.GetInvoiceGoodSuccess(response.body().data,view,position);

                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<SelectData>>> response) {
                handleError(response);

            }
        });
    }




    /**
     * Accessors for the stored invoice and delivery fields; only the delivery ones and `id` affect
     * a request.
     */
    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getSaleBillDate() {
        return saleBillDate;
    }

    public void setSaleBillDate(String saleBillDate) {
        this.saleBillDate = saleBillDate;
    }

    public String getExpressDeliveryName() {
        return expressDeliveryName;
    }

    public void setExpressDeliveryName(String expressDeliveryName) {
        this.expressDeliveryName = expressDeliveryName;
    }

    public String getExpressTrackingNo() {
        return expressTrackingNo;
    }

    public void setExpressTrackingNo(String expressTrackingNo) {
        this.expressTrackingNo = expressTrackingNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
