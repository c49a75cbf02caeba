package com.elvatro.partner.model;

import java.util.ArrayList;

/**
 * A dictionary entry (code and display text) with its child entries, forming a tree. child is null
 * or empty on a leaf.
 */
public class DictionaryVO {

    private String code;
    private String text;
    private ArrayList<DictionaryVO> child;

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public ArrayList<DictionaryVO> getChild() {
        return child;
    }
}
