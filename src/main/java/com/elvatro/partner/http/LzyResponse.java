/*
 * Generic envelope for server JSON: a numeric code, several message fields, a typed data payload
 * and a result flag. BasePresenter reads code, where 200 means success and 401 means a user error,
 * and it shows message.
 */
package com.elvatro.partner.http;

import java.io.Serializable;

public class LzyResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;

    public int code;
    public String message;
    public String errMsg;
    public String msg;
    public T data;
    public boolean result;

    @Override
    public String toString() {
        return "LzyResponse{" +
                "\n\tcode=" + code +
                "\n\tmessage='" + message + '\'' +
                "\n\terrMsg='" + errMsg + '\'' +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
