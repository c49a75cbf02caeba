/*
 * Results that ScanQrCodePresenter delivers; errorPackage may receive an empty message, which
 * network errors always send.
 */
package com.elvatro.partner.mvp.package_list;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.PackageSimpleModel;

import java.util.ArrayList;

public interface ScanQrCodeView extends BaseMvpView {
    /**
     * The presenter never passes null here.
     */
    void getPackageList(ArrayList<PackageSimpleModel> packageList);

    void checkSuccess(PackageSimpleModel packageSimpleModel);

    void confirmSuccess();

    void errorPackage(String msg);
}
