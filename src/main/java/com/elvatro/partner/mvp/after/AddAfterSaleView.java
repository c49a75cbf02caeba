/*
 * Callbacks that AddAfterSalePresenter uses to hand results back. Each Get...Success method
 * receives the decoded data of one lookup request, and AfterSaleUploadSuccess receives a fixed
 * success text after a submit answered with HTTP 200.
 */
package com.elvatro.partner.mvp.after;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.AddressData;
import com.elvatro.partner.model.AfterSaleType;
import com.elvatro.partner.model.Amount;
import com.elvatro.partner.model.DBData;
import com.elvatro.partner.model.UnitName;

import java.util.List;

public interface AddAfterSaleView extends BaseMvpView {
    void showAfterSaleRemind();
    void submitAfterSale();
    void  GetAddressSuccess(List<AddressData> data);

    void GetAfterSaleTypeSuccess(List<AfterSaleType> data);

    void GetAftersalesReasonsSuccess(List<DBData> datas);

    void GetUnitNameSuccess(UnitName data);

    void GetAmountSuccess(Amount data);

    void AfterSaleUploadSuccess(String message);

}
