package com.elvatro.partner.model;

/**
 * A goods category. Picking one loads the next level by its id.
 */
public class Category {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
