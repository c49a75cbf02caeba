package com.elvatro.partner.model;

import java.util.ArrayList;

/**
 * One page of a paged list response: the rows of this page and the total count over all pages.
 */
public class PageBaseEntity<T> {
    private ArrayList<T> content;
    private int totalElements;

    public ArrayList<T> getContent() {
        return content;
    }

    public int getTotalElements() {
        return totalElements;
    }
}
