/*
 * Holds one member's name, mobile, avatar, position, status and role codes. status stays text, and
 * roleCodes, the only list, is returned as the stored ArrayList or null.
 */
package com.elvatro.partner.model;

import java.util.ArrayList;

public class QpMemberInfo {
    private String avatar;
    private String memberName;
    private String mobile;
    private String position;
    private ArrayList<String> roleCodes;
    private String status;

    public String getAvatar() {
        return avatar;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPosition() {
        return position;
    }

    public ArrayList<String> getRoleCodes() {
        return roleCodes;
    }

    public String getStatus() {
        return status;
    }
}
