/*
 * Read-only pair of a member id and nickname, reached through getters only.
 */
package com.elvatro.partner.model;

public class SalerTextNew {
    private String memberId;
    private String nickname;

    public String getMemberId() {
        return memberId;
    }

    public String getNickname() {
        return nickname;
    }
}
