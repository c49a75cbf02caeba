/*
 * Holds a check outcome as two strings. correct is text, so test it with "true".equals(correct),
 * which also copes with null.
 */
package com.elvatro.partner.model;

public class VerifySettleInvoiceVo {

    //税号是否正确 true  错误 false
    private String correct;


    //校验错误 信息
    private String errMsg;


    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
