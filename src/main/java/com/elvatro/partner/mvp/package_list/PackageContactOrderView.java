/*
 * Receives the single package that PackageContactOrderPresenter loads by code.
 */
package com.elvatro.partner.mvp.package_list;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.PackageVO;

public interface PackageContactOrderView extends BaseMvpView{
    void getPackageData(PackageVO data);
}
