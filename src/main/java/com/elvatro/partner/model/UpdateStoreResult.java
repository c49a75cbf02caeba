/*
 * Carries one Boolean flag that may be null; unboxing a null into a boolean throws
 * NullPointerException.
 */
package com.elvatro.partner.model;

public class UpdateStoreResult {

    /**
     * needAudit : true
     */

    private Boolean needAudit;

    public Boolean getNeedAudit() {
        return needAudit;
    }

    public void setNeedAudit(Boolean needAudit) {
        this.needAudit = needAudit;
    }
}
