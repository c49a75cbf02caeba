/*
 * Success callbacks for the RPM home screen, one for general page data and one for the deposit
 * data board.
 */
package com.elvatro.partner.mvp.presenter;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.HomeDepositModel;
import com.elvatro.partner.model.HomePageDataModel;

public interface RpmHomeView extends BaseMvpView {
    void getDataSuccess(HomePageDataModel data);

    void getDepositDataSuccess(HomeDepositModel data);
}
