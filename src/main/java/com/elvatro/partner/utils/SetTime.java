/*
 * Configures a CalendarView so that only the listed yyyy-MM-dd dates can be picked. setTime moves
 * the view to dc_date or today, finds the latest and earliest entries of the list, uses them as
 * the maximum and minimum dates, lists every day between them with getBetweenDates, removes the
 * allowed dates with arrContrast and disables what remains. The list must hold at least one date
 * and every string, dc_date included, must parse, or IndexOutOfBoundsException or ParseException
 * is thrown.
 */
package com.elvatro.partner.utils;

import android.text.TextUtils;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.utils.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class SetTime {
    public static CalendarView setTime(CalendarView calendarview,String dc_date,List<String> date) throws ParseException {
        DateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        //有传入日期时定位到该日期
        if(!TextUtils.isEmpty(dc_date))
            calendar.setTime(fd.parse(dc_date));
        try {
            // A date outside the view's range is printed and not rethrown, so setup continues with
            // the limits below.
            calendarview.setDate(calendar);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        SimpleDateFormat dfs= new SimpleDateFormat("yyyy-MM-dd");
        // Both start at the first entry and the loop moves them outward: date1 ends as the latest
        // date and date2 as the earliest.
        Date date1 = dfs.parse(date.get(0));
        Date date2 = dfs.parse(date.get(0));
        for (int i=0;i<date.size();i++){

            if(date1.before(dfs.parse(date.get(i))))
            {
                date1 = dfs.parse(date.get(i));
            }
            if(dfs.parse(date.get(i)).before(date2))
            {
                date2 = dfs.parse(date.get(i));
            }
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date2);
        Calendar cae = Calendar.getInstance();
        cae.setTime(date1);
        calendarview.setMinimumDate(cal);
        calendarview.setMaximumDate(cae);
        // The earliest date goes first because getBetweenDates walks forward from its first
        // argument; reversed arguments would give an empty list.
        List<String> allDate=getBetweenDates(date2,date1);
        List<String> arr = new ArrayList<>();
        //范围内不在可选列表中的日期设为不可选
        arr=arrContrast(allDate,date);
        List<Calendar> calendars = new ArrayList<>();
        for (int i=0;i<arr.size();i++){
            Calendar disabledDay = DateUtils.getCalendar();
            disabledDay.setTime(dfs.parse(arr.get(i)));
            calendars.add(disabledDay);
            }
        // The result is every day in the range that is not one of the listed dates.
        calendarview.setDisabledDays(calendars);
        return calendarview;
    }

    /**
     * Steps one day at a time from date1 until passing date2, so both ends are included: three
     * consecutive days give three strings. tempStart keeps date1's time of day, which is midnight
     * for parsed dates.
     */
    private static List<String> getBetweenDates(Date date1, Date date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List<String> result = new ArrayList<String>();
        Calendar tempStart = Calendar.getInstance();
        tempStart.setTime(date1);
        while (date1.getTime() <= date2.getTime()) {
            result.add(sdf.format(tempStart.getTime()));
            tempStart.add(Calendar.DAY_OF_YEAR, 1);
            date1 = tempStart.getTime();
        }
        return result;
    }
    /**
     * Returns arr1 without duplicates, minus every string in arr2. Comparison is by exact string,
     * so a listed date written without zero padding parses fine but never matches the padded
     * strings from getBetweenDates, and stays disabled.
     */
    private static List<String> arrContrast(List<String> arr1,List<String> arr2){
        List<String> list = new LinkedList<String>();
        for (String str : arr1) {
            if (!list.contains(str)) {
                list.add(str);
            }
        }
        for (String str : arr2) {
            if (list.contains(str)) {
                list.remove(str);
            }
        }
        return list;
    }
}
