/*
 * Holds feedback text and a list of image strings. The list is kept and returned by reference, and
 * both fields read null until set.
 */
package com.elvatro.partner.model;

import java.util.List;

public class FeedbackInfo {
    private String description_fb;
    private List<String> imgs_fb;

    public String getDescription_fb() {
        return description_fb;
    }

    public void setDescription_fb(String description_fb) {
        this.description_fb = description_fb;
    }

    public List<String> getImgs_fb() {
        return imgs_fb;
    }

    public void setImgs_fb(List<String> imgs_fb) {
        this.imgs_fb = imgs_fb;
    }
}
