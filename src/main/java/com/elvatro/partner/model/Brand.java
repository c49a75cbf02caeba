package com.elvatro.partner.model;

/**
 * A brand that a rule product can be created for.
 */
public class Brand {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
