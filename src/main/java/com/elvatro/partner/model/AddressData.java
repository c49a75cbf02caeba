package com.elvatro.partner.model;

/**
 * A pick-up address for an after-sale request: consignee, phone and address, with the id that is
 * sent back when the request is submitted.
 */
public class AddressData {

    private String id;
    private String consignee;
    private String consigneeMobile;
    private String address;

    public String getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public String getAddress() {
        return address;
    }
}
