package com.elvatro.partner.model;

/**
 * A salesperson a store can be assigned to. checked is local selection state only.
 */
public class BdData {

    private String userId;
    private String username;
    private boolean checked;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
