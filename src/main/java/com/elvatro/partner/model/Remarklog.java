/*
 * Holds one remark entry: its content, the handler's name and the handling time, all as text.
 */
package com.elvatro.partner.model;

public class Remarklog {
    private String content;
    private String handleName;
    private String handleTime;

    public String getContent() {
        return content;
    }

    public String getHandleName() {
        return handleName;
    }

    public String getHandleTime() {
        return handleTime;
    }
}
