/*
 * Callbacks through which GetLocationPresenter delivers one level of area codes, province to town,
 * matching request types 1 to 4.
 */
package com.elvatro.partner.activity.location;

import com.elvatro.partner.base.BaseMvpView;
import com.smarttop.library.bean.WheelCode;

import java.util.List;

public interface GetLocationView extends BaseMvpView {
    void GetLocationProvince(List<WheelCode> data);

    void GetLocationRegion(List<WheelCode> data);

    void GetLocationCity(List<WheelCode> data);

    void GetLocationTown(List<WheelCode> data);
}
