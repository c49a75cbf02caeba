/*
 * Read-only sign-in record: the address, distance and sign-in time, all kept as text.
 */
package com.elvatro.partner.model;

public class SignInMsg {
    private String address;
    private String distance;
    private String signInTime;

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getSignInTime() {
        return signInTime;
    }
}
