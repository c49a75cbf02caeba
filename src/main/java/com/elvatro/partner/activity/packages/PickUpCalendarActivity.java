/*
 * Shows a month calendar of package dates and, for the selected day, package counts and an
 * expandable list of packages per store. init builds the tab bar and the calendar, then asks the
 * presenter for the month's data for the current dateType. getCalendarDataSuccess marks each
 * returned date on the calendar, caches the list in dateDetail and fills the day panel through
 * initData. Picking a day in the month already loaded only re-filters that cache, while a new
 * month or a tab switch fetches again. Choosing an address in a bottom dialog loads one day's data
 * through getPackageDataSuccess, which fills the same panel and storeList.
 */
package com.elvatro.partner.activity.packages;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.androidquery.AQuery;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lvr.library.holder.BaseViewHolder;
import com.lvr.library.recyclerview.HRecyclerView;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.adapter.ItemList5Adapter;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.EstimatedPickUpDate;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.mvp.presenter.PickUpCalendarPresenter;
import com.elvatro.partner.mvp.presenter.PickUpCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * description:预估提货日历
 */
@CreatePresenter(presenter = PickUpCalendarPresenter.class)
public class PickUpCalendarActivity extends BaseMvpActivity<PickUpCalendarPresenter> implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, PickUpCalendarView {

    @PresenterVariable
    private PickUpCalendarPresenter mPresenter;
    /**
     * Header label showing the year and month of the selected day, rewritten on every selection.
     */
    TextView mTextMonthDays;
    private CommonTabLayout mTabLayout_4;
    /**
     * One entry per title in mTitles, rebuilt by initBar.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"实际发货日历", "预估提货日历"};
    private CalendarView mCalendarView;
    private HRecyclerView mRecyclerView;
    private CommonAdapter adapter;
    /**
     * Recreated on every selection; it only turns the selected day into a year-month key for the
     * month check.
     */
    private SimpleDateFormat dateFormat;
    private AlertDialog alertcategory;//地址选择
    /**
     * Last month-wide response from getCalendarDataSuccess; initData searches it by date without
     * asking the presenter again.
     */
    private ArrayList<EstimatedPickUpDate> dateDetail;
    /**
     * Passed to the presenter on every fetch: tab 0 sets 2 and tab 1 sets 1, so the starting value
     * matches the first tab.
     */
    private int dateType = 2;
    private EstimatedPickUpDate estimatedPickUpDate;

