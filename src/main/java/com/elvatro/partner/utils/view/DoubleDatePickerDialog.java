package com.elvatro.partner.utils.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatro.partner.utils.DensityUtil;

/**
 * Dialog with a start and an end date picker (spinners), both opening on the given date. 确定
 * reports both dates; months are zero-based as in DatePicker. With isDayVisible false the day
 * spinners are hidden, for month ranges.
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                       DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth);
    }

    private final DatePicker mDatePickerStart;
    private final DatePicker mDatePickerEnd;
    private final OnDateSetListener mCallBack;

    /**
     * @param theme an AlertDialog theme, e.g. 3 (AlertDialog.THEME_HOLO_LIGHT), whose pickers are spinners
     */
    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack,
                                  int year, int monthOfYear, int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        mCallBack = callBack;
        Context themed = getContext();
        setTitle("选择日期");
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);

        int padding = DensityUtil.dip2px(themed, 16);
        LinearLayout content = new LinearLayout(themed);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding / 2, padding, 0);
        mDatePickerStart = addPicker(content, "开始日期", year, monthOfYear, dayOfMonth, isDayVisible);
        mDatePickerEnd = addPicker(content, "结束日期", year, monthOfYear, dayOfMonth, isDayVisible);
        setView(content);
    }

    private static DatePicker addPicker(LinearLayout content, String label, int year, int monthOfYear,
                                        int dayOfMonth, boolean isDayVisible) {
        Context context = content.getContext();
        TextView title = new TextView(context);
        title.setText(label);
        content.addView(title);
        DatePicker picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        picker.init(year, monthOfYear, dayOfMonth, null);
        if (!isDayVisible) {
            // The spinner layout names its day column android:id/day.
            View day = picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        content.addView(picker);
        return picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && mCallBack != null) {
            // Commits a value still being typed into a spinner.
            mDatePickerStart.clearFocus();
            mDatePickerEnd.clearFocus();
            mCallBack.onDateSet(mDatePickerStart, mDatePickerStart.getYear(), mDatePickerStart.getMonth(),
                    mDatePickerStart.getDayOfMonth(), mDatePickerEnd, mDatePickerEnd.getYear(),
                    mDatePickerEnd.getMonth(), mDatePickerEnd.getDayOfMonth());
        }
    }
}
