// Stand-in for the address-selector library com.smarttop.library (JD-style picker, modified fork; not
// served by any registry): the selector view shown by BottomDialog. Four levels (province, region,
// city, town), one tab each above a single list. The lists are not loaded by the view: it asks its
// OnDialogCloseListener for a level (getProvinceList / getRegionList / getCityList / getTownList) and
// the app answers by sending Message(what = level 0..3, obj = List<WheelCode>) to getHandler().
// Choosing a town, or receiving an empty (or null) list for a deeper level, ends the selection and
// reports the chosen levels to the OnAddressSelectedListener.
package com.smarttop.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.smarttop.library.bean.WheelCode;

import java.util.ArrayList;
import java.util.List;

public class AddressSelector extends LinearLayout {

    /**
     * The provider side of the selector: closes the dialog and loads each level's list.
     */
    public interface OnDialogCloseListener {
        void dialogclose();

        void getProvinceList();

        void getRegionList(String provinceId);

        void getCityList(String regionId);

        void getTownList(String cityId);
    }

    /**
     * Positions of the chosen items in their lists, -1 for a level that was not reached.
     */
    public interface onSelectorAreaPositionListener {
        void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition, int townPosition);
    }

    private static final int LEVELS = 4;
    private static final int TEXT_COLOR = 0xFF333333;

    @SuppressWarnings("unchecked")
    private final List<WheelCode>[] lists = new List[LEVELS];
    private final int[] selected = {-1, -1, -1, -1};
    private int shownLevel = 0;

    private final TextView[] tabs = new TextView[LEVELS];
    private final View[] indicators = new View[LEVELS];
    private final TextView confirmView;
    private final ListView listView;
    private final LevelAdapter adapter = new LevelAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        onLevelData(msg.what, (List<WheelCode>) msg.obj);
        return true;
    });

    private OnDialogCloseListener dialogCloseListener;
    private OnAddressSelectedListener addressSelectedListener;
    private onSelectorAreaPositionListener positionListener;
    private float textSize = 14;
    private int indicatorColor = 0xFFE9453D;
    private int selectedColor = TEXT_COLOR;
    private int unSelectedColor = 0xFF999999;

    public AddressSelector(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        FrameLayout header = new FrameLayout(context);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        TextView title = new TextView(context);
        title.setText("所在地区");
        title.setTextColor(TEXT_COLOR);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        header.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        confirmView = new TextView(context);
        confirmView.setText("确定");
        confirmView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setPadding(dp(16), 0, dp(16), 0);
        confirmView.setVisibility(GONE);
        confirmView.setOnClickListener(v -> finishSelection());
        header.addView(confirmView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        ImageView close = new ImageView(context);
        // The app looks the close button up by its own id R.id.iv_colse.
        close.setId(context.getResources().getIdentifier("iv_colse", "id", context.getPackageName()));
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        close.setPadding(dp(12), dp(12), dp(12), dp(12));
        close.setOnClickListener(v -> {
            if (dialogCloseListener != null) {
                dialogCloseListener.dialogclose();
            }
        });
        header.addView(close, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.END));

        LinearLayout tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < LEVELS; i++) {
            final int level = i;
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setOnClickListener(v -> showLevel(level));
            TextView text = new TextView(context);
            text.setSingleLine(true);
            text.setGravity(Gravity.CENTER);
            text.setPadding(dp(12), dp(10), dp(12), dp(8));
            tab.addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View indicator = new View(context);
            tab.addView(indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(2)));
            tabBar.addView(tab, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tabs[i] = text;
            indicators[i] = indicator;
        }

        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemChosen(shownLevel, position));
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        refresh();
    }

    /**
     * Receives the level lists: what = 0 province, 1 region, 2 city, 3 town; obj = List of WheelCode.
     * (Not named getHandler, which View already has for its own message queue.)
     */
    Handler getDataHandler() {
        return handler;
    }

    void setOnDialogCloseListener(OnDialogCloseListener listener) {
        this.dialogCloseListener = listener;
    }

    void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.addressSelectedListener = listener;
    }

    void setSelectorAreaPositionListener(onSelectorAreaPositionListener listener) {
        this.positionListener = listener;
    }

    /**
     * 1 shows a confirm button that ends the selection at the level reached so far; 0 ends it only
     * at the last level (or where a level has no entries).
     */
    void setConfirmStatus(int confirmStatus) {
        confirmView.setVisibility(confirmStatus == 1 ? VISIBLE : GONE);
    }

    void setTextSize(float textSize) {
        this.textSize = textSize;
        refresh();
    }

    void setIndicatorBackgroundColor(int colorRes) {
        indicatorColor = ContextCompat.getColor(getContext(), colorRes);
        refresh();
    }

    void setTextSelectedColor(int colorRes) {
        selectedColor = ContextCompat.getColor(getContext(), colorRes);
        refresh();
    }

    void setTextUnSelectedColor(int colorRes) {
        unSelectedColor = ContextCompat.getColor(getContext(), colorRes);
        refresh();
    }

    /**
     * Asks the provider for the province list unless it has already arrived.
     */
    void loadProvincesIfNeeded() {
        if (lists[0] == null && dialogCloseListener != null) {
            dialogCloseListener.getProvinceList();
        }
    }

    private void onLevelData(int level, List<WheelCode> data) {
        if (level > 0 && (data == null || data.isEmpty())) {
            // Nothing below the last chosen level: the choice is complete.
            finishSelection();
            return;
        }
        lists[level] = data == null ? new ArrayList<>() : data;
        clearFrom(level);
        showLevel(level);
    }

    private void onItemChosen(int level, int position) {
        clearFrom(level);
        selected[level] = position;
        refresh();
        String code = lists[level].get(position).getCode();
        switch (level) {
            case 0:
                dialogCloseListener.getRegionList(code);
                break;
            case 1:
                dialogCloseListener.getCityList(code);
                break;
            case 2:
                dialogCloseListener.getTownList(code);
                break;
            default:
                finishSelection();
                break;
        }
    }

    private void finishSelection() {
        if (positionListener != null) {
            positionListener.selectorAreaPosition(selected[0], selected[1], selected[2], selected[3]);
        }
        if (addressSelectedListener != null) {
            addressSelectedListener.onAddressSelected(chosen(0), chosen(1), chosen(2), chosen(3));
        }
    }

    private WheelCode chosen(int level) {
        return selected[level] < 0 ? null : lists[level].get(selected[level]);
    }

    /** Drops the choice of this level and the lists and choices of the levels below it. */
    private void clearFrom(int level) {
        for (int l = level; l < LEVELS; l++) {
            selected[l] = -1;
            if (l > level) {
                lists[l] = null;
            }
        }
    }

    private void showLevel(int level) {
        if (lists[level] == null) {
            return;
        }
        shownLevel = level;
        refresh();
        if (selected[level] >= 0) {
            listView.setSelection(selected[level]);
        }
    }

    private void refresh() {
        for (int i = 0; i < LEVELS; i++) {
            TextView tab = tabs[i];
            ((View) tab.getParent()).setVisibility(lists[i] == null ? GONE : VISIBLE);
            tab.setText(selected[i] >= 0 ? lists[i].get(selected[i]).getName() : "请选择");
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setTextColor(i == shownLevel ? selectedColor : unSelectedColor);
            indicators[i].setBackgroundColor(i == shownLevel ? indicatorColor : Color.TRANSPARENT);
        }
        confirmView.setTextColor(indicatorColor);
        adapter.notifyDataSetChanged();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class LevelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return lists[shownLevel] == null ? 0 : lists[shownLevel].size();
        }

        @Override
        public WheelCode getItem(int position) {
            return lists[shownLevel].get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(parent.getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinHeight(dp(44));
                row.setPadding(dp(16), dp(8), dp(16), dp(8));
            }
            boolean chosen = position == selected[shownLevel];
            row.setText(getItem(position).getName());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            row.setTextColor(chosen ? indicatorColor : selectedColor);
            row.setTypeface(null, chosen ? Typeface.BOLD : Typeface.NORMAL);
            return row;
        }
    }
}
