/*
 * Callbacks the presenter uses to deliver the loaded target breakdown and confirm a saved target.
 */
package com.elvatro.partner.activity.volume;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.SaleVolume;

public interface SaleVolumeListView extends BaseMvpView{
    void GetSaleVolumeListSuccess(SaleVolume data);
    void SetSaleVolumeSuccess(String data);
}
