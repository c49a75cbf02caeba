/*
 * Shows a store's recent activity for one month: a calendar whose days carry coloured marks for
 * sale-order records, and a list that switches between recently browsed categories and recently
 * browsed SKUs. On init it reads the store id from the hosting activity's intent, wires the views
 * and adapters, then asks ActionReportPresenter to load data, which comes back through the three
 * ActionDataView callbacks. Picking a calendar day stores that day's year-month on the presenter
 * and reloads. The two checkboxes act as a pair, each swapping the recycler's layout manager and
 * adapter, and both adapters read the category_data and sku_data fields that the callbacks
 * replace.
 */
package com.elvatro.partner.activity.analysis;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.GlideUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarUtil;
import com.haibin.calendarview.CalendarView;
import com.lvr.library.holder.BaseViewHolder;
import com.lvr.library.recyclerview.HRecyclerView;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpFragment;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.StoreActionResponse;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.NinePatchUtils;
import com.elvatro.partner.utils.adapterScrenn.AdaptScreenUtils;
import com.elvatro.partner.utils.view.MyViewGroup;
import com.elvatro.partner.utils.view.SDAdaptiveTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@CreatePresenter(presenter = {ActionReportPresenter.class})
public class ActionReportFragment extends BaseMvpFragment implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, View
        .OnClickListener, ActionDataView {

    CalendarView mCalendarView;
    TextView mTextMonthDays;
    // Set in InitEnt from the string form of the first and last entries of the month list built by
    // CalendarUtil.
    String startTime, endTime;
    // Shared by both adapters; whichever checkbox is checked decides its layout manager and
    // adapter.
    protected HRecyclerView mRecyclerView;
    private CommonAdapter categoryAdapter;
    private CommonAdapter skuAdapter;
    // Replaced wholesale by GetRecentBrowseCategory; the category adapter's convert reads rows
    // from this field, so it must stay the same list the adapter was last given through setList.
    private List<StoreActionResponse.RecentBrowseCategoryDataBean> category_data = new ArrayList<>();
    // Replaced by GetRecentBrowseSku without refreshing the screen; it reaches the SKU adapter
    // only when the SKU checkbox becomes checked.
    private List<StoreActionResponse.RecentBrowseSkuDataBean> sku_data = new ArrayList<>();
    // Rebuilt on each calendar selection with a year, dash, two-digit month pattern.
    private SimpleDateFormat dateFormat;
    // Read once from the intent extra storeId in init and sent with every data request;
    // getStringExtra gives null if the extra is absent.
    private String storeId;

    @PresenterVariable
    private ActionReportPresenter mActionReportPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_action_report_tab;
    }


    // Order matters: views, listeners and adapters must exist before the request, because the
    // presenter's callbacks use mCalendarView, mRecyclerView and both adapters.
    @Override
    protected void init() {
        storeId = mActivity.getIntent().getStringExtra("storeId");
        InitEnt();
        mActionReportPresenter.getActionData(user, storeId);
    }

    // Binds the calendar header and buttons, takes the month range, sets up the two paired
    // checkboxes and creates both adapters over the current data fields. The checkbox listeners
    // use mRecyclerView and the adapters, which are assigned only further down, so neither box may
    // change state before this method returns.
    public void InitEnt() {
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mTextMonthDays = (TextView) findViewById(R.id.tv_s);
        // Header starts at the calendar's current year and month; onCalendarSelect rewrites it in
        // the same form for the chosen day.
        mTextMonthDays.setText(mCalendarView.getCurYear() + "年" +
                mCalendarView.getCurMonth() + "月");
        // These three header views route to onClick, which moves the calendar by a month or back
        // to today.
        aq.id(R.id.m_right_butn).clicked(this);
        aq.id(R.id.m_left_butn).clicked(this);
        aq.id(R.id.tv_month_day).clicked(this);
        // Builds the list of calendar entries for the current month view; startTime and endTime
        // take the string form of its first and last elements, so the list must not be empty.
        List<Calendar> schemeCalendars = CalendarUtil.initCalendarForMonthView
                ("", mCalendarView.getCurYear(),mCalendarView.getCurMonth(),
                        mCalendarView.getSelectedCalendar(),1);
        startTime = schemeCalendars.get(0).toString();
        endTime = schemeCalendars.get(schemeCalendars.size() -1).toString();
        // Checking the category box unchecks the SKU box and shows category_data as a vertical
        // list. Unchecking it checks the SKU box instead, whose own listener then swaps in the
        // grid, so the pair behaves like radio buttons.
        aq.id(R.id.category_select).getCheckBox().setOnCheckedChangeListener(new
                                                                                       CompoundButton.OnCheckedChangeListener() {
                                                                                           @Override
                                                                                           public
                                                                                           void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                                                                                               if
                                                                                                 (ischecked) {
                                                                                                   aq.id(R.id.sku_select).checked(false);
                                                                                                   // A new layout manager is made on each switch
                                                                                                   // because the category list is linear while the SKU
                                                                                                   // list is a three-column grid.
                                                                                                   mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                                                                                                   // setList is passed the field again because
                                                                                                   // GetRecentBrowseCategory may have replaced the list
                                                                                                   // since the adapter was built.
                                                                                                   categoryAdapter.setList(category_data);
                                                                                                   mRecyclerView.setAdapter(categoryAdapter);
                                                                                                   categoryAdapter.notifyDataSetChanged();
                                                                                               }
                                                                                               else
                                                                                                   aq.id(R.id.sku_select).checked(true);
                                                                                               // The toggle is reported to the click tracker for
                                                                                               // both checked and unchecked changes.
                                                                                               ClickTracker.trackViewOnClick(buttonView);
                                                                                           }
                                                                                       }

        );

        // Mirror of the category listener: checking shows sku_data in a three-column grid and
        // unchecks the category box; unchecking checks the category box again.
        aq.id(R.id.sku_select).getCheckBox().setOnCheckedChangeListener(new
                                                                                  CompoundButton.OnCheckedChangeListener() {
                                                                                      @Override
                                                                                      public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                                                                                          if
                                                                                            (ischecked) {
                                                                                              aq.id(R.id.category_select).checked(false);
                                                                                              mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
                                                                                              // This is the only place the SKU adapter receives
                                                                                              // data that arrived after InitEnt, since
                                                                                              // GetRecentBrowseSku only stores the list.
                                                                                              skuAdapter.setList(sku_data);
                                                                                              mRecyclerView.setAdapter(skuAdapter);
                                                                                              skuAdapter.notifyDataSetChanged();
                                                                                          }
                                                                                          else
                                                                                              aq.id(R.id.category_select).checked(true);
                                                                                          ClickTracker.trackViewOnClick(buttonView);
                                                                                      }
                                                                                  }
        );

        mRecyclerView = (HRecyclerView) findViewById(R.id.recyclerview);
        // Category rows show rank, category name and the browse date after a browse-time label.
        categoryAdapter = new CommonAdapter<StoreActionResponse.RecentBrowseCategoryDataBean>(mActivity, R.layout.item_action_channel, category_data) {


            @Override
            public void convert(BaseViewHolder viewHolder, int position) {
                // Reads from category_data rather than the adapter's own list; the two match only
                // while every setList call passes this same field.
                StoreActionResponse.RecentBrowseCategoryDataBean categoryDataBean = category_data.get(position);
                aq.id(viewHolder.getView(R.id.sort)).text(categoryDataBean.getRankValue());
                aq.id(viewHolder.getView(R.id.categoryName)).text(categoryDataBean.getCategoryName());
                aq.id(viewHolder.getView(R.id.browseDate)).text("浏览时间：" + categoryDataBean.getBrowseDate());
            }
        };
        // SKU cells show the name with an optional header icon, the picture, an optional banner, a
        // struck-through list price, retail and online prices, the unit and rows of flag icons.
        skuAdapter = new CommonAdapter<StoreActionResponse.RecentBrowseSkuDataBean>(mActivity, R.layout.item_findgood, sku_data) {

            @Override
            public void convert(BaseViewHolder viewHolder, int position) {
                StoreActionResponse.RecentBrowseSkuDataBean pd = sku_data.get(position);
                SDAdaptiveTextView iname = ((SDAdaptiveTextView) viewHolder.getView(R.id.i_name));
                // Three leading spaces keep room in front of the name; the builder itself is later
                // handed to the header-icon loader along with the text view.
                final SpannableStringBuilder ssb = new SpannableStringBuilder("   " + pd.getI_name());
                // Without a header icon the plain name is used, with no padding. Both branches
                // post the update so it runs on a later pass of the view's message queue rather
                // than during binding.
                if (TextUtils.isEmpty(pd.getFlag_header_icon())) {
                    iname.post(new Runnable() {
                        @Override
                        public void run() {
                            iname.setAdaptiveText(pd.getI_name());
                        }
                    });
                } else {
                    iname.post(new Runnable() {
                        @Override
                        public void run() {
                            iname.setAdaptiveText(ssb.toString());
                            GlideUtil.loadFlagHeaderIcon(mContext, pd.getFlag_header_icon(), iname, ssb);
                        }
                    });

                }
                // The picture loads for every cell. The banner is shown only when its URL is
                // present, and is hidden otherwise so a reused cell does not keep the previous
                // item's banner.
                GlideUtil.updateImage(mContext, pd.getI_picture(), (ImageView) viewHolder.getView(R.id.i_picture));
                if (!TextUtils.isEmpty(pd.getGoods_icon_banner())) {
                    GlideUtil.updateImage(mContext, pd.getGoods_icon_banner(),
                            (ImageView) viewHolder.getView(R.id.goods_icon_banner));
                    aq.id(viewHolder.getView(R.id.goods_icon_banner)).visible();
                } else {
                    aq.id(viewHolder.getView(R.id.goods_icon_banner)).gone();
                }
                TextView line_price = (TextView) viewHolder.getView(R.id.line_price);
                // List price shows only when it parses above zero: 12.5 gives a struck-through
                // price with the yuan sign, while 0 or non-numeric text hides it, the latter
                // through the caught NumberFormatException.
                try {
                    if (Double.parseDouble(pd.getLine_price()) > 0) {
                        line_price.setVisibility(View.VISIBLE);
                        line_price.setText("¥" + pd.getLine_price());
                        // setFlags replaces every paint flag on this view with the strike-through
                        // flag alone.
                        line_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        line_price.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    line_price.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                // Both prices pass through MyTool.get2double before display; the retail text
                // carries a leading label and yuan sign.
                viewHolder.setText(R.id.marketprice, " 零售价:¥" + MyTool.get2double(pd.getOnlineprice_c()));
                viewHolder.setText(R.id.onlineprice, String.valueOf(MyTool.get2double(pd.getOnlineprice())));
                // Only the exact string 0 hides the retail price, and invisible keeps its space in
                // the row, unlike gone.
                if (pd.getOnlineprice_c().equals("0"))
                    aq.id(viewHolder.getView(R.id.marketprice)).invisible();
                else
                    aq.id(viewHolder.getView(R.id.marketprice)).visible();
                viewHolder.setText(R.id.unit_name, " " + pd.getUnit_name());
                MyViewGroup flag_icons_r_layout = ((MyViewGroup) viewHolder.getView(R.id
                        .flag_icons_r_layout));
                // Holders are reused, so icons from the previously bound item are cleared before
                // both loops append to this same layout, the flag_icons_r images first and then
                // the flag_info entries.
                flag_icons_r_layout.removeAllViews();

                if (pd.getFlag_icons_r() != null && pd.getFlag_icons_r().size() > 0) {
                    for (String imgUrl : pd.getFlag_icons_r()) {//循环图片列表
                        View view = ActionReportFragment.this.getLayoutInflater().inflate(R.layout
                                .iv_flag_icons, null);
                        ImageView iv_icon = view.findViewById(R.id.iv_icon);
                        // Each icon wraps its width, is 14 points high as converted by pt2Px, and
                        // is centred vertically in the row.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                (ViewGroup.LayoutParams.WRAP_CONTENT, AdaptScreenUtils.pt2Px(14));
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        view.setLayoutParams(layoutParams);
                        GlideUtil.updateImage(mContext, imgUrl, iv_icon);
                        flag_icons_r_layout.addView(view);
                    }
                }

                if (pd.getFlag_info() != null && pd.getFlag_info().size() > 0) {
                    for (int i = 0; i < pd.getFlag_info().size(); i++) {//循环图片列表
                        StoreActionResponse.RecentBrowseSkuDataBean.FlagInfoBean imgUrl = pd.getFlag_info().get(i);
                        View view = ActionReportFragment.this.getLayoutInflater().inflate(R.layout
                                .item_flag_icons1, null);
                        final RelativeLayout rl_gold = view.findViewById(R.id.rl_gold);
                        ImageView iv_gold = view.findViewById(R.id.iv_gold);
                        TextView tv_gold = view.findViewById(R.id.tv_gold);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                (ViewGroup.LayoutParams.WRAP_CONTENT, AdaptScreenUtils.pt2Px(14));
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        view.setLayoutParams(layoutParams);
                        ImageView iv_icon = view.findViewById(R.id.iv_icon);
                        // An entry whose value parses above zero shows the gold layout with the
                        // value as text and its icon loaded through AQuery; zero or below shows
                        // only the plain icon. The value is parsed without a catch, so it must be
                        // numeric text.
                        if (Double.parseDouble(imgUrl.getValue()) > 0) {
                            iv_icon.setVisibility(View.GONE);
                            rl_gold.setVisibility(View.VISIBLE);
                            tv_gold.setText(imgUrl.getValue());
                            aq.id(iv_gold).image(imgUrl.getIcon(),
                                    true, false, 0, 0, new BitmapAjaxCallback() {
                                @Override
                                protected void callback(String url, ImageView iv, Bitmap bm,
                                                        AjaxStatus status) {
                                    // The library's default handling runs first, then
                                    // NinePatchUtils draws the loaded bitmap into the view.
                                    super.callback(url, iv, bm, status);
                                    NinePatchUtils.NinePatchDrawable(mContext, bm, iv);
                                }
                            });
                        } else {
                            iv_icon.setVisibility(View.VISIBLE);
                            rl_gold.setVisibility(View.GONE);
                            GlideUtil.updateImage(mContext, imgUrl.getIcon(), iv_icon);
                        }
                        flag_icons_r_layout.addView(view);
                    }
                }

            }
        };
    }


    // Required by the listener interface; out-of-range picks need no action here.
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    // Runs for every selection whatever isClick says. It relabels the header, formats the day as
    // year, dash and two-digit month, so month 3 ends in -03, and reloads all three lists for that
    // month.
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        dateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        mTextMonthDays.setText(calendar.getYear() + "年" +
                calendar.getMonth() + "月");
        String s = dateFormat.format(new Date(calendar.getTimeInMillis())).toString();
        // Must be stored before the request, because getActionData reads recent_start_date when it
        // builds its parameters.
        mActionReportPresenter.setRecent_start_date(s);
        mActionReportPresenter.getActionData(user, storeId);
    }

    @Override
    public void onClick(View v) {
        // Arrows move the calendar one month forward or back with animation; the month-day label
        // returns it to today.
        switch (v.getId()) {
            case R.id.m_right_butn:
                mCalendarView.scrollToNext(true);
                break;
            case R.id.m_left_butn:
                mCalendarView.scrollToPre(true);
                break;
            case R.id.tv_month_day:
                //计算当前时间
                mCalendarView.scrollToCalendar(mCalendarView.getCurYear(),
                        mCalendarView.getCurMonth(), mCalendarView.getCurDay());
                break;
        }
        // Every click routed here is reported, whichever case ran.
        ClickTracker.trackViewOnClick(v);
    }


    // Year changes need no action; the header label is updated in onCalendarSelect.
    @Override
    public void onYearChange(int year) {

    }

    /**
     * @param year   年
     * @param month  月
     * @param day    日
     * @param color  标记点颜色
     * @param scheme 标记点标识
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String scheme) {
        // Builds a calendar entry for one day that carries a single mark colour and label.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(scheme);
        return calendar;
    }

    // Turns one sale-order record into a calendar day with up to three marks: type 0 for
    // check_date, 1 for order_date and 2 for trace_date, each with its own fixed colour, added in
    // that order. The day comes from the last non-empty of the three dates, so trace_date wins
    // over order_date, which wins over check_date; at least one must be non-empty.
    private Calendar getSchemeCalendarSpecial(StoreActionResponse.RecentSaleOrderDataBean data) {
        List<Calendar.Scheme> cheme = new ArrayList<>();
        String date = "";
        if (!TextUtils.isEmpty(data.getCheck_date())) {
            Calendar.Scheme scheme = new Calendar.Scheme();
            scheme.setType(0);
            scheme.setShcemeColor(0xffe9453d);
            cheme.add(scheme);
            date = data.getCheck_date();
        }
        if (!TextUtils.isEmpty(data.getOrder_date())) {
            Calendar.Scheme scheme = new Calendar.Scheme();
            scheme.setType(1);
            scheme.setShcemeColor(0xfff7b500);
            cheme.add(scheme);
            date = data.getOrder_date();
        }
        if (!TextUtils.isEmpty(data.getTrace_date())) {
            Calendar.Scheme scheme = new Calendar.Scheme();
            scheme.setType(2);
            scheme.setShcemeColor(0xff6dd400);
            cheme.add(scheme);
            date = data.getTrace_date();
        }

        Calendar calendar = new Calendar();
        // Expects a four-digit year first, the month at offsets 5 and 6, and the day as the last
        // two characters; text with month 08 and ending in 31 gives month 8 and day 31 after
        // parseInt.
        calendar.setYear(Integer.parseInt(date.substring(0, 4)));
        calendar.setMonth(Integer.parseInt(date.substring(5, 7)));
        calendar.setDay(Integer.parseInt(date.substring(date.length() - 2, date.length())));
        calendar.setSchemes(cheme);
        return calendar;
    }

    @Override
    public void GetRecentSaleOrder(List<StoreActionResponse.RecentSaleOrderDataBean> data) {

        // Keyed by each calendar's string form, so two records that give the same string leave
        // only the later one's marks.
        Map<String, Calendar> map = new HashMap<>();
        // Resets the pair to the category view on each load. The category listener fires only if
        // this changes the box, and GetRecentBrowseCategory, which the presenter calls next, then
        // installs the fresh list.
        aq.id(R.id.category_select).checked(true);
        aq.id(R.id.sku_select).checked(false);
        for (StoreActionResponse.RecentSaleOrderDataBean aDate : data) {
            map.put(getSchemeCalendarSpecial(aDate).toString(), getSchemeCalendarSpecial(aDate));
        }
        // All marks go to the calendar in one call.
        mCalendarView.setSchemeDate(map);

    }

    @Override
    public void GetRecentBrowseCategory(List<StoreActionResponse.RecentBrowseCategoryDataBean> data) {
        // Runs right after GetRecentSaleOrder has reset the boxes to category, so the category
        // list is the one shown.
        category_data = data;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        categoryAdapter.setList(category_data);
        mRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void GetRecentBrowseSku(List<StoreActionResponse.RecentBrowseSkuDataBean> data) {
        // Only stored; the SKU grid picks it up the next time the SKU box is checked.
        sku_data = data;

    }


}
