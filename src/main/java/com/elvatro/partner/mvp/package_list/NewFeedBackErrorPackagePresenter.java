/*
 * Builds and sends exception reports tied either to a sales order with its SKUs or to an
 * after-sale order, edits an existing report, and loads the selectable exception types. A
 * two-level type choice is kept in fields that stay empty until set: workOrderTypeFirst is sent as
 * workOrderType and workOrderTypeSecond as exceptionType. The screen sets these and type through
 * the setters before it calls a request method. Results reach NewFeedBackErrorPackageView through
 * getSubmitSuccess, getTypeListSuccess or showError, after handleUserError or handleError allow
 * it.
 */
package com.elvatro.partner.mvp.package_list;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ExceptionType;
import com.elvatro.partner.model.SkuListBean;
import com.elvatro.partner.model.SkuModel;

import java.util.ArrayList;

public class NewFeedBackErrorPackagePresenter extends BasePresenter<NewFeedBackErrorPackageView> {

    /**
     * The second-level choice, sent under the exceptionType key by every submit and edit.
     */
    private String workOrderTypeSecond = "";
    /**
     * The first-level choice, sent under the workOrderType key.
     */
    private String workOrderTypeFirst = "";
    private String type;

    /**
     * numberList holds one sales order number and is sent as salesOrderNumber. skuList must be
     * non-null, because the for-each loop reads it directly.
     */
    public void submitOrderError(String numberList, ArrayList<SkuListBean> skuList, String description, ArrayList<String> imageList) {
        ShowLoading();
        HashParams hashParams = new HashParams();
        hashParams.put("salesOrderNumber", numberList);
        hashParams.put("description", description);
        hashParams.put("exceptionType", workOrderTypeSecond);
        hashParams.put("imageList", imageList);
        ArrayList<SkuModel> models=new ArrayList<>();
        // Each SkuListBean is copied into a SkuModel with its name, myShopAmount, code and picture
        // URL, in that order. An empty skuList yields an empty model list, and a list of 3 beans
        // yields 3 models in the same order.
        for (SkuListBean bean :skuList) {
            models.add(new SkuModel(bean.getSkuName(),bean.getMyShopAmount(),bean.getSkuCode(),bean.getSkuPictureUrl()));
        }
        hashParams.put("skuList", models);
        hashParams.put("workOrderType", workOrderTypeFirst);

        OkGo.<LzyResponse<String>>post("http://api.example/crm-rp/app/exception-order/submit")
                .upJson(hashParams.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (!handleUserError(response)) {
                            return;
                        }
                        // The response's data string goes to getSubmitSuccess as its msg argument.
                        mView.getSubmitSuccess(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        if (!handleError(response)) {
                            return;
                        }
                    }
                });
    }


    /**
     * After-sale reports carry no SKUs, and the order number passed in as salesOrderNumber is sent
     * under afterSaleOrderNo.
     */
    public void submitAfterSaleOrderError(String salesOrderNumber, String description, ArrayList<String> imageList) {
        ShowLoading();
        HashParams hashParams = new HashParams();
        hashParams.put("afterSaleOrderNo", salesOrderNumber);
        hashParams.put("description", description);
        hashParams.put("exceptionType", workOrderTypeSecond);
        hashParams.put("imageList", imageList);
        hashParams.put("workOrderType", workOrderTypeFirst);
        OkGo.<LzyResponse<String>>post("http://api.example/crm-rp/app/after-sale-order/submit/work-order")
                .upJson(hashParams.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (!handleUserError(response)) {
                            return;
                        }
                        mView.getSubmitSuccess(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        if (!handleError(response)) {
                            return;
                        }
                    }
                });
    }

    /**
     * Edit sends the same type, description, image and SKU fields as submitOrderError, keyed by
     * exceptionOrderNo instead of a sales order number.
     */
    public void editExceptionOrder(String exceptionOrderNo, ArrayList<SkuListBean> skuList, String description, ArrayList<String> imageList) {
        ShowLoading();
        HashParams hashParams = new HashParams();
        hashParams.put("exceptionOrderNo", exceptionOrderNo);
        hashParams.put("description", description);
        hashParams.put("workOrderType", workOrderTypeFirst);
        hashParams.put("exceptionType", workOrderTypeSecond);
        hashParams.put("imageList", imageList);
        // This SKU conversion repeats the one in submitOrderError, so both requests describe SKUs
        // with the same four fields.
        ArrayList<SkuModel> models=new ArrayList<>();
        for (SkuListBean bean :skuList) {
            models.add(new SkuModel(bean.getSkuName(),bean.getMyShopAmount(),bean.getSkuCode(),bean.getSkuPictureUrl()));
        }
        hashParams.put("skuList", models);
        OkGo.<LzyResponse<String>>post("http://api.example/crm-rp/app/exception-order/edit")
                .upJson(hashParams.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (!handleUserError(response)) {
                            return;
                        }
                        mView.getSubmitSuccess(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        if (!handleError(response)) {
                            return;
                        }
                    }
                });
    }


    /**
     * Unlike the submit methods, this load does not call ShowLoading.
     */
    public void getTypeList() {
        HttpParams httpParams = new HttpParams();
        // type is null unless setType was called, and it is the only filter sent.
        httpParams.put("type", type);
        OkGo.<LzyResponse<ArrayList<ExceptionType>>>get("http://api.example/crm-rp/app/package/work_Order/work-order-type/list")
                .params(httpParams)
                .execute(new Callback<LzyResponse<ArrayList<ExceptionType>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<ExceptionType>>> response) {
                        if (!handleUserError(response)) {
                            return;
                        }
                        // A null or empty list goes to showError, so getTypeListSuccess only
                        // receives a non-empty list.
                        if (response.body().data == null || response.body().data.size() <= 0) {
                            mView.showError("为获取到类型信息，请稍后重试");
                            return;
                        }
                        mView.getTypeListSuccess(response.body().data);
                    }

                    // Failure calls only handleError, and no view callback follows.
                    @Override
                    public void onError(Response<LzyResponse<ArrayList<ExceptionType>>> response) {
                        if (!handleError(response)) {
                            return;
                        }
                    }
                });
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getWorkOrderTypeSecond() {
        return workOrderTypeSecond;
    }

    public void setWorkOrderTypeSecond(String workOrderTypeSecond) {
        this.workOrderTypeSecond = workOrderTypeSecond;
    }

    public String getWorkOrderTypeFirst() {
        return workOrderTypeFirst;
    }

    public void setWorkOrderTypeFirst(String workOrderTypeFirst) {
        this.workOrderTypeFirst = workOrderTypeFirst;
    }
}
