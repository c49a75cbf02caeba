/*
 * Builds the date-choosing dialogs for the app's screens. One group comes from the pickerview
 * library: build() and builds() return a bottom-anchored TimePickerView, and taps go to the
 * listener set with setOnSureListener. The other group inflates Android DatePicker layouts into an
 * AlertDialog. These methods turn the chosen dates into zero-padded text and pass it to the
 * onListener given to setListener. They share the fields dialog, dateFormat and the start/end date
 * fields, and each dialog method overwrites them. For that reason only the most recently shown
 * dialog can be dismissed or read through this builder.
 */
package com.elvatro.partner.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 自定义时间选择器
 */
public class DateTimePickerBuilder {

    /**
     * Each dialog method assigns a new pattern here. OK handlers read the field when they are
     * tapped, so they use whichever pattern the last dialog method set.
     */
    private SimpleDateFormat dateFormat;
    private PopupWindow popupWindow;
    /**
     * Holds the AlertDialog from the latest dialog method. Cancel and OK handlers dismiss through
     * this field rather than a local, so they act on whatever dialog it holds when they run.
     */
    private Dialog dialog;
    /**
     * Column flags in year, month, day, hour, minute, second order, as the library's setType reads
     * them. The default shows only the three date columns.
     */
    boolean[] type = new boolean[]{true, true, true, false, false, false};
    boolean[] types = new boolean[]{true, true, true, false, false, false};
    Context context;
    /**
     * Passed to the pickerview builder in both build() and builds(), so it must be set before
     * either is called.
     */
    OnTimeSelectListener onSureListener;
    /**
     * Only builds() stores its picker here; build() returns a local instance and leaves this field
     * untouched.
     */
    TimePickerView timePickerView;
    private onListener listener;
    private onTodayListener listenertoday;
    private onMoneyListener listenermoney;
    private onAMoneyListener listeneramoney;
    /**
     * Written by the OK handlers of the two start/end dialogs and left holding the last strings
     * they built.
     */
    String stTime;
    String etTime;
    String mmony;
    String myear;

    /**
     * Start and end date as last reported by the pickers, with months stored 1-based. The range
     * dialogs seed these fields when they open, their change listeners keep them current, and
     * their OK handlers format from them.
     */
    int startYear;
    int startMonth;
    int startDay;
    int endYear;
    int endMonth;
    int endDay;


    /**
     * The context inflates every layout and backs every dialog and toast this builder creates.
     */
    public DateTimePickerBuilder(Context context) {
        this.context = context;
    }


    /**
     * Only type[0] decides the unit labels in build() and builds(). If it is true, all six labels
     * are set; otherwise all six are empty, whatever the other flags say.
     */
    public DateTimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public DateTimePickerBuilder setOnSureListener(OnTimeSelectListener listener) {
        this.onSureListener = listener;
        return this;
    }

    /**
     * The selectable range runs from two years before now to one year after, and the wheel starts
     * on the current moment. For example, opened in 2024, the years offered span 2022 to 2025.
     */
    public TimePickerView build() {
        Calendar startCalender = Calendar.getInstance();
        startCalender.add(Calendar.YEAR, -2);
        Calendar endCalender = Calendar.getInstance();
        endCalender.add(Calendar.YEAR, +1);

        //设置默认选中区域
        Calendar calender = Calendar.getInstance();
        calender.getTime();


        //时间选择器 ，自定义布局
        TimePickerView timePickerView = new TimePickerBuilder(context, onSureListener)
                .setType(type)//年月日时分秒 的显示与否
                .setLabel(type[0] ? "年" : "", type[0] ? "月" : "", type[0] ? "日" : "", type[0] ? "时" : "", type[0] ? "分" : "", type[0] ? "秒" : "")//默认设置为年月日时分秒
                .isDialog(true)//是否显示为对话框样式
                .setItemVisibleCount(7)//设置显示行数
                .setLineSpacingMultiplier(2.0f)//设置间距倍数
                .isAlphaGradient(true)//是否透明渐变
                .setDividerColor(0x00FFFFFF)
                .setBgColor(0x00FFFFFF)
                .setDate(calender)//设置默认选中时间
                .setRangDate(startCalender, endCalender)//设置选择时间的范围
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setLayoutRes(R.layout.dia_bottom_date_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {


                    }
                })
                .build();


