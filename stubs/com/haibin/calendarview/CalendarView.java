// Stand-in for the calendar widget com.haibin.calendarview (modified fork; not served by any
// registry): a month view drawn as a week bar and a 6-week grid (weeks start on Sunday). It opens
// on the current month with today selected. Tapping a day selects it (onCalendarSelect with
// isClick true; a day of the neighbouring month also turns to that month); scrollToNext/scrollToPre
// turn the month and select today in the current month or the 1st otherwise, and scrollToCalendar
// jumps to a day (both report onCalendarSelect with isClick false). setSchemeDate marks days with
// coloured dots, looked up by Calendar.toString().
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single View that builds and draws each month grid itself and reads no XML attributes (the week
 * always starts on Sunday), unlike the library's CalendarView, which is a FrameLayout holding
 * paged month views configured from its attributes. onCalendarOutOfRange is never called, because
 * no range limit exists here.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        /** A day outside the selectable range was chosen (this view has no range limit). */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final int WEEK_START = 1; // Sunday
    private static final String[] WEEK_LABELS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int OTHER_MONTH_COLOR = 0xFFCCCCCC;
    private static final int ACCENT_COLOR = 0xFFE9453D;
    private static final int WEEK_BAR_COLOR = 0xFF999999;

    private final Calendar today = CalendarUtil.today();
    private int shownYear;
    private int shownMonth;
    private List<Calendar> days;
    private Calendar selected;
    private Map<String, Calendar> schemeDates = new HashMap<>();

    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int weekBarHeight;
    private final int rowHeight;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        weekBarHeight = Math.round(36 * density);
        rowHeight = Math.round(48 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        showMonth(today.getYear(), today.getMonth());
        selected = findInGrid(today.getYear(), today.getMonth(), today.getDay());
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    /** Today's year. */
    public int getCurYear() {
        return today.getYear();
    }

    /** Today's month, 1..12. */
    public int getCurMonth() {
        return today.getMonth();
    }

    /** Today's day of month. */
    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /**
     * smoothScroll is ignored by both scroll methods, so the month changes at once, whereas the
     * library pages its month views with animation when it is true.
     */
    public void scrollToNext(boolean smoothScroll) {
        turnMonth(1);
    }

    public void scrollToPre(boolean smoothScroll) {
        turnMonth(-1);
    }

    public void scrollToCalendar(int year, int month, int day) {
        selectDay(year, month, day, false);
    }

    /**
     * Marks the days found in the map (keys are Calendar.toString()); days not in it lose their marks.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates;
        applySchemes();
        invalidate();
    }

    private void turnMonth(int delta) {
        int index = shownYear * 12 + (shownMonth - 1) + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        int day = year == today.getYear() && month == today.getMonth() ? today.getDay() : 1;
        selectDay(year, month, day, false);
    }

    private void selectDay(int year, int month, int day, boolean isClick) {
        int oldYear = shownYear;
        if (year != shownYear || month != shownMonth) {
            showMonth(year, month);
        }
        selected = findInGrid(year, month, day);
        invalidate();
        if (year != oldYear && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    private void showMonth(int year, int month) {
        shownYear = year;
        shownMonth = month;
        days = CalendarUtil.initCalendarForMonthView("", year, month, today, WEEK_START);
        applySchemes();
    }

    private void applySchemes() {
        for (Calendar day : days) {
            day.copySchemeFrom(schemeDates == null ? null : schemeDates.get(day.toString()));
        }
    }

    private Calendar findInGrid(int year, int month, int day) {
        for (Calendar c : days) {
            if (c.getYear() == year && c.getMonth() == month && c.getDay() == day) {
                return c;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? 7 * rowHeight : MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(weekBarHeight + 6 * rowHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = (getHeight() - weekBarHeight) / 6f;

        textPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setFakeBoldText(false);
        textPaint.setColor(WEEK_BAR_COLOR);
        float weekBaseline = weekBarHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_LABELS[(WEEK_START - 1 + i) % 7], cellWidth * (i + 0.5f), weekBaseline, textPaint);
        }

        textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        float radius = Math.min(cellWidth, cellHeight) * 0.36f;
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            float cx = cellWidth * (i % 7 + 0.5f);
            float top = weekBarHeight + cellHeight * (i / 7);
            float cy = top + cellHeight * 0.45f;
            boolean isSelected = day == selected;
            if (isSelected) {
                fillPaint.setColor(ACCENT_COLOR);
                canvas.drawCircle(cx, cy, radius, fillPaint);
                textPaint.setColor(Color.WHITE);
            } else if (day.isCurrentDay()) {
                textPaint.setColor(ACCENT_COLOR);
            } else {
                textPaint.setColor(day.isCurrentMonth() ? TEXT_COLOR : OTHER_MONTH_COLOR);
            }
            textPaint.setFakeBoldText(day.isCurrentDay());
            canvas.drawText(String.valueOf(day.getDay()), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            drawSchemes(canvas, day, cx, top + cellHeight - 6 * density);
        }
    }

    private void drawSchemes(Canvas canvas, Calendar day, float cx, float cy) {
        List<Integer> colors = new ArrayList<>();
        if (day.getSchemes() != null && !day.getSchemes().isEmpty()) {
            List<Calendar.Scheme> schemes = new ArrayList<>(day.getSchemes());
            Collections.sort(schemes, Comparator.comparingInt(Calendar.Scheme::getType));
            for (Calendar.Scheme scheme : schemes) {
                colors.add(scheme.getShcemeColor());
            }
        } else if (day.getScheme() != null && !day.getScheme().isEmpty()) {
            colors.add(day.getSchemeColor());
        }
        float dotRadius = 2.5f * density;
        float gap = 8 * density;
        float x = cx - gap * (colors.size() - 1) / 2f;
        for (int color : colors) {
            fillPaint.setColor(color);
            canvas.drawCircle(x, cy, dotRadius, fillPaint);
            x += gap;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                if (event.getY() >= weekBarHeight) {
                    performClick();
                    int column = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
                    int row = Math.min(5, (int) ((event.getY() - weekBarHeight) / ((getHeight() - weekBarHeight) / 6f)));
                    Calendar day = days.get(row * 7 + column);
                    selectDay(day.getYear(), day.getMonth(), day.getDay(), true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
