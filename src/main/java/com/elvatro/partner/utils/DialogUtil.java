/*
 * Builds and shows the app's modal AlertDialogs: one- and two-button prompts, a text-input prompt,
 * single-, multi- and tree-style pickers, a search-type picker, and a day/month date or date-range
 * picker. Each public method inflates its own layout, wires click listeners that hand the result
 * to a caller-supplied callback interface, and then shows the dialog. Nothing is shared between
 * calls, and each dialog keeps its own state in captured locals. The date dialog relies on three
 * private helpers that format the picker value, parse "yyyy-MM-dd" or "yyyy-MM" strings, and clamp
 * one end of a range against the other.
 */
package com.elvatro.partner.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.model.DictionaryVO;
import com.elvatro.partner.model.SearchTypeVO;
import com.elvatro.partner.model.SelectData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stateless holder of static dialog builders. Every result is delivered asynchronously through a
 * callback after a user tap, never as a return value.
 */
public class DialogUtil {
    /**
     * Single-value result callback. It receives a Boolean, a String or a picked item, depending on
     * the dialog.
     */
    public interface GetSelectDataCallBack<T>{
        void getData(T data);
    }
    /**
     * Two-value result callback. The date dialog uses it to pass the date text together with the
     * mode index (0 for day, 1 for month).
     */
    public interface GetSelectDataCallBack1<T,K>{
        void getData(T data,K second);
    }

    /**
     * Shows the one-button prompt with no callback, so confirming only dismisses it.
     */
    public static void showCommonDialog(Context context,String back){
        showCommonDialog(context,back,null);
    }

    /**
     * 显示只有一个按钮的提示Dialog
     * @param context
     * @param back
     */
    public static void showCommonDialog(Context context,String back, GetSelectDataCallBack<Boolean> selectDataCallBack){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sure_btn, null);
        AlertDialog alertDialog =
                new AlertDialog.Builder(context)
                        .setView(view)
                        .create();
        TextView tv_title = view.findViewById(R.id.title);
        TextView tv_confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        // The shared two-button layout is reused here, so cancel is hidden to leave confirm as the
        // only button.
        cancel.setVisibility(View.GONE);
        tv_title.setText(back);
        // The callback, when given, always receives true before the dialog closes. Closing by back
        // press or an outside tap skips it.
        tv_confirm.setOnClickListener(v -> {
            if (selectDataCallBack!=null){
                selectDataCallBack.getData(true);
            }
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        alertDialog.show();
    }

    /**
     * Confirm sends true and cancel sends false. Because the dialog keeps AlertDialog's default
     * cancelability, back or an outside tap closes it without calling the callback at all.
     */
    public static void showConfirmDialog(Context context, GetSelectDataCallBack<Boolean> selectDataCallBack, String title){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sure_btn, null);
        AlertDialog alertDialog =
                new AlertDialog.Builder(context)
                        .setView(view)
                        .create();
        TextView tv_title = view.findViewById(R.id.title);
        TextView tv_confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);

