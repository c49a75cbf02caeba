/*
 * Holds an amount and a minimum amount as raw strings, read and written through plain accessors
 * with no parsing, range or null checks.
 */
package com.elvatro.partner.model;

public class Amount {


    private String Amount  ;

    private String  AmountMin ;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getAmountMin() {
        return AmountMin;
    }

    public void setAmountMin(String amountMin) {
        AmountMin = amountMin;
    }
}
