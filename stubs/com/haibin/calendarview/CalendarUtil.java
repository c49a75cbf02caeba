// Stand-in for the calendar widget com.haibin.calendarview (modified fork; not served by any
// registry): date arithmetic for the month grid. In this fork both methods are public and the grid
// builder takes a leading String argument (the app passes "").
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;

public final class CalendarUtil {
    /** The month grid always has 6 weeks. */
    static final int GRID_DAYS = 42;

    private CalendarUtil() {
    }

    /** Number of days of month (1..12) in year. */
    public static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * The 42 days shown for a month: the month itself padded with the end of the month before and
     * the start of the month after to 6 whole weeks.
     *
     * @param tag         not used by the grid (the app passes "")
     * @param currentDate the day flagged with isCurrentDay in the grid
     * @param weekStart   first column: 1 Sunday, 2 Monday, 7 Saturday (java.util.Calendar day numbers)
     */
    public static List<Calendar> initCalendarForMonthView(String tag, int year, int month, Calendar currentDate, int weekStart) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int offset = (c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -offset);
        List<Calendar> days = new ArrayList<>(GRID_DAYS);
        for (int i = 0; i < GRID_DAYS; i++) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            day.setCurrentDay(day.isSameDay(currentDate));
            days.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Today's date. */
    static Calendar today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        day.setCurrentDay(true);
        return day;
    }
}