        tv_title.setText(title);
        tv_confirm.setOnClickListener(v->{
            selectDataCallBack.getData(true);
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        cancel.setOnClickListener(v->{
            selectDataCallBack.getData(false);
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        alertDialog.show();
    }

    /**
     * 单一文本框的输入提示
     * @param context
     * @param editTextCallBack
     * @param titleMsg
     */
    public static void showEditTextDialog(Context context,GetSelectDataCallBack<String> editTextCallBack,String titleMsg){
        showEditTextDialog(context,editTextCallBack,titleMsg,false);
    }

    /**
     * Delegates with an empty hint.
     */
    public static void showEditTextDialog(Context context,GetSelectDataCallBack<String> editTextCallBack,String titleMsg,boolean isMust){
        showEditTextDialog(context,editTextCallBack,titleMsg,isMust,"");
    }

    /**
     * The full text-prompt variant. The other two overloads default isMust to false and the hint
     * to "".
     */
    public static void showEditTextDialog(Context context,GetSelectDataCallBack<String> editTextCallBack,String titleMsg,boolean isMust,String hint){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_editext, null);
        AlertDialog alertDialog =
                new AlertDialog.Builder(context)
                        .setView(view)
                        .create();
        TextView tv_title = view.findViewById(R.id.title);
        TextView tv_confirm = view.findViewById(R.id.confirm);
        TextView tv_cancel = view.findViewById(R.id.cancel);
        EditText editText = view.findViewById(R.id.editText);
        editText.setHint(hint);
        tv_title.setText(titleMsg);
        tv_confirm.setOnClickListener(v -> {
            // When input is optional, confirm always returns the raw text, which may be empty.
            // When isMust is set, an empty field shows a centered toast and keeps the dialog open.
            // TextUtils.isEmpty only checks for zero length, so text made only of spaces is
            // accepted.
            if (!isMust){
                editTextCallBack.getData(editText.getText().toString());
                alertDialog.dismiss();
            }else {
                if (!TextUtils.isEmpty(editText.getText().toString())){
                    editTextCallBack.getData(editText.getText().toString());
                    alertDialog.dismiss();
                }else {
                    ToastUtils.showToastCenter("输入不能为空");
                }
            }
            ClickTracker.trackViewOnClick(v);
        });
        // Cancel closes the dialog without invoking the callback.
        tv_cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        alertDialog.show();
    }

    /**
     * 弹出对话框的方式选择数据(单选)
     * @param context
     * @param selectDataCallBack
     * @param selectDataArrayList
     */
    public static void showGetSingleData(Context context,GetSelectDataCallBack<SelectData> selectDataCallBack, ArrayList<SelectData> selectDataArrayList){
        // Defaults to the "请选择" title and a centered window.
        showGetSingleData(context,selectDataCallBack,selectDataArrayList,"请选择",Gravity.CENTER);
    }

    public static void showGetSingleData(Context context,GetSelectDataCallBack<SelectData> selectDataCallBack, ArrayList<SelectData> selectDataArrayList,String title,int gravity){
        // A null or empty list shows a toast and returns before any dialog is built, so the
        // callback is never called.
        if (selectDataArrayList==null || selectDataArrayList.size() <1){
            ToastUtils.showToastCenter("没有可以选择的数据");
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_data, null);
        AlertDialog alertDialog =
                new AlertDialog.Builder(context)
                        .setView(view)
                        .create();
        android.view.Window window = alertDialog.getWindow();
        // Positions the dialog window itself, for example Gravity.BOTTOM to anchor it to the
        // screen edge.
        window.setGravity(gravity);
        TextView tv_title = view.findViewById(R.id.title);
        tv_title.setText(title);
        TextView tv_confirm = view.findViewById(R.id.confirm);
        // Tapping a row completes the selection, so the confirm button is hidden.
        tv_confirm.setVisibility(View.GONE);
        LinearLayout linearLayout = view.findViewById(R.id.container);
        // Clears any children the layout declares before the rows are added.
        linearLayout.removeAllViews();
        for (SelectData selectData:selectDataArrayList){
            TextView textView = new TextView(context);
            textView.setText(selectData.getName());
            textView.setTextSize(15);
            // Padding values are raw pixels, not dp.
            textView.setPadding(40,30,20,30);
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.ruigublack,context.getTheme()));
            // Each listener captures its own list item. Tapping a row returns exactly that item
            // and dismisses the dialog.
            textView.setOnClickListener(v -> {
                selectDataCallBack.getData(selectData);
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(v);
            });
            linearLayout.addView(textView);
        }
        alertDialog.show();
    }

