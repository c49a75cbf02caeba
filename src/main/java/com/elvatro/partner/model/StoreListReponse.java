/*
 * A list of SaleTraceData rows plus totalElements, an int count, read through getters only.
 */
package com.elvatro.partner.model;

import java.util.List;

public class StoreListReponse {
    private List<SaleTraceData> content;
    private int totalElements;

    public List<SaleTraceData> getContent() {
        return content;
    }

    public int getTotalElements() {
        return totalElements;
    }
}
