// Stand-in for the address-selector library com.smarttop.library (JD-style picker, modified fork; not
// served by any registry): reports the finished choice. Levels that were not reached are null.
package com.smarttop.library.widget;

import com.smarttop.library.bean.WheelCode;

public interface OnAddressSelectedListener {
    void onAddressSelected(WheelCode province, WheelCode region, WheelCode city, WheelCode town);
}
