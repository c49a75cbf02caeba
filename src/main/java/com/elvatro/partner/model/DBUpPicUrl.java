package com.elvatro.partner.model;

/**
 * An uploaded picture: the id the server gave it and its URL.
 */
public class DBUpPicUrl {

    private String imgId;
    private String url;

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
