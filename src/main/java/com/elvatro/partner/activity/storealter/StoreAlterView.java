/*
 * Callbacks the detail presenter uses for loaded data, a finished undo and a submitted review.
 */
package com.elvatro.partner.activity.storealter;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.StoreModifyApplyInfo;

public interface StoreAlterView extends BaseMvpView {
    public void getDataSuccess(StoreModifyApplyInfo info);
    public void RejectSuccess();
    public void  SubmitSuccess();

}
