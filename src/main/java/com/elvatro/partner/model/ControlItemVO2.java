package com.elvatro.partner.model;

import java.util.List;

/**
 * A permission node of the v2 menu tree: a navigation tab or panel (permissionCode /
 * menuPermission) with the entries shown inside it.
 */
public class ControlItemVO2 {

    private String permissionCode;
    private String menuPermission;
    private List<Children> children;

    public String getPermissionCode() {
        return permissionCode;
    }

    public String getMenuPermission() {
        return menuPermission;
    }

    public List<Children> getChildren() {
        return children;
    }

    /**
     * One entry of a panel.
     */
    public static class Children {

        private String menuName;
        private String menuPermission;

        public String getMenuName() {
            return menuName;
        }

        public String getMenuPermission() {
            return menuPermission;
        }
    }
}
