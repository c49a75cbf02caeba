package com.elvatro.partner.model;

/**
 * A (virtual) sales group that can be picked by name.
 */
public class GroupText {

    private int groupId;
    private String groupName;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