        // The custom layout's confirm and cancel buttons get the picker view itself as their click
        // listener. This lets the library handle confirm (calling onSureListener) and cancel just
        // as it does for its built-in buttons.
        timePickerView.findViewById(R.id.btn_commit_dia_date).setOnClickListener(timePickerView);
        timePickerView.findViewById(R.id.btn_cancel_dia_date).setOnClickListener(timePickerView);
        //对话框显示在底部
        Dialog mDialog = timePickerView.getDialog();
        // The library's dialog is only expected in dialog mode; the null checks keep the layout
        // tweaks from running without one.
        if (mDialog != null) {
            // Full width and bottom gravity, with zero side margins, make the picker sit flush
            // along the bottom edge of the dialog window.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // Dims the screen behind the sheet by 30 percent.
                dialogWindow.setDimAmount(0.3f);
            }
        }
        return timePickerView;
    }

    /**
     * Same bottom-sheet picker as build(), but with a different layout and no default date set
     * here. The range's upper bound is now, with null as the lower bound. The result is also kept
     * in the timePickerView field.
     */
    public TimePickerView builds() {

        //时间选择器 ，自定义布局
        timePickerView = new TimePickerBuilder(context, onSureListener)
                .setType(type)//年月日时分秒 的显示与否
                .setLabel(type[0] ? "年" : "", type[0] ? "月" : "", type[0] ? "日" : "", type[0] ? "时" : "", type[0] ? "分" : "", type[0] ? "秒" : "")//默认设置为年月日时分秒
                .isDialog(true)//是否显示为对话框样式
                .setItemVisibleCount(7)//设置显示行数
                .setLineSpacingMultiplier(2.0f)//设置间距倍数
                .isAlphaGradient(true)//是否透明渐变
                .setDividerColor(0x00FFFFFF)
                .setBgColor(0x00FFFFFF)
                .setRangDate(null, Calendar.getInstance())//设置选择时间的范围
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setLayoutRes(R.layout.dia_bottom_date_pickers, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                })
                .build();


        timePickerView.findViewById(R.id.btn_commit_dia_date).setOnClickListener(timePickerView);
        timePickerView.findViewById(R.id.btn_cancel_dia_date).setOnClickListener(timePickerView);
        //对话框显示在底部
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        return timePickerView;
    }

    //起始时间，结束时间选择
    public void DataDilag() {
        // Shows a month-range dialog with two DatePickers. The OK button checks that neither month
        // is past the current one and that the start is not after the end. Only then does it
        // report "yyyy-MM-01" and "yyyy-MM-31" strings to the listener.
        int SDKVersion = getSDKVersionNumber();
        System.out.println("SDKVersion = " + SDKVersion);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.popwindow_bottom_layout, null);
        final DatePicker et = (DatePicker) view.findViewById(R.id.et);
        final DatePicker st = (DatePicker) view.findViewById(R.id.st);
        // The pattern holds only year and month. DateFormat.parse(String) stops once it has
        // matched the pattern, so the "-01" and "-31" suffixes added later are ignored, and both
        // dates parse to midnight on the first of their month.
        dateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);

        Date mCurrentSetDate = new Date(System.currentTimeMillis());
        String mCurrentDate = dateFormat.format(mCurrentSetDate);
        View mButnOK = view.findViewById(R.id.m_butn_ok);
        View mButnCalcel = view.findViewById(R.id.m_butn_cancel);
        TextView mTitle = (TextView) view.findViewById(R.id.m_title);
        TextView mTitleTwo = (TextView) view.findViewById(R.id.m_title_two);

        //最小可选日期
        Date mMinStr = new Date(1601481600000L);
        // Both pickers share the same fixed earliest selectable date.
        st.setMinDate(mMinStr.getTime());
        et.setMinDate(1601481600000L);

        // Moves both pickers to the first of their current month, since only year and month matter
        // here.
        st.updateDate(st.getYear(), st.getMonth(), 1);//初始化当前月份
        et.updateDate(et.getYear(), et.getMonth(), 1);//初始化当前月份

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);


        //对话框中各控件事件
        View btn_ok = view.findViewById(R.id.m_butn_cancel);
        // This view is the cancel button (m_butn_cancel). Tapping it closes the dialog without
        // calling the listener.
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateTimePickerBuilder.this.dialog.dismiss();
                ClickTracker.trackViewOnClick(v);
            }
        });

        //日期变化监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            st.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {

                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    int mMonth = st.getMonth() + 0;
                    String data = st.getYear() + "-" + mMonth;
                }
            });
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            et.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {

                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    int mMonth = et.getMonth() + 0;
                    String data = et.getYear() + "-" + mMonth;
                }
            });
        }

        view.findViewById(R.id.m_butn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // DatePicker months are 0-based, so 1 is added before formatting.
                int mstMonth = st.getMonth() + 1;
                int mmetMonth = et.getMonth() + 1;
                //自定义一个时间格式
                String stTime;
                String etTime;

                // A leading zero keeps the month two digits. For example, April gives month 3 + 1
                // = 4, which becomes "2024-04-01"; October stays "2024-10-01".
                if (mstMonth < 10) {

                    stTime = st.getYear() + "-0" + mstMonth + "-" + "01";
                } else {
                    stTime = st.getYear() + "-" + mstMonth + "-" + "01";
                }

                if (mmetMonth < 10) {

                    // The end day is always written as "31", whatever the month's length. This
                    // text is what the listener receives, while the parsed value still lands on
                    // the first of the month.
                    etTime = et.getYear() + "-0" + mmetMonth + "-" + "31";
                } else {
                    etTime = et.getYear() + "-" + mmetMonth + "-" + "31";
                }


                try {
                    Date mStartdate = dateFormat.parse(stTime);
                    Date mEnddate = dateFormat.parse(etTime);
                    Date date = new Date();
                    long mBeforData = date.getTime();


                    // The checks run in this order and the first match shows its toast. Because
                    // parsed values are the first of a month at midnight, a start or end in the
                    // current month is never after now and so passes. For example, picking March
                    // while it is 10 March gives 1 March, which is not greater than the current
                    // time.
                    if (mBeforData < mStartdate.getTime()) {

                        Toast.makeText(context, "开始时间不能大于当前月份", Toast.LENGTH_LONG).show();
                    } else if (mBeforData < mEnddate.getTime()) {
                        Toast.makeText(context, "结束时间不能大于当前月份", Toast.LENGTH_LONG).show();

                    } else if (mStartdate.getTime() == mBeforData && mEnddate.getTime() > mBeforData) {
                        Toast.makeText(context, "结束时间不能大于当前月份", Toast.LENGTH_LONG).show();
                    } else if (mStartdate.getTime() > mEnddate.getTime()) {

                        // This check is reached only when both months are not after the current
                        // month.
                        Toast.makeText(context, "开始时间不能大于结束时间", Toast.LENGTH_LONG).show();

                    } else {
                        // setListener must have been called before the OK tap, since the listener
                        // is invoked directly. The dialog closes only on this success path; each
                        // toast path leaves it open for another try.
                        listener.OnListener(stTime, etTime);
                        DateTimePickerBuilder.this.dialog.dismiss();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ClickTracker.trackViewOnClick(v);
            }
        });

        // The dialog is created after every handler is registered. The handlers read the field
        // only when tapped, which is always after this assignment.
        dialog = builder.create();
        dialog.show();
        // Searches the shown dialog's view tree depth-first. This returns the first DatePicker in
        // layout order, so the lines below affect only that one picker.
        DatePicker mDate = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());

        //下面这段代码可以隐藏你不想要的布局
        ((ViewGroup) ((ViewGroup) mDate.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);

        // On reported API levels below 11, child 1 of the picker's first child is hidden. Above
        // 14, the same day-column hide is applied again. Levels 11 to 14 get nothing extra.
        if (mDate != null) {
            if (SDKVersion < 11) {
                ((ViewGroup) mDate.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            } else if (SDKVersion > 14) {
                ((ViewGroup) ((ViewGroup) mDate.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns the dialog from the latest dialog method, or null if none has been shown by this
     * builder.
     */
    public Dialog getDialog() {
        return dialog;
    }


    //起始时间，结束时间选择
    public void DataYYYMMDDDilag(final boolean isOneDay) {

        // Shows a start/end day-range dialog. Both pickers run from a fixed earliest date up to
        // the current moment. Dates are reported as "yyyy-MM-dd" text, and whether start may equal
        // end depends on isOneDay.
        int SDKVersion = getSDKVersionNumber();
        System.out.println("SDKVersion = " + SDKVersion);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_date_startend_yymmdd, null);
        final DatePicker et = (DatePicker) view.findViewById(R.id.dp_end);
        final DatePicker st = (DatePicker) view.findViewById(R.id.dp_start);

        long youEndData = System.currentTimeMillis();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date mMinStr = new Date(1601481600000L);
        // Both pickers share the same bounds, so either can be set anywhere in the range. The
        // start-before-end rule is only checked on OK.
        st.setMinDate(1420041600000L);
        st.setMaxDate(youEndData);
        et.setMinDate(1420041600000L);
        et.setMaxDate(youEndData);

        // Reapplies each picker's current date after the bounds change; the fields below are
        // seeded from the result.
        st.updateDate(st.getYear(), st.getMonth(), st.getDayOfMonth());//初始化当前月份
        et.updateDate(et.getYear(), et.getMonth(), et.getDayOfMonth());//初始化当前月份

        // The OK handler reads these fields, not the pickers, so they must be seeded here. Only
        // the change listeners registered below update them afterwards. Months are
        // stored 1-based.
        startYear = st.getYear();
        startMonth = st.getMonth() + 1;
        startDay = st.getDayOfMonth();
        endYear = et.getYear();
        endMonth = et.getMonth() + 1;
        endDay = et.getDayOfMonth();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);


        //对话框中各控件事件
        View btn_ok = view.findViewById(R.id.btn_cancel);
        // This view is the cancel button (btn_cancel) despite its local name. Tapping it dismisses
        // without reporting.
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateTimePickerBuilder.this.dialog.dismiss();
                ClickTracker.trackViewOnClick(v);
            }
        });

        //日期变化监听
        st.init(st.getYear(), st.getMonth(), st.getDayOfMonth(), new DatePicker.OnDateChangedListener() {

            // DatePicker.init sets the date and attaches this listener in one call. Unlike
            // setOnDateChangedListener, which other dialogs here guard for API 26 and up, it needs
            // no version check.
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                startYear = year;
                // The picker reports months 0-based; the stored field is 1-based so the OK handler
                // can print it directly.
                startMonth = monthOfYear + 1;
                startDay = dayOfMonth;
            }
        });

        et.init(et.getYear(), et.getMonth(), et.getDayOfMonth(), new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                endYear = year;
                endMonth = monthOfYear + 1;
                endDay = dayOfMonth;
            }
        });

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //自定义一个时间格式

                if (startMonth < 10) {
                    // Each month and day below 10 gets a leading zero, giving fixed-width
                    // "yyyy-MM-dd". For example, year 2024, month 3 and day 7 give "2024-03-07";
                    // month 11 and day 25 give "2024-11-25".
                    if (startDay < 10)
                        stTime = startYear + "-0" + startMonth + "-0" + startDay;
                    else
                        stTime = startYear + "-0" + startMonth + "-" + startDay;
                } else {
                    if (startDay < 10)
                        stTime = startYear + "-" + startMonth + "-0" + startDay;
                    else
                        stTime = startYear + "-" + startMonth + "-" + startDay;
                }

                if (endMonth < 10) {

                    if (endDay < 10)
                        etTime = endYear + "-0" + endMonth + "-0" + endDay;
                    else
                        etTime = endYear + "-0" + endMonth + "-" + endDay;
                } else {
                    if (endDay < 10)
                        etTime = endYear + "-" + endMonth + "-0" + endDay;
                    else
                        etTime = endYear + "-" + endMonth + "-" + endDay;
                }


                try {
                    // These strings fully match the "yyyy-MM-dd" pattern, so the parsed values are
                    // midnight of each chosen day.
                    Date mStartdate = dateFormat.parse(stTime);
                    Date mEnddate = dateFormat.parse(etTime);
                    Date date = new Date();
                    long mBeforData = date.getTime();


                    // An end earlier than the start shows a toast and keeps the dialog open. Equal
                    // dates are compared as strings, which match exactly when the padded dates are
                    // the same day.
                    if (mEnddate.getTime() < mStartdate.getTime()) {

                        Toast.makeText(context, "结束时间不能小于开始时间", Toast.LENGTH_LONG).show();
                    } else if (stTime.equals(etTime)) {
                        // If isOneDay is true, a single-day range such as "2024-03-07" to
                        // "2024-03-07" is reported. Otherwise it is refused with a toast.
                        if (isOneDay) {
                            listener.OnListener(stTime, etTime);
                            DateTimePickerBuilder.this.dialog.dismiss();
                        } else {
                            Toast.makeText(context, "开始时间不能等于结束时间", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // On success the listener gets the two padded strings and the dialog
                        // closes. setListener must have been called first.
                        listener.OnListener(stTime, etTime);
                        DateTimePickerBuilder.this.dialog.dismiss();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ClickTracker.trackViewOnClick(v);
            }
        });

        dialog = builder.create();
        dialog.show();
        DatePicker mDate = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());

    }


    //起始时间，结束时间选择
    public void DataYYYMMDDSetDataRange(long youStartData, long youEndData, final boolean isOneDay) {

        // Shows the same start/end day-range dialog as DataYYYMMDDDilag, but with caller-supplied
        // bounds in epoch milliseconds for both pickers. The OK checks and the isOneDay rule are
        // the same.
        int SDKVersion = getSDKVersionNumber();
        System.out.println("SDKVersion = " + SDKVersion);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_date_startend_yymmdd, null);
        final DatePicker et = (DatePicker) view.findViewById(R.id.dp_end);
        final DatePicker st = (DatePicker) view.findViewById(R.id.dp_start);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Both pickers get the caller's lower and upper bounds. The caller must pass youStartData
        // no later than youEndData for the pair to form a usable range.
        st.setMinDate(youStartData);
        st.setMaxDate(youEndData);
        et.setMinDate(youStartData);
        et.setMaxDate(youEndData);

        st.updateDate(st.getYear(), st.getMonth(), st.getDayOfMonth());//初始化当前月份
        et.updateDate(et.getYear(), et.getMonth(), et.getDayOfMonth());//初始化当前月份

        // These fields are seeded from the pickers here because the OK handler formats from them.
        // The listeners below only update them after the user changes a date.
        startYear = st.getYear();
        startMonth = st.getMonth() + 1;
        startDay = st.getDayOfMonth();
        endYear = et.getYear();
        endMonth = et.getMonth() + 1;
        endDay = et.getDayOfMonth();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);


        //对话框中各控件事件
        View btn_ok = view.findViewById(R.id.btn_cancel);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateTimePickerBuilder.this.dialog.dismiss();
                ClickTracker.trackViewOnClick(v);
            }
        });

        //日期变化监听
        st.init(st.getYear(), st.getMonth(), st.getDayOfMonth(), new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                startYear = year;
                startMonth = monthOfYear + 1;
                startDay = dayOfMonth;
            }
        });

        et.init(et.getYear(), et.getMonth(), et.getDayOfMonth(), new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                endYear = year;
                endMonth = monthOfYear + 1;
                endDay = dayOfMonth;
            }
        });

        // Builds padded "yyyy-MM-dd" strings from the start/end fields. For example, year 2023,
        // month 12 and day 5 give "2023-12-05".
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //自定义一个时间格式

                if (startMonth < 10) {
                    if (startDay < 10)
                        stTime = startYear + "-0" + startMonth + "-0" + startDay;
                    else
                        stTime = startYear + "-0" + startMonth + "-" + startDay;
                } else {
                    if (startDay < 10)
                        stTime = startYear + "-" + startMonth + "-0" + startDay;
                    else
                        stTime = startYear + "-" + startMonth + "-" + startDay;
                }

                if (endMonth < 10) {

                    if (endDay < 10)
                        etTime = endYear + "-0" + endMonth + "-0" + endDay;
                    else
                        etTime = endYear + "-0" + endMonth + "-" + endDay;
                } else {
                    if (endDay < 10)
                        etTime = endYear + "-" + endMonth + "-0" + endDay;
                    else
                        etTime = endYear + "-" + endMonth + "-" + endDay;
                }


                try {
                    Date mStartdate = dateFormat.parse(stTime);
                    Date mEnddate = dateFormat.parse(etTime);
                    Date date = new Date();
                    long mBeforData = date.getTime();


                    // The first matching case wins: end before start is refused, equal dates
                    // depend on isOneDay, and anything else is reported and the dialog closed.
                    if (mEnddate.getTime() < mStartdate.getTime()) {

                        Toast.makeText(context, "结束时间不能小于开始时间", Toast.LENGTH_LONG).show();
                    } else if (stTime.equals(etTime)) {
                        if (isOneDay) {
                            listener.OnListener(stTime, etTime);
                            DateTimePickerBuilder.this.dialog.dismiss();
                        } else {
                            Toast.makeText(context, "开始时间不能等于结束时间", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        listener.OnListener(stTime, etTime);
                        DateTimePickerBuilder.this.dialog.dismiss();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ClickTracker.trackViewOnClick(v);
            }
        });

        dialog = builder.create();
        dialog.show();
        DatePicker mDate = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());

    }

    //只有开始时间点
    public void showDateSelectDialog(final boolean isOneDay) {

        // Shows a single-date dialog that reports one "yyyy-MM-dd" string. The empty string is
        // passed as the second listener argument.
        int SDKVersion = getSDKVersionNumber();
        System.out.println("SDKVersion = " + SDKVersion);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.dialog_date_select, null);
        final DatePicker st = (DatePicker) view.findViewById(R.id.dp_start);

        long youEndData = System.currentTimeMillis();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date mMinStr = new Date(1601481600000L);
        // Selectable days run from a fixed earliest date to the current moment.
        st.setMinDate(1601481600000L);
        st.setMaxDate(youEndData);


        st.updateDate(st.getYear(), st.getMonth(), st.getDayOfMonth());//初始化当前月份

        // Seeded here and updated by the listener below on API 26 and up. The OK handler reads the
        // picker directly, so it does not depend on these fields.
        startYear = st.getYear();
        startMonth = st.getMonth() + 1;
        startDay = st.getDayOfMonth();


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);


        //对话框中各控件事件
        View btn_ok = view.findViewById(R.id.btn_cancel);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateTimePickerBuilder.this.dialog.dismiss();
                ClickTracker.trackViewOnClick(v);
            }
        });

        //日期变化监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            st.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {

                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    startYear = year;
                    startMonth = monthOfYear + 1;
                    startDay = dayOfMonth;
                }
            });
        }


        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //自定义一个时间格式
                int mstMonth;
                int mstDay;

                // The month is made 1-based and both parts are padded below. For example, month
                // index 0 with day 9 gives "01" and "09".
                mstMonth = st.getMonth() + 1;
                mstDay = st.getDayOfMonth();

                String mstMonthStr = null;
                String mstDayStr = null;

                if (mstMonth >= 10) {
                    mstMonthStr = mstMonth + "";
                } else {
                    mstMonthStr = "0" + mstMonth;
                }

                if (mstDay >= 10) {
                    mstDayStr = mstDay + "";
                } else {
                    mstDayStr = "0" + mstDay;
                }


                String stTime = st.getYear() + "-" + mstMonthStr + "-" + mstDayStr;
                // Reports the single date with "" as the end value, then closes. The caller's
                // onListener must handle the empty second argument.
                listener.OnListener(stTime, "");
                DateTimePickerBuilder.this.dialog.dismiss();
                ClickTracker.trackViewOnClick(v);
            }
        });

        dialog = builder.create();
        dialog.show();
        DatePicker mDate = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());

    }

    //单个日期选择
    public void DataOnlyOneDilag() {
        // Reuses the two-picker month layout for picking one day. The end-time section is hidden
        // and a padded "yyyy-MM-dd" string is reported with "" as the end value.
        int SDKVersion = getSDKVersionNumber();
        System.out.println("SDKVersion = " + SDKVersion);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.popwindow_bottom_layout, null);
        final DatePicker st = (DatePicker) view.findViewById(R.id.st);

        View mButnOK = view.findViewById(R.id.m_butn_ok);
        View mButnCalcel = view.findViewById(R.id.m_butn_cancel);
        // Hiding the end-time container and its label leaves only the start picker visible in the
        // shared layout.
        view.findViewById(R.id.layout_data_endtime).setVisibility(View.GONE);
        view.findViewById(R.id.tv42).setVisibility(View.GONE);

        Date mMinStr = new Date(1601481600000L);
        st.setMinDate(mMinStr.getTime());
        // The day is set from the text CommonUtils.getSystemTime returns for "dd".
        // Integer.parseInt throws NumberFormatException if that text is not a number.
        st.updateDate(st.getYear(), st.getMonth(), Integer.parseInt(CommonUtils.getSystemTime("dd")));//初始化当前月份

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);


        //对话框中各控件事件
        View btn_ok = view.findViewById(R.id.m_butn_cancel);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateTimePickerBuilder.this.dialog.dismiss();
                ClickTracker.trackViewOnClick(v);
            }
        });

        //日期变化监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            st.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {

                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    int mMonth = st.getMonth() + 0;
                    String data = st.getYear() + "-" + mMonth;

                }
            });
        }


        view.findViewById(R.id.m_butn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int mstMonth;
                int mstDay;

                // The month index is 0-based, so 1 is added. For example, picker month 6 and day 3
                // give "2024-07-03".
                mstMonth = st.getMonth() + 1;
                mstDay = st.getDayOfMonth();

                String mstMonthStr = null;
                String mstDayStr = null;

                if (mstMonth >= 10) {
                    mstMonthStr = mstMonth + "";
                } else {
                    mstMonthStr = "0" + mstMonth;
                }

                if (mstDay >= 10) {
                    mstDayStr = mstDay + "";
                } else {
                    mstDayStr = "0" + mstDay;
                }


                String stTime = st.getYear() + "-" + mstMonthStr + "-" + mstDayStr;
                // Reports the date with "" as the end value; setListener must have been called
                // before this tap.
                listener.OnListener(stTime, "");
                DateTimePickerBuilder.this.dialog.dismiss();
                ClickTracker.trackViewOnClick(v);


            }
        });

        dialog = builder.create();
        dialog.show();


    }


    //年月选择
    public void DataOnlyOneYearMonthDilag(final boolean isTowback) {
        // Shows a year-and-month picker by hiding the day column of the shared layout. isTowback
        // chooses whether the listener gets "yyyy-MM" plus the month, or a full "yyyy-MM-dd" date.
        int SDKVersion = getSDKVersionNumber();
        System.out.println("SDKVersion = " + SDKVersion);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.popwindow_bottom_layout, null);
        final DatePicker st = (DatePicker) view.findViewById(R.id.st);

        View mButnOK = view.findViewById(R.id.m_butn_ok);
        View mButnCalcel = view.findViewById(R.id.m_butn_cancel);
        view.findViewById(R.id.layout_data_endtime).setVisibility(View.GONE);
        view.findViewById(R.id.tv42).setVisibility(View.GONE);

        Date mMinStr = new Date(1601481600000L);
        st.setMinDate(mMinStr.getTime());
        Calendar mCalendar = Calendar.getInstance();
        // Starts the picker on today with no change listener attached through init.
        st.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), null);

        // Blocking descendant focus stops the picker's inner fields from taking focus, so values
        // change only through the spinners.
        st.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // These casts assume the picker's first child and its first child are both LinearLayouts.
        // Index 2 of the inner one is the column hidden next; any other view structure throws
        // ClassCastException here.
        LinearLayout child1 = (LinearLayout) st.getChildAt(0);
        LinearLayout child2 = (LinearLayout) child1.getChildAt(0);//取第0个child即可

        //隐藏日的选择列
        child2.getChildAt(2).setVisibility(View.GONE);

        // Moves the day to the first of the month, since the day column is hidden.
        st.updateDate(st.getYear(), st.getMonth(), 1);//初始化当前月份

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);


        //对话框中各控件事件
        View btn_ok = view.findViewById(R.id.m_butn_cancel);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateTimePickerBuilder.this.dialog.dismiss();
                ClickTracker.trackViewOnClick(v);
            }
        });

        //日期变化监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            st.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {

                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    int mMonth = st.getMonth() + 0;

                    String data = st.getYear() + "-" + mMonth;

                }
            });
        }


        view.findViewById(R.id.m_butn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int mstMonth;
                int mstDay;

                mstMonth = st.getMonth() + 1;
                mstDay = st.getDayOfMonth();

                String mstMonthStr = null;
                String mstDayStr = null;

                if (mstMonth >= 10) {
                    mstMonthStr = mstMonth + "";
                } else {
                    mstMonthStr = "0" + mstMonth;
                }

                if (mstDay >= 10) {
                    mstDayStr = mstDay + "";
                } else {
                    mstDayStr = "0" + mstDay;
                }


                String stTime = st.getYear() + "-" + mstMonthStr + "-" + mstDayStr;
                // If isTowback is true, March 2024 is reported as ("2024-03", "03"). Otherwise it
                // is reported as the full date text, for example ("2024-03-01", "") when the day
                // is still 1.
                if (isTowback) {
                    listener.OnListener(st.getYear() + "-" + mstMonthStr, mstMonthStr);
                } else {

                    listener.OnListener(stTime, "");
                }
                DateTimePickerBuilder.this.dialog.dismiss();
                ClickTracker.trackViewOnClick(v);


            }
        });

        dialog = builder.create();
        dialog.show();


    }


    /**
     * 获取SDK的Version Number
     */
    public static int getSDKVersionNumber() {
        // Parses the platform's string SDK field into an int, returning 0 if that text is not a
        // number. The dialog methods print this value, and DataDilag uses it to choose which
        // picker columns to hide.
        int sdkVersion;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }


    /**
     * Recursively find the first DatePicker in the given view group
     */
    private DatePicker findDatePicker(ViewGroup group) {
        // Walks the children depth-first and returns the first DatePicker found, checking each
        // child before descending into it. It returns null for a null group or when no DatePicker
        // exists.
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * Callback for every DatePicker dialog here. Both arguments are formatted date text; the
     * second is "" for single-date dialogs, or the two-digit month in year-month mode with
     * isTowback.
     */
    public interface onListener {

        //参数只有返回时间参数
        void OnListener(String st, String et);

    }

    /**
     * No-argument callbacks. Their setters below only store them, and no code here calls them.
     */
    public interface onTodayListener {

        void OnListener();

    }

    public interface onMoneyListener {

        void OnListener();

    }

    public interface onAMoneyListener {

        void OnListener();

    }


    /**
     * Must be called before any DatePicker dialog's OK button is tapped, because each OK handler
     * calls this listener directly.
     */
    public void setListener(onListener listener) {

        this.listener = listener;
    }

    public void setListenerToday(onTodayListener listener) {
        listenertoday = listener;
    }

    public void setListenerMoney(onMoneyListener listener) {
        listenermoney = listener;
    }

    public void setListenerAMoney(onAMoneyListener listener) {
        listeneramoney = listener;
    }

}
