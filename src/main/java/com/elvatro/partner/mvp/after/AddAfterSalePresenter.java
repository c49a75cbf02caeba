/*
 * Drives the add-after-sale form. Five lookup methods each post a JSON body built from the user's
 * shop id and token plus order, product and smi identifiers. Each hands the decoded data to the
 * matching AddAfterSaleView callback once handleUserError accepts the response. AfterSaleUpload
 * posts the filled form and blocks a second submission with the lock field, which stays set from
 * just before the request until either callback runs. Failures in every method go to handleError,
 * and the methods share no other state, so they can be called in any order.
 */
package com.elvatro.partner.mvp.after;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.AddressData;
import com.elvatro.partner.model.AfterSaleType;
import com.elvatro.partner.model.Amount;
import com.elvatro.partner.model.DBData;
import com.elvatro.partner.model.UnitName;
import com.elvatro.partner.model.User;

import java.util.List;

public class AddAfterSalePresenter extends  BasePresenter<AddAfterSaleView> {
      /**
       * True while an AfterSaleUpload request is in flight. Only AfterSaleUpload and its callbacks
       * read or write it, so the lookup methods can run alongside a pending submit.
       */
      private  boolean lock=false;

    /**
     * Fetches the address choices for one order line and passes the list to GetAddressSuccess; the
     * parent_id argument is sent under the smi_id key.
     */
    public  void  GetLocationInfo(User user, String parent_id, String product_id,  String order_number){
        HashParams hashParams = new HashParams();
        hashParams.put("user_id",user.getShopUserId());
        hashParams.put("token",user.getAccess_token());
        hashParams.put("smi_id",parent_id);
        hashParams.put("product_id",product_id);
        hashParams.put("order_number",order_number);
        OkGo.<LzyResponse<List<AddressData>>>post("http://test.crm-rp-gateway.example/crm-rp-php/v0.2/aftersales/get_location_info")
                .upJson(hashParams.toJson())
                .execute(new Callback<LzyResponse<List<AddressData>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<AddressData>>> response) {
                        // The view receives the data only when handleUserError returns true; when
                        // it returns false, this call delivers nothing to the view.
                        if(handleUserError(response)){
                            mView.GetAddressSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<AddressData>>> response) {
                        handleError(response) ;
                    }
                });
    }
    /**
     * Looks up the unit name for the order line and hands the single UnitName object to
     * GetUnitNameSuccess. It sends the same fields as GetLocationInfo, with the smi id passed as
     * its own parameter.
     */
    public  void  GetUnitName(User user,String order_no,String productId,String smi_id){
        HashParams hashParams = new HashParams();
        hashParams.put("user_id",user.getShopUserId());
        hashParams.put("token",user.getAccess_token());
        hashParams.put("product_id",productId);
        hashParams.put("order_number",order_no);
        hashParams.put("smi_id",smi_id);
        OkGo.<LzyResponse<UnitName>>post("http://test.crm-rp-gateway.example/crm-rp-php/v0.2/aftersales/get_unit_name")
                .upJson(hashParams.toJson())
                .execute(new Callback<LzyResponse<UnitName>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<UnitName>> response) {
                        if(handleUserError(response)){
                            mView.GetUnitNameSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<UnitName>> response) {
                        handleError(response) ;
                    }
                });
    }

    /**
     * Loads the after-sale types that can be chosen for this order line and delivers them to
     * GetAfterSaleTypeSuccess.
     */
    public  void  GetAftersalesType(User user,String order_no,String productId,String smi_id){
        HashParams hashParams = new HashParams();
        hashParams.put("user_id",user.getShopUserId());
        hashParams.put("token",user.getAccess_token());
        hashParams.put("order_number",order_no);
        hashParams.put("product_id",productId);
        hashParams.put("smi_id",smi_id);
        OkGo.<LzyResponse<List<AfterSaleType>>>post("http://test.crm-rp-gateway.example/crm-rp-php/v0.2/aftersales/add_aftersales_type_new")
                .upJson(hashParams.toJson())
                .execute(new Callback<LzyResponse<List<AfterSaleType>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<AfterSaleType>>> response) {
                        if(handleUserError(response)){
                            mView.GetAfterSaleTypeSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<AfterSaleType>>> response) {
                        handleError(response) ;
                    }
                });
    }



    /**
     * Loads the selectable reasons as DBData entries for GetAftersalesReasonsSuccess, sending the
     * same five fields as GetAftersalesType.
     */
    public  void  GetAftersalesReasons(User user, String order_no, String productId, String smi_id){
        HashParams hashParams = new HashParams();
        hashParams.put("user_id",user.getShopUserId());
        hashParams.put("token",user.getAccess_token());
        hashParams.put("order_number",order_no);
        hashParams.put("product_id",productId);
        hashParams.put("smi_id",smi_id);
        OkGo.<LzyResponse<List<DBData>>>post("http://test.crm-rp-gateway.example/crm-rp-php/v0.2/aftersales/get_aftersales_r")
                .upJson(hashParams.toJson())
                .execute(new Callback<LzyResponse<List<DBData>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<DBData>>> response) {
                        if(handleUserError(response)){
                            mView.GetAftersalesReasonsSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<DBData>>> response) {
                        handleError(response) ;
                    }
                });
    }
    
    
    
    /**
     * Asks for the applicable amount for one after-sale type. The shop_id argument is sent as
     * product_id and afterSaletype as type, so callers must pass the product id in the shop_id
     * slot.
     */
    public  void  GetProductApplicable(User user, String order_no, String afterSaletype, String shop_id,String smiId){
        HashParams hashParams = new HashParams();
        hashParams.put("user_id",user.getShopUserId());
        hashParams.put("token",user.getAccess_token());
        hashParams.put("product_id",shop_id);
        hashParams.put("order_number",order_no);
        hashParams.put("smi_id",smiId);
        hashParams.put("type",afterSaletype);
        OkGo.<LzyResponse<Amount>>post("http://test.crm-rp-gateway.example/crm-rp-php/v0.2/aftersales/get_product_applicable")
                .upJson(hashParams.toJson())
                .execute(new Callback<LzyResponse<Amount>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Amount>> response) {
                        if(handleUserError(response)){
                            mView.GetAmountSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Amount>> response) {
                        handleError(response) ;
                    }
                });
    }


    /**
     * Submits the completed after-sale form. Several arguments travel under different keys:
     * shop_id as product_id, consignee and consigneeMobile as contact_name and contact_mobile, id
     * as location_id, parttype as repair_type, and reasonsKey as aftersales_reason.
     */
    public void AfterSaleUpload(User user, String order_no, String shop_id, String amount, String amount_min, String consignee, String consigneeMobile, String upimg_id_str, String description, String afterSaletype, String id, String parttype, String reasonsKey, String emergency_contact_name, String emergency_contact_mobile,String smiId) {
        // A second call while a submit is pending shows an error message and returns before
        // loading is shown or any request is built.
        if(lock){
            mView.showError("请勿重复提交");
            return;
        }
        ShowLoading();
        HashParams hashParams = new HashParams();
        hashParams.put("user_id",user.getShopUserId());
        hashParams.put("token",user.getAccess_token());
        hashParams.put("order_number",order_no);
        hashParams.put("product_id",shop_id);
        hashParams.put("amount",amount);
        hashParams.put("amount_min",amount_min);
        hashParams.put("contact_name",consignee);
        hashParams.put("contact_mobile",consigneeMobile);
        hashParams.put("upimg_id_str",upimg_id_str);
        hashParams.put("description",description);
        hashParams.put("type",afterSaletype);
        hashParams.put("location_id",id);
        hashParams.put("repair_type",parttype);
        hashParams.put("aftersales_reason",reasonsKey);
        hashParams.put("emergency_contact_name",emergency_contact_name);
        hashParams.put("emergency_contact_mobile",emergency_contact_mobile);
        hashParams.put("smi_id",smiId);
        // Set only after the parameters are built and just before the request starts. Both
        // callbacks clear it, so any finished request, successful or not, reopens submission.
        lock=true;
        OkGo.<LzyResponse<String>>post("http://test.crm-rp-gateway.example/crm-rp-php/v0.2/aftersales/add_aftersales")
                .upJson(hashParams.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        lock=false;
                        // Success here depends on the HTTP status alone, not on handleUserError as
                        // in the lookups. Any status other than 200 goes to handleError, and a 200
                        // always reports the fixed success text to the view.
                        if(response.code()==200){
                            mView.AfterSaleUploadSuccess("操作成功");
                        }else {
                            handleError(response);
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        // Cleared before handleError so the user can retry after a failure.
                        lock=false;
                        handleError(response) ;
                    }
                });

    }
}
