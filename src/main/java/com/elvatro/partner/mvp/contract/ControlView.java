/*
 * Receives two lists of control items, each in its own model type, through two distinct success
 * callbacks.
 */
package com.elvatro.partner.mvp.contract;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.ControlItemVO;
import com.elvatro.partner.model.ControlItemVO2;

import java.util.ArrayList;

public interface ControlView extends BaseMvpView {
    void getControlItemSuccess(ArrayList<ControlItemVO> data);
    void getControlItemSuccess2(ArrayList<ControlItemVO2> data);
}
