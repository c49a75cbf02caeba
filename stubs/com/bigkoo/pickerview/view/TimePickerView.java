// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView, not served by any
// registry): a date/time picker made of NumberPicker columns (year, month, day, hour, minute,
// second; only those the type flags turn on are shown) under the caller's custom layout. Buttons
// of that layout pass their clicks to onClick: a button tagged "submit" (android:tag="submit", as
// in Android-PickerView) hands the chosen date to the OnTimeSelectListener; any click closes the
// dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView implements View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar initialDate;
    private final LinearLayout contentContainer;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Dialog dialog;

    /**
     * Made by TimePickerBuilder.build().
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels,
                          boolean isDialog, int bgColor, Calendar date, Calendar startDate, Calendar endDate,
                          boolean outSideCancelable, int layoutRes, CustomListener customListener) {
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        initialDate = clamp(date != null ? (Calendar) date.clone() : Calendar.getInstance());

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(bgColor);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int[] min = {startDate != null ? startDate.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {endDate != null ? endDate.get(Calendar.YEAR) : 2100, 12,
                initialDate.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        int[] value = {initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH) + 1,
                initialDate.get(Calendar.DAY_OF_MONTH), initialDate.get(Calendar.HOUR_OF_DAY),
                initialDate.get(Calendar.MINUTE), initialDate.get(Calendar.SECOND)};
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            wheel.setValue(value[i]);
            String label = labels[i] == null ? "" : labels[i];
            wheel.setFormatter(v -> v + label);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i] = wheel;
            if (type[i]) {
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        wheels[YEAR].setWrapSelectorWheel(false);
        NumberPicker.OnValueChangeListener updateDays = (picker, oldVal, newVal) -> updateDayRange();
        wheels[YEAR].setOnValueChangedListener(updateDays);
        wheels[MONTH].setOnValueChangedListener(updateDays);
        contentContainer.addView(row);

        if (isDialog) {
            FrameLayout rootView = new FrameLayout(context);
            rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            dialog.setCanceledOnTouchOutside(outSideCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            dialog = null;
        }
    }

    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[YEAR].getValue(), wheels[MONTH].getValue() - 1, 1);
        wheels[DAY].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar clamp(Calendar calendar) {
        if (startDate != null && calendar.before(startDate)) {
            return (Calendar) startDate.clone();
        }
        if (endDate != null && calendar.after(endDate)) {
            return (Calendar) endDate.clone();
        }
        return calendar;
    }

    /**
     * A view of the custom layout.
     */
    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    /**
     * The dialog that shows the picker (show it with getDialog().show()); null unless the builder
     * was told isDialog(true).
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The container of the custom layout and the columns; in dialog mode it sits in a FrameLayout.
     */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    /**
     * The chosen date (hidden columns keep the initial date's values; a date outside the range
     * becomes the nearest bound) goes to the listener when v is tagged "submit"; then the dialog
     * closes.
     */
    @Override
    public void onClick(View v) {
        if (TAG_SUBMIT.equals(v.getTag()) && listener != null) {
            Calendar chosen = (Calendar) initialDate.clone();
            chosen.set(wheels[YEAR].getValue(), wheels[MONTH].getValue() - 1, 1,
                    wheels[HOUR].getValue(), wheels[MINUTE].getValue(), wheels[SECOND].getValue());
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(wheels[DAY].getValue(),
                    chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
            chosen.set(Calendar.MILLISECOND, 0);
            Date date = clamp(chosen).getTime();
            listener.onTimeSelect(date, v);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
