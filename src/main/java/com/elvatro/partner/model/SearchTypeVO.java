package com.elvatro.partner.model;

/**
 * A search option offered by the server: enName is the request key, cnName the label.
 * searchResult and select are filled in by the search dialog.
 */
public class SearchTypeVO {
    private String cnName;
    private String enName;
    private String searchResult;
    private boolean select;

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }

    public String getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(String searchResult) {
        this.searchResult = searchResult;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
