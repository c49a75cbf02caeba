package com.elvatro.partner.model;

import java.util.List;

/**
 * A Duang message in full. evenConfirmed "1" means the message asks for a read confirmation, and
 * confirmStatus "1" means it has been given. accessoryUrlList holds the attachment URLs (the first
 * one is offered), imageUrlList the pictures.
 */
public class DuangDetailModel {

    private String title;
    private String content;
    private String evenConfirmed;
    private String confirmStatus;
    private String accessoryName;
    private List<String> accessoryUrlList;
    private List<String> imageUrlList;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getEvenConfirmed() {
        return evenConfirmed;
    }

    public String getConfirmStatus() {
        return confirmStatus;
    }

    public String getAccessoryName() {
        return accessoryName;
    }

    public List<String> getAccessoryUrlList() {
        return accessoryUrlList;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }
}
