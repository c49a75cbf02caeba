/*
 * Sends contact create, update and delete requests and loads the contact-position dictionary for a
 * ContactView. contactDo builds one JSON body from ContactData and then dispatches on the method
 * string. "post" and "put" send that body to the same contacts endpoint, while "delete" puts only
 * the id into the URL. A success of any of the three calls mView.requestSuccess, and
 * getPositionList delivers its list through mView.getPosition.
 */
package com.elvatro.partner.activity.visit;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.ContactData;
import com.elvatro.partner.model.SelectData;
import com.elvatro.partner.mvp.package_list.ContactView;

import java.util.ArrayList;

public class ContactsAddPresenter extends BasePresenter<ContactView> {

    public void contactDo(ContactData contactData, String method) {
        ShowLoading();
        HashParams params = new HashParams();
        // The same id is sent twice, as a one-element contactIds list and as contactId.
        ArrayList<String> contactIds = new ArrayList<>();
        contactIds.add(contactData.getId());
        params.put("contactIds", contactIds);
        params.put("contactsName", contactData.getContactsName());
        params.put("contactsPhone", contactData.getContactsPhone());
        params.put("contactsPosition", contactData.getContactsPositionCode());
        params.put("keyPerson", contactData.getKeyPerson());
        params.put("contactId", contactData.getId());
        params.put("storeId", contactData.getStoreId());
        // ShowLoading and the body are built before the switch. A method value other than the
        // three cases matches nothing and sends no request.
        switch (method) {
            case "post":
                PostRequest<LzyResponse<Object>> postRequest = OkGo.<LzyResponse<Object>>post("http://test.crm-gateway.partner.example/crm-rp/app/contacts").upJson(params.toJson());
                postRequest.execute(new Callback<LzyResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        if (handleUserError(response)) {
                            mView.requestSuccess();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Object>> response) {
                        handleError(response);
                    }

                });
                break;
            case "put":
                // Differs from the POST branch only in the HTTP verb and the declared response
                // type; the URL and body are the same.
                PutRequest<LzyResponse<String>> putRequest = OkGo.<LzyResponse<String>>put("http://test.crm-gateway.partner.example/crm-rp/app/contacts").upJson(params.toJson());
                putRequest.execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            mView.requestSuccess();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);
                    }

                });
                break;
            case "delete":
                // The JSON body built above is not used here. The id goes only into the query
                // string, so id "7" requests .../contacts?contactIds=7.
                String url = String.format("http://test.crm-gateway.partner.example/crm-rp/app/contacts?contactIds=%s", contactData.getId());
                OkGo.<LzyResponse<Object>>delete(url).execute(new Callback<LzyResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        if (handleUserError(response)) {
                            mView.requestSuccess();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Object>> response) {
                        handleError(response);
                    }
                });
                break;
        }
    }

    public void getPositionList() {
        // Sends an empty parameter set, so the URL alone selects the dictionary.
        ShowLoading();
        HttpParams params = new HttpParams();
        GetRequest<LzyResponse<ArrayList<SelectData>>> getRequest = OkGo.<LzyResponse<ArrayList<SelectData>>>get("http://test.crm-gateway.partner.example/crm-rp/dictionary/store-contact-position").params(params);
        getRequest.execute(new Callback<LzyResponse<ArrayList<SelectData>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<SelectData>>> response) {
                if (handleUserError(response)) {
                    mView.getPosition(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<SelectData>>> response) {
                handleError(response);
            }
        });
    }
}