    /**
     * 弹出对话框的方式选择数据(多选)
     * @param context
     * @param selectDataCallBack
     * @param selectDataArrayList
     */
    public static void showGetMultiData(Context context, GetSelectDataCallBack<ArrayList<SelectData>> selectDataCallBack, ArrayList<SelectData> selectDataArrayList){
        // Defaults to the "请选择（可多选）" title and allows confirming with nothing selected.
        showGetMultiData(context,selectDataCallBack,selectDataArrayList,"请选择（可多选）",true);
    }

    public static void showGetMultiData(Context context, GetSelectDataCallBack<ArrayList<SelectData>> selectDataCallBack, ArrayList<SelectData> selectDataArrayList, String title, boolean canNoSelect){
        if (selectDataArrayList ==null || selectDataArrayList.size() <1){
            ToastUtils.showToastCenter("没有可以选择的数据");
            return;
        }
        // Collects the chosen items. It is seeded with every item already flagged as checked, in
        // list order, and later toggles append in click order.
        ArrayList<SelectData> selectDatas = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_data, null);
        AlertDialog alertDialog =
                new AlertDialog.Builder(context)
                        .setView(view)
                        .create();
        TextView tv_title = view.findViewById(R.id.title);
        tv_title.setText(title);
        TextView tv_confirm = view.findViewById(R.id.confirm);
        LinearLayout linearLayout = view.findViewById(R.id.container);
        linearLayout.removeAllViews();
        for (SelectData selectData:selectDataArrayList){
            View checkBoxView =LayoutInflater.from(context).inflate(R.layout.item_check_box,null);
            CheckBox checkBox = checkBoxView.findViewById(R.id.checkbox);
            checkBox.setChecked(selectData.isChecked());
            if (selectData.isChecked()){
                selectDatas.add(selectData);
            }
            checkBox.setText(selectData.getName());
            // Taps go to the whole row view. Membership is tested with contains/remove, which rely
            // on SelectData's equals. The item's own checked flag is also changed, so the caller's
            // list reflects the toggles even before confirm.
            checkBoxView.setOnClickListener(v -> {
                if (selectDatas.contains(selectData)){
                    selectDatas.remove(selectData);
                    checkBox.setChecked(false);
                    selectData.setChecked(false);
                }else {
                    selectDatas.add(selectData);
                    checkBox.setChecked(true);
                    selectData.setChecked(true);
                }
                ClickTracker.trackViewOnClick(v);
            });
            linearLayout.addView(checkBoxView);
        }
        tv_confirm.setOnClickListener(v -> {
            // With canNoSelect false and no item ticked, a toast asks for at least one item and
            // the dialog stays open. Otherwise the collected list is returned.
            if (canNoSelect || selectDatas.size() >0 ){
                // The callback receives the same list instance that the row listeners filled, not
                // a copy built at confirm time.
                selectDataCallBack.getData(selectDatas);
                alertDialog.dismiss();
            }else {
                ToastUtils.showToastCenter("请选择至少一项");
            }
            ClickTracker.trackViewOnClick(v);
        });
        // Back press and outside taps are disabled, and no cancel button is wired, so confirm is
        // the only way to close this dialog.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 弹出对话框的方式选择树状数据
     */
    public static void showGetTreeData(Context context,GetSelectDataCallBack<DictionaryVO> selectDataCallBack, ArrayList<DictionaryVO> selectDataArrayList,String title){
        // A null or empty root list shows a toast and builds no dialog.
        if (selectDataArrayList ==null || selectDataArrayList.size() <1){
            ToastUtils.showToastCenter("没有可以选择的数据");
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_data, null);
        AlertDialog alertDialog =
                new AlertDialog.Builder(context)
                        .setView(view)
                        .create();
        TextView tv_title = view.findViewById(R.id.title);
        TextView selectText = view.findViewById(R.id.selectText);
        TextView tv_confirm = view.findViewById(R.id.confirm);
        LinearLayout linearLayout = view.findViewById(R.id.container);
        // The selectText label shows the path of picked branches above the list.
        selectText.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        // In the tree dialog the confirm button acts as a reset rather than an accept.
        tv_confirm.setText("重新选择");
        // Reset puts back the bare "已选项:" prefix and refills the container with the root level.
        tv_confirm.setOnClickListener(v -> {
            selectText.setText("已选项:");
            setContainerData(context, selectDataCallBack, selectDataArrayList, alertDialog, linearLayout, selectText);
            ClickTracker.trackViewOnClick(v);
        });
        // Fills the first level before showing. Later levels replace it through the row listeners.
        setContainerData(context, selectDataCallBack, selectDataArrayList, alertDialog, linearLayout, selectText);
        alertDialog.show();
    }
    /**
     * Replaces the container's rows with one TextView per node of the given level. A node with
     * children drills down: it appends its text to the breadcrumb and calls this method again with
     * the children. A leaf ends the dialog by passing that node to the callback. Because each call
     * runs from a click, the depth grows only as the user taps.
     */
    private static void setContainerData(Context context, GetSelectDataCallBack<DictionaryVO> selectDataCallBack, ArrayList<DictionaryVO> selectDataArrayList, AlertDialog alertDialog, LinearLayout linearLayout, TextView selectText) {
        linearLayout.removeAllViews();
        for (DictionaryVO selectData : selectDataArrayList) {
            TextView textView = new TextView(context);
            textView.setText(selectData.getText());
            textView.setTextSize(16);
            textView.setPadding(20,20,20,20);
            textView.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.ruigublack,context.getTheme()));
            textView.setOnClickListener(v -> {
                // A node with a non-null, non-empty child list is treated as a branch. Breadcrumb
                // example: picking "A" and then "B" turns the label "已选项:" into "已选项:A" and then
                // "已选项:A->B". The arrow is added only when the label holds more than the bare
                // prefix.
                if (selectData.getChild()!=null && selectData.getChild().size() >0){
                    String text = selectText.getText().toString();
                    if (text.equals("已选项:")){
                        selectText.setText(text+selectData.getText());
                    }else {
                        selectText.setText(text+"->"+selectData.getText());
                    }
                    setContainerData(context,selectDataCallBack,selectData.getChild(),alertDialog,linearLayout,selectText);
                }else {
                    // Only leaves reach the callback, so a branch node is never returned.
                    selectDataCallBack.getData(selectData);
                    alertDialog.dismiss();
                }
                ClickTracker.trackViewOnClick(v);
            });
            linearLayout.addView(textView);
        }
    }

    /**
     * 显示搜索方式选择弹框（单选）
     */
    public static void showGetSearchType(Context context,GetSelectDataCallBack<SearchTypeVO> selectDataCallBack, ArrayList<SearchTypeVO> selectDataArrayList){
        // A null or empty list shows a toast and returns without a dialog.
        if (selectDataArrayList ==null || selectDataArrayList.size() <1){
            ToastUtils.showToastCenter("没有可以选择的数据");
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_get_search_type, null);
        AlertDialog alertDialog =
                new AlertDialog.Builder(context)
                        .setView(view)
                        .create();
        EditText editText = view.findViewById(R.id.editText);
        TextView tv_confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        // Cancel dismisses without calling the callback.
        cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });


        RadioGroup container = view.findViewById(R.id.radioGroupContainer);
        container.removeAllViews();
        for (SearchTypeVO searchType:selectDataArrayList){
            // Clears every item's select flag on each open, so a choice left over from an earlier
            // dialog cannot be returned unless it is re-picked.
            searchType.setSelect(false);
            RadioButton radioButton = new RadioButton(context);
            radioButton.setButtonDrawable(R.drawable.checkbox2);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            radioButton.setLayoutParams(layoutParams);
            radioButton.setPadding(0,10,0,10);
            radioButton.setText(searchType.getCnName());
            // The flag follows the button's checked state in both directions. When the group moves
            // the check to another button, the previously checked one reports false and its flag
            // is cleared.
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                searchType.setSelect(isChecked);
                ClickTracker.trackViewOnClick(buttonView);
            });
            container.addView(radioButton);
        }

        // Confirm writes the typed text into every selected item and calls the callback once per
        // selected item. If none is selected, it calls the callback once with null, so callers
        // must handle a null result.
        tv_confirm.setOnClickListener(v -> {
            boolean isSelect =false;
            for (SearchTypeVO searchTypeVO:selectDataArrayList){
                if (searchTypeVO.isSelect()){
                    searchTypeVO.setSearchResult(editText.getText().toString());
                    selectDataCallBack.getData(searchTypeVO);
                    isSelect=true;
                }
            }
            if (!isSelect){
                selectDataCallBack.getData(null);
            }
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        alertDialog.show();
    }

    /**
     * 显示日期或者月份选择框
     * @param context
     * @param type 日期选择类型
     * @param callBack 回调，参数返回选择的日期或者月份，参数返回选择的类型
     */
    public static void showDateSelectDialog(Context context, SHOPSetting.DateType type,GetSelectDataCallBack1<String,Integer> callBack) {
        // Uses the current time as the upper bound, 0 as the lower bound and 0 as the range, where
        // 0 means no limit.
        showDateSelectDialog(context,type,callBack,System.currentTimeMillis(),0,0);
    }

    /**
     * 显示日期或者月份选择框
     * @param context
     * @param type 日期选择类型
     * @param callBack 回调，参数返回选择的日期或者月份，参数返回选择的类型
     * @param maxTime 最大日期
     * @param minTime 最小日期
     * @param range 日期范围
     */
    public static void showDateSelectDialog(Context context, SHOPSetting.DateType type,GetSelectDataCallBack1<String,Integer> callBack,long maxTime,long minTime,int range){
        // Atomic holders let the lambdas below change the mode and the active range end, since
        // captured locals must be effectively final.
        AtomicInteger index = new AtomicInteger(0);//0标识日，1标识月
        AtomicBoolean statue= new AtomicBoolean(true);//true标识开始时间，false标识结束时间
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_select_new, null);
        AlertDialog alertDialog =
                new AlertDialog.Builder(context,R.style.dialogStyleTransParentBg)
                        .setView(view)
                        .create();
        // Shows the dialog as a full-width bottom sheet on a transparent background when a window
        // is available.
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        DatePicker datePicker = view.findViewById(R.id.datePicker);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // A zero bound leaves the picker's default limit in place, so passing 0 for either bound
        // disables it.
        if (minTime!=0){
            datePicker.setMinDate(minTime);
        }
        if (maxTime!=0){
            datePicker.setMaxDate(maxTime);
        }
        //初始化
        datePicker.init(year, month, day, (view1, year1, month1, dayOfMonth) -> {

        });


        // The picker's change listener does nothing. Its value is read only when select or confirm
        // is tapped, through getCurrentDate.
        TextView tv_confirm = view.findViewById(R.id.confirm);
        TextView tv_day = view.findViewById(R.id.dayType);
        TextView tv_month = view.findViewById(R.id.monthType);
        LinearLayout rangeType = view.findViewById(R.id.rangeType);
        TextView rangeTip = view.findViewById(R.id.rangeTip);
        TextView startTime = view.findViewById(R.id.startTime);
        TextView endTime = view.findViewById(R.id.endTime);
        TextView select = view.findViewById(R.id.select);

        // Every optional control starts hidden and is re-shown below according to the date type.
        // The start and end labels start as today's day-format text.
        tv_day.setVisibility(View.GONE);
        tv_month.setVisibility(View.GONE);
        rangeType.setVisibility(View.GONE);
        rangeTip.setVisibility(View.GONE);
        select.setVisibility(View.GONE);
        startTime.setText(DateUtil.getCurrentDate2());
        endTime.setText(DateUtil.getCurrentDate2());

        //显示

        switch (type){
            // Day types use index 0 and month types use index 1. The ALL types leave index at 0,
            // so they start in day mode until the month toggle is tapped.
            case DAY:
            case RANGE_DAY:
                index.set(0);
                break;
            // Month mode hides the platform DatePicker's "day" column, which is looked up by its
            // system resource id. It also switches the start and end labels to month-format text.
            case MONTH:
            case RANGE_MONTH:
                index.set(1);
                // 隐藏系统日期选择器中的“日”列
                datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
                startTime.setText(DateUtil.getCurrentDate3());
                endTime.setText(DateUtil.getCurrentDate3());
                break;
            case ALL:
            case RANGE_ALL:
                tv_day.setVisibility(View.VISIBLE);
                tv_month.setVisibility(View.VISIBLE);
                break;
        }
        switch (type){
            // RANGE_DAY has no break. It adds the length tip when range is set and then falls
            // through to show the range controls shared with RANGE_MONTH and RANGE_ALL. For
            // example, range 30 shows "日期范围最长为30天".
            case RANGE_DAY:
                if (range!=0){
                    rangeTip.setVisibility(View.VISIBLE);
                    rangeTip.setText("日期范围最长为"+range+"天");
                }
            case RANGE_MONTH:
            case RANGE_ALL:
                rangeType.setVisibility(View.VISIBLE);
                select.setVisibility(View.VISIBLE);
                break;
        }



        // Switching to day mode resets both labels to day-format text and shows the picker's day
        // column again. This keeps the labels in the format that getDateDistance will parse with
        // index 0.
        tv_day.setOnClickListener(v -> {
            index.set(0);
            tv_day.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.blue_600,context.getTheme()));
            tv_month.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.grey_600,context.getTheme()));
            startTime.setText(DateUtil.getCurrentDate2());
            endTime.setText(DateUtil.getCurrentDate2());
            datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.VISIBLE);
            ClickTracker.trackViewOnClick(v);
        });
        // Switching to month mode resets both labels to month-format text and hides the day
        // column, matching the "yyyy-MM" parsing used with index 1.
        tv_month.setOnClickListener(v -> {
            index.set(1);
            tv_day.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.grey_600,context.getTheme()));
            tv_month.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.blue_600,context.getTheme()));
            startTime.setText(DateUtil.getCurrentDate3());
            endTime.setText(DateUtil.getCurrentDate3());
            datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
            ClickTracker.trackViewOnClick(v);
        });


        // statue picks which label the select button writes: true for start, false for end. It
        // starts as true, so select writes the start until end is tapped.
        startTime.setOnClickListener(v -> {
            statue.set(true);
            select.setText("确定开始时间");
            startTime.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.blue_600,context.getTheme()));
            endTime.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.grey_600,context.getTheme()));
            ClickTracker.trackViewOnClick(v);
        });
        endTime.setOnClickListener(v -> {
            statue.set(false);
            select.setText("确定结束时间");
            endTime.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.blue_600,context.getTheme()));
            startTime.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.grey_600,context.getTheme()));
            ClickTracker.trackViewOnClick(v);
        });
        // Writes the picker value into the active label. When range is non-zero, the other label
        // is pulled to within range days by getOtherDate. The factor is evaluated as int
        // range*24*60*60 and then widened by *1000L, so range 7 gives 604,800,000 ms.
        select.setOnClickListener(v -> {
            if (statue.get()){
                String date = getCurrentDate(datePicker,index.get());
                startTime.setText(date);
                if (range!=0){
                    endTime.setText(getOtherDate(date,endTime.getText().toString(),index.get(),range*24*60*60*1000L));
                }
            }else {
                // Editing the end passes a negative offset, so a too-distant start is moved to
                // range days before the new end.
                String date = getCurrentDate(datePicker,index.get());
                endTime.setText(date);
                if (range!=0){
                    // 开始时间需往前推
                    startTime.setText(getOtherDate(date,startTime.getText().toString(),index.get(),-range*24*60*60*1000L));
                }
            }
            ClickTracker.trackViewOnClick(v);
        });
        // Single-date types return the picker value in the current mode and ignore the labels.
        // Range types return "start,end" joined by a comma. Both pass index as the second
        // argument.
        tv_confirm.setOnClickListener(v -> {
            switch (type){
                case DAY:
                case MONTH:
                case ALL:
                    callBack.getData(getCurrentDate(datePicker,index.get()),index.get());
                    alertDialog.dismiss();
                    break;
                default:
                    String start = startTime.getText().toString();
                    String end = endTime.getText().toString();
                    // A result of zero or less means start is not after end. getDateDistance
                    // returns 0 when either string fails to parse, so that case is also accepted.
                    // A start after end shows a toast and keeps the dialog open.
                    if (getDateDistance(start,end,index.get()) <= 0 ){
                        String date = startTime.getText().toString()+","+endTime.getText().toString();
                        callBack.getData(date,index.get());
                        alertDialog.dismiss();
                    }else {
                        Toast.makeText(context,"开始时间不能大于结束时间",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            ClickTracker.trackViewOnClick(v);
        });
        alertDialog.show();
    }

    /**
     * Formats the picker value as "yyyy-MM-dd" for dateType 0 and as "yyyy-MM" for any other
     * value. DatePicker months are 0-based, so +1 is applied and values below 10 get a leading
     * zero. For example, month index 2 and day 5 become "03" and "05".
     */
    private static String getCurrentDate(DatePicker datePicker,int dateType){
        String month = datePicker.getMonth()+1>=10?(datePicker.getMonth()+1)+"":"0"+(datePicker.getMonth()+1);
        String day = datePicker.getDayOfMonth()>=10?datePicker.getDayOfMonth()+"":"0"+datePicker.getDayOfMonth();
        String date = datePicker.getYear()+"-"+month;
        if (dateType == 0){
            date = date +"-"+day;
        }
        return date;
    }

    /**
     * Returns otherOldDate unless it lies further than |range| milliseconds from oneDate, in which
     * case it returns oneDate shifted by range. Example in day mode with range 604,800,000 ms: if
     * the old end is 10 days after a new start, the end becomes start plus 7 days. If it is 5 days
     * after, the old end is kept.
     */
    private static String getOtherDate(String oneDate,String otherOldDate,int dateType,long range){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (dateType==1){
            dateFormat = new SimpleDateFormat("yyyy-MM");
        }
        long distanceTime = getDateDistance(oneDate,otherOldDate,dateType);
        // Only magnitudes are compared, so the direction of the gap does not matter. An end that
        // lies before the start but within range is kept as is.
        if (Math.abs(distanceTime) > Math.abs(range)){
            try {
                // If oneDate cannot be parsed, the exception is printed and the old value is
                // returned unchanged.
                long time = dateFormat.parse(oneDate).getTime();
                 return dateFormat.format(new Date(time+range));
            }catch (Exception e){
                e.printStackTrace();
            }
            return otherOldDate;
        }else {
            return otherOldDate;
        }
    }

    /**
     * Returns date1 minus date2 in milliseconds, not in days. In month mode both dates parse to
     * the first of their month. A parse failure leaves the result at 0.
     */
    private static long getDateDistance(String date1, String date2, int dateType){
        // 定义日期格式
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Any dateType other than 0 or 1 keeps the "yyyy-MM-dd" format set above.
        switch (dateType){
            case 0:
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case 1:
                dateFormat = new SimpleDateFormat("yyyy-MM");
                break;
        }
        // 将字符串解析为日期对象
        long daysDifference = 0;
        try {
            daysDifference = dateFormat.parse(date1).getTime() - dateFormat.parse(date2).getTime();
        }catch (Exception e){
            e.printStackTrace();
        }
        return daysDifference;
    }
}
