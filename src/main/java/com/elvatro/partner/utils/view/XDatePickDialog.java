package com.elvatro.partner.utils.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * DatePickerDialog whose listener hears only the 确定 button, once. (Older platform versions also
 * reported the date on 取消 and when the dialog stopped.)
 */
public class XDatePickDialog extends DatePickerDialog {

    public XDatePickDialog(Context context, int themeResId, OnDateSetListener listener,
                           int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, null, year, monthOfYear, dayOfMonth);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            DatePicker picker = getDatePicker();
            // Commits a value still being typed into a spinner.
            picker.clearFocus();
            if (listener != null) {
                listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }
}
