package com.elvatro.partner.model;

/**
 * A bank or bank branch returned by the bank look-ups.
 */
public class BankSelectData {
    private String code;
    private String text;

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
