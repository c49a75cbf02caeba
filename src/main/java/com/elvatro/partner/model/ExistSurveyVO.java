/*
 * Holds a code and a needEject value as two Strings. needEject is text, not a boolean, so callers
 * compare its value themselves.
 */
package com.elvatro.partner.model;

public class ExistSurveyVO {

    private String code;
    private String needEject;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNeedEject() {
        return needEject;
    }

    public void setNeedEject(String needEject) {
        this.needEject = needEject;
    }
}
