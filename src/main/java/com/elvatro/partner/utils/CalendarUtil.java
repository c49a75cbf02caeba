package com.elvatro.partner.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Calendar-based dates for the list filters.
 */
public class CalendarUtil {

    /**
     * The first day of the current month as "yyyy-MM-dd".
     */
    public static String getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
}
