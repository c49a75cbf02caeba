package com.elvatro.partner.model;

/**
 * One function-panel entry. menuPermission is the code that picks the icon and target screen.
 */
public class ControlItemVO {

    private String menuName;
    private String menuPermission;

    public String getMenuName() {
        return menuName;
    }

    public String getMenuPermission() {
        return menuPermission;
    }
}