    /**
     * The adapter is built over this same list and convert reads it directly, so the list is
     * cleared and refilled in place and never replaced.
     */
    private ArrayList<EstimatedPickUpDate.StoreEstimatedPickUpPackage> storeList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_pick_up_calendar;
    }

    @Override
    public void init() {
        initMenu("预估提货日历","");
        initBar();
        initCalendar();
        // Runs last because the response handlers use mCalendarView and adapter, which must
        // already exist.
        onRefresh();
    }

    private void initCalendar() {
        mCalendarView = (CalendarView)findViewById(R.id.calendarView);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mTextMonthDays = (TextView)findViewById(R.id.tv_s);
        // Shows the calendar's current year and month until the first selection replaces it.
        mTextMonthDays.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");

        //月视图点击-下一页
        aq.id(R.id.m_right_butn).clicked(view -> {
            mCalendarView.scrollToNext(true);
            ClickTracker.trackViewOnClick(view);
        });

        //月视图点击-上一页
        aq.id(R.id.m_left_butn).clicked(view -> {
            mCalendarView.scrollToPre(true);
            ClickTracker.trackViewOnClick(view);
        });

        //月视图点击-当前日期
        aq.id(R.id.tv_month_day).clicked(view -> {
            mCalendarView.scrollToCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
            ClickTracker.trackViewOnClick(view);
        });


        // Binds one store row: name, package count and a container that can be expanded to list
        // that store's packages.
        adapter = new CommonAdapter<EstimatedPickUpDate.StoreEstimatedPickUpPackage>(this, R.layout.pick_up_calendar_item, storeList) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                EstimatedPickUpDate.StoreEstimatedPickUpPackage data = storeList.get(position);
                aq.id(holder.getView(R.id.storeName)).text(data.getStoreName());
                aq.id(holder.getView(R.id.packageCount)).text("包裹:"+data.getTotalCount());
                LinearLayout container = (LinearLayout) aq.id(holder.getView(R.id.container)).getView();
                // Recycled rows may still hold package views from another store, so each bind
                // starts collapsed with the arrow reset.
                container.removeAllViews();
                aq.id(holder.getView(R.id.foldIcon)).getImageView().setRotation(0);
                aq.id(holder.getView(R.id.storeItem)).clicked(view -> {
                    // A non-empty container means the row is open, so a click closes it; otherwise
                    // it adds one package_item2 view per package and turns the arrow 180 degrees.
                    if (container.getChildCount()!=0){//已经显示的时候需要点击隐藏，并且将原来添加的子布局清空，防止重复添加
                        container.removeAllViews();
                        aq.id(holder.getView(R.id.foldIcon)).getImageView().setRotation(0);
                    }else {
                        aq.id(holder.getView(R.id.foldIcon)).getImageView().setRotation(180);
                        if (data.getEstimatedPickUpPackages()!=null&&data.getEstimatedPickUpPackages().size()>0){
                            for (EstimatedPickUpDate.EstimatedPickUpPackage packages : data.getEstimatedPickUpPackages()) {
                                View packageItem = LayoutInflater.from(PickUpCalendarActivity.this).inflate(R.layout.package_item2,null);
                                aq.id(packageItem.findViewById(R.id.packageNo)).text("箱号:"+packages.getPackageCode());
                                aq.id(packageItem.findViewById(R.id.packageStatus)).text(packages.getStatusText());
                                // Status "1", "2" and "3" get red, yellow and green styling; any
                                // other value keeps the layout's default look.
                                switch (packages.getStatus()){
                                    case "1":
                                        aq.id(packageItem.findViewById(R.id.packageStatus)).textColorId(R.color.elvatroRed2).background(R.drawable.shape_red_small);
                                        break;
                                    case "2":
                                        aq.id(packageItem.findViewById(R.id.packageStatus)).textColorId(R.color.textyellow).background(R.drawable.shape_yellow_small);
                                        break;
                                    case "3":
                                        aq.id(packageItem.findViewById(R.id.packageStatus)).textColorId(R.color.ruigugreen).background(R.drawable.shape_green_small);
                                        break;

                                }
                                // Opens the package's order page keyed by its package code, with
                                // empty signInNickname and deliverer extras.
                                aq.id(packageItem.findViewById(R.id.packageLayout)).clicked(view1 -> {
                                    Intent intent = new Intent(PickUpCalendarActivity.this,PackageContactOrderActivity.class);
                                    intent.putExtra("packageCode",packages.getPackageCode());
                                    intent.putExtra("signInNickname","");
                                    intent.putExtra("deliverer","");
                                    startActivity(intent);
                                    ClickTracker.trackViewOnClick(view1);
                                });
                                container.addView(packageItem);
                            }
                        }
                    }
                    ClickTracker.trackViewOnClick(view);
                });
            }
        };
        mRecyclerView = (HRecyclerView)findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(PickUpCalendarActivity.this));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 实际发货日历   预估提货日历
     */
    private void initBar() {
        // Clearing first means a second call does not add the two tabs twice.
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0,0));
        }
        mTabLayout_4 = (CommonTabLayout)findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Both tabs rewrite the labels and the type and then refetch; the month sent is
                // whatever the presenter already holds.
                if (position==0){
                    dateType = 2;
                    aq.id(R.id.tv_month_day).text("每日预估发货包裹情况");
                    aq.id(R.id.textTip).text("有提货包裹");
                    aq.id(R.id.packageText).text("待提货包裹总量：");
                }else {
                    dateType = 1;
                    aq.id(R.id.tv_month_day).text("每日预估提货包裹情况");
                    aq.id(R.id.textTip).text("有预估提货包裹");
                    aq.id(R.id.packageText).text("预估提货包裹总量：");
                }
                onRefresh();

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
    private void onRefresh(){
        mPresenter.getCalendarData(dateType);
    }

    //切换后 刷新包裹数量
    private void initData(){
        // Clears the list first, because clearData resets the counts and refreshes the adapter but
        // leaves storeList as it is.
        storeList.clear();
        // Resets the address label, since this data covers the whole month and not one address.
        aq.id(R.id.address).text("");
        if (dateDetail!=null&&dateDetail.size()>0) {
            boolean has = false;//是否有选中日期的数据
            for (EstimatedPickUpDate data : dateDetail) {
                // Matches the selected day's Calendar.toString() against each entry's date string;
                // only the first match is shown.
                if (mCalendarView.getSelectedCalendar().toString().equals(data.getDate())) {
                    aq.id(R.id.totalCount).text(data.getTotalCount());
                    aq.id(R.id.awaitSignCount).text("待签收包裹:" + data.getAwaitSignCount());
                    aq.id(R.id.awaitDeliverCount).text("待送货包裹:" + data.getAwaitDeliverCount());
                    aq.id(R.id.deliveredCount).text("已送达包裹:"+data.getDeliveredCount());
                    // Adds to the list that was just cleared, so the rows shown are only this
                    // day's stores.
                    storeList.addAll(data.getStoreEstimatedPickUpPackages());
                    adapter.notifyDataSetChanged();
                    has = true;
                    break;
                }
            }
            //没有符合时间的数据，显示默认值
            if (!has) {
                clearData();
            }
        }else {
            clearData();
        }
    }

    /**
     * Sets all four counters to zero and refreshes the adapter; callers empty storeList
     * beforehand, so the list shows empty.
     */
    private void clearData(){
        aq.id(R.id.totalCount).text("0");
        aq.id(R.id.awaitSignCount).text("待签收包裹:0");
        aq.id(R.id.awaitDeliverCount).text("待送货包裹:0");
        aq.id(R.id.deliveredCount).text("已送达包裹:0");
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取日期标记点
     * @param bean 包含日期的基础bean
     * @return
     */
    private Calendar getSchemeCalendarSpecial(EstimatedPickUpDate bean){
        // Builds a Calendar for one returned date, holding a single red scheme that the calendar
        // view draws as a marker.
        List<Calendar.Scheme> schemes = new ArrayList<>();
        //bean 属于相应日期时，才会显示标记点
        //打标记   红点
        String currentDate = "";
        // A scheme is added and currentDate is set only when the bean carries a date.
        if(!TextUtils.isEmpty(bean.getDate())&&bean.getDate().length()>0){
            Calendar.Scheme scheme1=new Calendar.Scheme();
            scheme1.setType(0);
            scheme1.setShcemeColor(0xffe9453d);
            schemes.add(scheme1);
            currentDate = bean.getDate();
        }

        Calendar calendar = new Calendar();
        // Reads the year from the first four characters, the month from characters five and six
        // and the day from the last two, which matches a yyyy-MM-dd style string.
        calendar.setYear(Integer.parseInt(currentDate.substring(0,4)));
        calendar.setMonth(Integer.parseInt(currentDate.substring(5,7)));
        calendar.setDay(Integer.parseInt(currentDate.substring(currentDate.length()-2)));
        calendar.setSchemes(schemes);
        return calendar;
    }
    @Override
    public void onYearChange(int year) {
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    //选择日期
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Only year and month are formatted, so any two days in the same month give the same key.
        dateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        mTextMonthDays.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        String format = dateFormat.format(new Date(calendar.getTimeInMillis()));
        // The presenter keeps the full selected day so later requests can use it.
        mPresenter.setDate(calendar.toString());
        // Same month as the last fetch: the cached dateDetail is filtered again with no network
        // call. A different month is stored as the new key and fetched.
        if (mPresenter.getRecent_start_date().equals(format)) {
            initData();
        } else {
            mPresenter.setRecent_start_date(format);
            onRefresh();
        }
    }

    @Override
    public void listSuccess(List<EstimatedPickUpDate> list) {

    }

    @Override
    public void getCalendarDataSuccess(ArrayList<EstimatedPickUpDate> data) {
        //获取标记点
        Map<String, Calendar> map = new HashMap<>();
        // Keyed by each Calendar's toString, so entries with the same date replace one another and
        // the day ends up with one marker.
        for (EstimatedPickUpDate estimatedPickUpDate : data) {
            map.put(getSchemeCalendarSpecial(estimatedPickUpDate).toString(),getSchemeCalendarSpecial(estimatedPickUpDate));
        }
        mCalendarView.setSchemeDate(map);
        // The cache is stored before initData runs, because initData reads it.
        dateDetail = data;
        initData();
    }

    @Override
    public void listNoMore() {

    }

    /**
     * Asks the presenter for the address list with the argument "1"; the reply comes back in
     * SelfMentionListSuccess.
     */
    public void SelfMentionAddress(View view) {
        mPresenter.getSelfMentionList("1");
    }

    @Override
    public void SelfMentionListSuccess(List<String> list) {
        // A dialog that is already showing is reused, so a second reply refills it instead of
        // stacking a new one.
        if (alertcategory==null||!alertcategory.isShowing()){
            alertcategory = new AlertDialog.Builder(this, R.style.MaterialDialogSheet).create();
            alertcategory.show();
        }
        Window window = alertcategory.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The custom layout replaces the dialog content after show(), so the list and close button
        // below come from this layout.
        window.setContentView(R.layout.self_mention_dialog_bottom);//为弹出框设定自定义的布局
        AQuery aqq = new AQuery(this);
        ListView mListView = window.findViewById(R.id.xListView);
        aqq.id(mListView).adapter(new ItemList5Adapter(this, list)).itemClicked(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The chosen address goes on screen and to the presenter, then that address's data
                // is requested and the dialog closes.
                String data = list.get(arg2);
                aq.id(R.id.address).text(data);
                mPresenter.setSelfMentionAddress(data);
                mPresenter.getPackageData();
                alertcategory.dismiss();
                ClickTracker.trackListView(arg0, arg1, arg2);
            }

        });
        aq.id(window.findViewById(R.id.iv_colse)).clicked(view -> {
            alertcategory.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        window.setWindowAnimations(R.style.dialogstyle);
        final WindowManager windowManager = getWindowManager();
        final Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = alertcategory.getWindow().getAttributes();
        // These attributes override the earlier WRAP_CONTENT layout: full display width and 60% of
        // its height, for example 1200 pixels on a 2000-pixel display.
        lp.width = (int) display.getWidth();
        lp.height = (int) (display.getHeight() * 0.6);
        alertcategory.getWindow().setAttributes(lp);
    }

    @Override
    public void getPackageDataSuccess(EstimatedPickUpDate data) {
        storeList.clear();
        // The response is kept in a field, while storeList and the counters are rebuilt from it.
        estimatedPickUpDate = data;
        if (data!=null) {
            boolean has = false;
                // Fills the panel only if the response is for the day selected now; otherwise the
                // counters are zeroed.
                if (mCalendarView.getSelectedCalendar().toString().equals(data.getDate())) {
                    aq.id(R.id.totalCount).text(data.getTotalCount());
                    aq.id(R.id.awaitSignCount).text("待签收包裹:" + data.getAwaitSignCount());
                    aq.id(R.id.awaitDeliverCount).text("待送货包裹:" + data.getAwaitDeliverCount());
                    aq.id(R.id.deliveredCount).text("已送达包裹:" + data.getDeliveredCount());
                    storeList.addAll(data.getStoreEstimatedPickUpPackages());
                    adapter.notifyDataSetChanged();
                    has = true;
                }
            //没有符合时间的数据，显示默认值
            if (!has) {
                clearData();
            }
        }else {
            clearData();
        }
    }
}
