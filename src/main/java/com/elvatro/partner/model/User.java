/*
 * Holds the signed-in user's access token, ids, mobile number, nickname, roles and group ids;
 * after the object is built, only the access token can be changed.
 */
package com.elvatro.partner.model;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user. Serializable: MyTool.save/read keeps it under the "User" key.
 */
public class User implements Serializable {
    private String access_token;
    /**
     * Null, not empty, when no group ids were set, like every list field here.
     */
    private List<Integer> groupId;
    private String mobile;
    private String nickname;
    private String originUserId;
    private List<String> roles;
    private String shopUserId;
    private String userId;

    public String getAccess_token() {
        return access_token;
    }

    /**
     * The only setter in the class, so the token can be replaced while every other field keeps its
     * loaded value.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public List<Integer> getGroupId() {
        return groupId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOriginUserId() {
        return originUserId;
    }

    public List<String> getRoles() {
        return roles;
    }

    public String getShopUserId() {
        return shopUserId;
    }

    public String getUserId() {
        return userId;
    }
}
