package com.elvatro.partner.model;

/**
 * A selectable dictionary entry (code and name, with id/text in some dictionaries). checked is
 * local selection state only.
 */
public class SelectData {
    private String code;
    private String id;
    private String name;
    private String text;
    private boolean checked;

    public SelectData(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
