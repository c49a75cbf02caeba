/*
 * Pairs one date String with a list of OrderCommissionVO entries. The list has no initializer, so
 * getOrderCommissions returns null until setOrderCommissions is called.
 */
package com.elvatro.partner.model;

import java.util.ArrayList;

public class StoreDailyTrxVO {

    private String date;    // 补偿日期
    private ArrayList<OrderCommissionVO> orderCommissions;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<OrderCommissionVO> getOrderCommissions() {
        return orderCommissions;
    }

    public void setOrderCommissions(ArrayList<OrderCommissionVO> orderCommissions) {
        this.orderCommissions = orderCommissions;
    }
}
