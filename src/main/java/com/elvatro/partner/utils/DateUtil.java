package com.elvatro.partner.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date strings used across the app. Requests and labels use three shapes: "yyyy-MM-dd HH:mm:ss"
 * (getCurrentDate), "yyyy-MM-dd" (getCurrentDate2) and "yyyy-MM" (getCurrentDate3); the
 * change... methods turn the last two into the Chinese labels the pickers write, such as
 * "2024年3月" and "2024年3月5日".
 */
public class DateUtil {

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate2() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * The current month as "yyyy-MM".
     */
    public static String getCurrentDate3() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    /**
     * The first day of the current month as "yyyy-MM-dd".
     */
    public static String getFirstDayOfMonth() {
        return new SimpleDateFormat("yyyy-MM-01").format(new Date());
    }

    /**
     * The previous month as "yyyy-MM".
     */
    public static String getLastMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
    }

    /**
     * Start of the last day of the previous month, in milliseconds. Used as the earliest date a
     * picker may show.
     */
    public static long getEndDayOfPreviousMonthTimes() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd". Text in any other shape throws, for example a value
     * that is already "yyyy-MM-dd".
     */
    public static String ConverToDate3(String dateTime) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * "yyyy-MM-dd" to the start of that day, "yyyy-MM-dd 00:00:00".
     */
    public static String DateToTimeStart(String date) {
        return date + " 00:00:00";
    }

    /**
     * The last day of the month "yyyy-MM".
     */
    public static Date getLastDayOfMonth(String yearMonth) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat("yyyy-MM").parse(yearMonth));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /**
     * A date as "yyyy-MM-dd".
     */
    public static String getData(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Milliseconds since the epoch as "yyyy-MM-dd".
     */
    public static String getData2(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /**
     * "yyyy-MM" moved by months (negative goes back): ("2024-03", -5) gives "2023-10".
     */
    public static String monthPlusMinus(String yearMonth, int months) {
        String[] parts = yearMonth.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, 1);
        calendar.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
    }

    /**
     * Year and 1-based month as "yyyy-MM".
     */
    public static String getyyyyMM(int year, int month) {
        return String.format("%d-%02d", year, month);
    }

    /**
     * Year, 1-based month and day as "yyyy-MM-dd".
     */
    public static String getyyyyMMdd(int year, int month, int day) {
        return String.format("%d-%02d-%02d", year, month, day);
    }

    /**
     * "yyyy-MM" to "yyyy年M月", the label the month pickers write.
     */
    public static String changeDateTextYM(String yearMonth) {
        String[] parts = yearMonth.split("-");
        return parts[0] + "年" + Integer.parseInt(parts[1]) + "月";
    }

    /**
     * "yyyy-MM-dd" to "yyyy年M月d日", the label the day pickers write.
     */
    public static String changeDateTextYMD(String date) {
        String[] parts = date.split("-");
        return parts[0] + "年" + Integer.parseInt(parts[1]) + "月" + Integer.parseInt(parts[2]) + "日";
    }

    /**
     * The month of a "yyyy-MM" or "yyyy-MM-dd" date as "M月", for example "2024-03" gives "3月".
     */
    public static String getMonthText(String date) {
        return Integer.parseInt(date.split("-")[1]) + "月";
    }

    /**
     * A countdown in milliseconds as "HH_mm_ss" with whole hours, whole minutes and whole
     * seconds, each at least two digits: 3661000 gives "01_01_01", 90000000 gives "25_00_00".
     */
    public static String formatLongToTimeStrThree(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d_%02d_%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
