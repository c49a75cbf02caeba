// Stand-in for the address-selector library com.smarttop.library (JD-style picker, modified fork; not
// served by any registry): one entry of an area level (province, region, city or town). Filled by Gson
// from the area lists the app fetches, and carries the check state of the app's multi-town picker.
package com.smarttop.library.bean;

public class WheelCode {
    private String code;
    private String name;
    private boolean checked;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
