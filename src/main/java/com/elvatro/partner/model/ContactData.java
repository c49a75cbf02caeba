package com.elvatro.partner.model;

import java.io.Serializable;

/**
 * A store contact. It travels between screens in Intents, so it is Serializable. keyPerson is "1"
 * for a key person and "0" otherwise. The position has a code (sent to the server) and a text
 * (shown).
 */
public class ContactData implements Serializable {

    private String id;
    private String storeId;
    private String contactsName;
    private String contactsPhone;
    private String contactsPositionCode;
    private String contactsPositionText;
    private String keyPerson;

    public String getId() {
        return id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public String getContactsPositionCode() {
        return contactsPositionCode;
    }

    public void setContactsPositionCode(String contactsPositionCode) {
        this.contactsPositionCode = contactsPositionCode;
    }

    public String getContactsPositionText() {
        return contactsPositionText;
    }

    public void setContactsPositionText(String contactsPositionText) {
        this.contactsPositionText = contactsPositionText;
    }

    public String getKeyPerson() {
        return keyPerson;
    }

    public void setKeyPerson(String keyPerson) {
        this.keyPerson = keyPerson;
    }
}
