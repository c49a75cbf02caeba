/*
 * A selectable visit objective: its code and name are read only, and the checked flag is changed
 * through its setter.
 */
package com.elvatro.partner.model;

public class VisitObjective {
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
