/*
 * Declares the callbacks through which `CreateInvoiePresenter` returns each request's successful
 * result to its screen. Every callback matches one request method, and the list callbacks of the
 * base view come from `BaseMvpListView` for `InvoiceList` items.
 */
package com.elvatro.partner.activity.invoice;

import android.widget.TextView;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.CalculateResult;
import com.elvatro.partner.model.InvoiceList;
import com.elvatro.partner.model.SelectData;
import com.elvatro.partner.model.SettleInvoiceDetailVo;
import com.elvatro.partner.model.SettleInvoicePurchaserAndSellerVo;
import com.elvatro.partner.model.VerifySettleInvoiceVo;

import java.util.ArrayList;

public interface CreateInvoieView extends BaseMvpListView<InvoiceList> {

    void GetDefaultSuccess(SettleInvoicePurchaserAndSellerVo result);

    void GetTotalMoney(CalculateResult result);

    void GetCreateSuccess(VerifySettleInvoiceVo result);

    void AddSuccess(String result);

    void GetInvoiceTypeSuccess(ArrayList<SelectData> result);

    /**
     * Gets back the same text view and row position that were passed to `getInvoiceGoods`, so the
     * goods choice lands in the row that asked for it.
     */
    void GetInvoiceGoodSuccess(ArrayList<SelectData> data, TextView view , int position);

    void GetSettleInvoiceSuccess(SettleInvoiceDetailVo result);

    void GetDeliverSuccess(String result);
}
