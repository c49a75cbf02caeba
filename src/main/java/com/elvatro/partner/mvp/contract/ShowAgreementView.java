/*
 * Callbacks that show a dialog listing agreements and deliver the detail of a single agreement.
 */
package com.elvatro.partner.mvp.contract;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.Agreement;

import java.util.List;

public interface ShowAgreementView extends BaseMvpView {
    void ShowAgreeDialog(List<Agreement> data);
    void GetAgreeDetail(Agreement data);
}
