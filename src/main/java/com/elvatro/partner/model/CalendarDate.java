package com.elvatro.partner.model;

/**
 * One marked day of the visit-plan calendar. status is "0", "1" or "2" and picks the mark.
 */
public class CalendarDate {

    private String date;
    private String status;

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
