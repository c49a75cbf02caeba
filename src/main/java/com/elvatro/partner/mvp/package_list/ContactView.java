/*
 * View contract with a no-argument success callback and a callback that receives a list of
 * SelectData.
 */
package com.elvatro.partner.mvp.package_list;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.SelectData;

import java.util.ArrayList;

public interface ContactView extends BaseMvpView {
    void requestSuccess();

    void getPosition(ArrayList<SelectData> selectDataList);
}
