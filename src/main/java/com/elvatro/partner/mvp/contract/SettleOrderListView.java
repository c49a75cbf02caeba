/*
 * List view for settle orders. getSuccess passes a list with no next page number, unlike the other
 * list views here, and getRemindInfoSuccess supplies reminder data.
 */
package com.elvatro.partner.mvp.contract;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.RemindInfo;
import com.elvatro.partner.model.SettleOrderVO;

import java.util.ArrayList;

public interface SettleOrderListView extends BaseMvpListView<SettleOrderVO> {
    void getSuccess(ArrayList<SettleOrderVO> data);
    void getRemindInfoSuccess(RemindInfo data);
}
