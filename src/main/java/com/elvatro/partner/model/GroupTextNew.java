package com.elvatro.partner.model;

import java.util.List;

/**
 * A node of the sales group tree: id and name, with its sub-groups in children (null or empty on a
 * leaf).
 */
public class GroupTextNew {

    private String id;
    private String name;
    private List<GroupTextNew> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<GroupTextNew> getChildren() {
        return children;
    }
}
