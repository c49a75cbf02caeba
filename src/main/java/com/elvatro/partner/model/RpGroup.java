/*
 * Pairs a group id with its group name, both kept as text.
 */
package com.elvatro.partner.model;

public class RpGroup {
    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
