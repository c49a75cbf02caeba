/*
 * Pairs a tag id with its tag name, both kept as text.
 */
package com.elvatro.partner.model;

public class QpTag {
    private String tagId;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
