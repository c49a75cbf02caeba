/*
 * Shows a two-tab list of visit plans: tab 0 holds tomorrow's plans and tab 1 holds history for a
 * chosen date, each for either groups or single persons. Intent extras set the group, role, mode,
 * date and starting tab, and every refresh sends RunAction to one of four presenter queries picked
 * by tab and mode. Row taps drill down into this same activity or open a plan detail. A row's
 * calendar button asks the presenter for per-day statuses, and the bottom-sheet month calendar
 * shows them as coloured marks. The calendar also reloads marks for the last chosen row whenever
 * its month changes.
 */
package com.elvatro.partner.activity.visitplan;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarUtil;
import com.haibin.calendarview.CalendarView;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.CalendarDate;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.model.VisitPlan;
import com.elvatro.partner.utils.DateTimePickerBuilder;
import com.elvatro.partner.utils.DateUtil;
import com.elvatro.partner.utils.extend.StringKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as list screen, calendar listener and CalendarDataView callback target, so presenter
 * results and calendar events all return to this one instance and share its fields.
 */
@CreatePresenter(presenter = {VisitPlanListPresenter.class})
public class VisitPlanListActivity extends BaseMvpListActivity<CommonAdapter<VisitPlan>, VisitPlan> implements CalendarView.OnCalendarSelectListener
        , CalendarView.OnYearChangeListener,
        View.OnClickListener, CalendarDataView {
    private CommonTabLayout mTabLayout_4;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    // Tab titles by index: 0 is tomorrow's plans and 1 is history; RunAction, initAdapter and the
    // tab listener all branch on these positions.
    private String[] mTitles = {"明日计划", "历史计划"};

    @PresenterVariable
    private VisitPlanListPresenter mPresenter;
    private String groupId;
    // True lists groups, false lists persons; init forces false for the "rps" role whatever the
    // extra says.
    private boolean isGroup = true;
    // Set once when the activity object is built: the current time plus 86,400,000 ms, which is
    // one day.
    private String tomorrowTime = DateUtil.getData2(System.currentTimeMillis() + (24 * 60 * 60 * 1000));
    private String mainRole;
    private CalendarView mCalendarView;
    private TextView mTextMonthDays;
    private String startTime;
    private String endTime;
    // Id of the group or person whose calendar button was last tapped; stays empty until then, so
    // month changes before any tap fetch nothing.
    private String clickId = "";
    // Built once by the first initCalendar call and then reused; later calls only show it.
    protected AlertDialog alert;
    private SimpleDateFormat dateFormat;
    private String visitPlanId;
    // "0" or "1", following the tab; it is forwarded to screens opened from rows so they start on
    // the same tab.
    private String type = "0";

    @Override
    protected int getContentView() {
        return R.layout.activity_visit_plan_list;
    }

    @Override
    public void init() {
        // Fills the intent-driven fields first, because the visibility choices and the first list
        // setup below read them.
        initMenu("拜访计划", "");
        groupId = getIntent().getStringExtra("groupId");
        isGroup = getIntent().getBooleanExtra("isGroup", true);
        // Becomes null when the extra is missing; the checks below compare with "1".equals, which
        // handles null.
        type = getIntent().getStringExtra("type");
        // Must run before mTabLayout_4 is read, since initbar is what looks up the tab view.
        initbar();
        mainRole = getIntent().getStringExtra("mainRole");
        String tempDate = getIntent().getStringExtra("date");
        if (!TextUtils.isEmpty(tempDate)) {
            // A date passed in from a parent list is copied into the presenter so history queries
            // and the label use it.
            mPresenter.setDate(tempDate);
            aq.id(R.id.select_date_text).text(tempDate);
        }
        if ("rps".equals(mainRole)) isGroup = false;
        // Null role and group id become empty strings so later equality checks and presenter calls
        // get a non-null value.
        if (mainRole == null) mainRole = "";
        if (groupId == null) groupId = "";
        // The add-plan area shows only on the tomorrow tab and never for the "rpm" role; when
        // shown, the draft id is fetched so getDraftsIdSuccesss can pick add or edit.
        if ("rpm".equals(mainRole) || mTabLayout_4.getCurrentTab() != 0) {
            aq.id(R.id.add_plan_layout).gone();
        } else {
            aq.id(R.id.add_plan_layout).visible();
            mPresenter.VisitPlanDraftsId();
        }
        // Opening with type "1" moves to the history tab and sets the same visibility as the
        // history branch of the tab listener.
        if ("1".equals(type)) {
            mTabLayout_4.setCurrentTab(1);
            aq.id(R.id.select_date_text).visible();
            aq.id(R.id.date_text).gone();
            aq.id(R.id.add_plan_layout).gone();
        }
        aq.id(R.id.date_text).text(tomorrowTime);
        // Shows the presenter's date even when no date extra came in, so the label matches what
        // history queries use.
        aq.id(R.id.select_date_text).text(mPresenter.getDate());
        item_layout = R.layout.visit_plan_item;
        initListView(new LinearLayoutManager(this));
        // Builds the calendar dialog without showing it; later calls to initCalendar show it.
        initCalendar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects plans added or edited on screens started
        // from here.
        onRefresh();
    }

    private void initbar() {
        for (int i = 0; i < mTitles.length; i++) {
            // Both tabs are plain titles; the two zero arguments give no icons.
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_4 = (CommonTabLayout) findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    type = "0";
                    aq.id(R.id.select_date_text).gone();
                    aq.id(R.id.date_text).visible();
                    if ("rpm".equals(mainRole)) {
                        aq.id(R.id.add_plan_layout).gone();
                    } else {
                        aq.id(R.id.add_plan_layout).visible();
                    }
                } else if (position == 1) {
                    type = "1";
                    aq.id(R.id.select_date_text).visible();
                    aq.id(R.id.date_text).gone();
                    aq.id(R.id.add_plan_layout).gone();
                }
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void RunAction(int pageNum) {
        if (mTabLayout_4.getCurrentTab() == 1) {
            if (isGroup) {
                mPresenter.PlanGroupHistory(groupId);
            } else {
                mPresenter.PlanPersonHistory(groupId);
            }
        } else {
            if (isGroup) {
                mPresenter.PlanGroupTomorrow(groupId);
            } else {
                mPresenter.PlanPersonTomorrow(groupId);
            }
        }

    }

    private void initCalendar() {
        // First call: inflates the bottom dialog, wires the month arrows and close button, and
        // sets the title to the current year and month. It does not show the dialog.
        if (alert == null) {
            View dialog = LayoutInflater.from(this).inflate(R.layout.calendar_dialog_bottom, null);
            alert = new AlertDialog.Builder(this, R.style.dialogstyle).setView(dialog).create();
            Window dialogWindow = alert.getWindow();
            if (dialogWindow != null) {
                // Pins the dialog to the bottom of the screen at full width with content height.
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.dialogstyle);
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mCalendarView = dialog.findViewById(R.id.calendarView);
            mCalendarView.setOnCalendarSelectListener(this);
            mCalendarView.setOnYearChangeListener(this);
            mTextMonthDays = (TextView) dialog.findViewById(R.id.tv_s);
            mTextMonthDays.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
            aq.id(dialog.findViewById(R.id.m_right_butn)).clicked(this);
            aq.id(dialog.findViewById(R.id.m_left_butn)).clicked(this);
            // Builds the month-view day list for the current month and keeps its first day's
            // string as startTime.
            String timestamp = CalendarUtil.initCalendarForMonthView("", mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getSelectedCalendar(), 1).get(0).toString();
            startTime = timestamp;
            // Builds the same list again and keeps its last entry's string as endTime.
            String timestamp1 = CalendarUtil.initCalendarForMonthView("", mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getSelectedCalendar(), 1).
                    get(CalendarUtil.initCalendarForMonthView("", mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getSelectedCalendar(), 1).size() - 1).toString();
            endTime = timestamp1;

            aq.id(dialog.findViewById(R.id.groupClose)).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    ClickTracker.trackViewOnClick(v);
                }
            });
        } else {
            // Later calls, including the one from getCalendarDataSuccess, only show the existing
            // dialog.
            alert.show();
        }
    }

    // Opens a date picker; only the start value is used, and it becomes the history date in both
    // the label and the presenter before a reload.
    public void ShowTimePicker(View view) {
        DateTimePickerBuilder builder = new DateTimePickerBuilder(mContext);
        builder.showDateSelectDialog(true);
        builder.setListener(new DateTimePickerBuilder.onListener() {
            @Override
            public void OnListener(String start, String end) {
                aq.id(R.id.select_date_text).text(start);
                mPresenter.setDate(start);
                onRefresh();
            }
        });
    }

    // Opens the new-plan screen, passing the role along.
    public void AddSalerPlan(View view) {
        Intent intent = new Intent(this, SelectMoneyActivity.class);
        intent.putExtra("mainRole", mainRole);
        startActivity(intent);
    }

    // Edits the draft whose id came from getDraftsIdSuccesss; isDetail false starts the detail
    // screen in edit mode.
    public void AlterSalerPlan(View view) {
        Intent intent = new Intent(this, VisitPlanDetailActivity.class);
        intent.putExtra("visitPlanId", visitPlanId);
        intent.putExtra("mainRole", mainRole);
        intent.putExtra("isDetail", false);
        startActivity(intent);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        VisitPlan data = list.get(position);
        // History tab: the head-count chip is hidden and the label and value cells show rates and
        // counts.
        if (mTabLayout_4.getCurrentTab() == 1) {
            aq.id(holder.getView(R.id.totalNumber)).gone();
            if (isGroup) {
                aq.id(holder.getView(R.id.name_tv)).text(data.getGroupName());
                // Group type "0" rows use getAdminGroupData and have no fifth pair or calendar
                // button; other group rows use getQpGroupData and get both.
                if ("0".equals(data.getGroupType())) {
                    aq.id(holder.getView(R.id.tv1)).text("总商数");
                    // default0 supplies the value shown when a field is missing.
                    aq.id(holder.getView(R.id.targetGmv)).text(StringKt.default0(data.getAdminGroupData().getTotalQpCount()));
                    aq.id(holder.getView(R.id.tv2)).text("出勤商数");
                    aq.id(holder.getView(R.id.targetMoveSaleStoreCount)).text(StringKt.default0(data.getAdminGroupData().getAttendanceQpCount()));
                    aq.id(holder.getView(R.id.tv3)).text("有拜访计划商数");
                    aq.id(holder.getView(R.id.planCustomerCount)).text(StringKt.default0(data.getAdminGroupData().getHasVisitPlanQpCount()));
                    aq.id(holder.getView(R.id.tv4)).text("拜访计划提交率");
                    aq.id(holder.getView(R.id.planSubmitPersonCount)).text(StringKt.default0(data.getAdminGroupData().getVisitPlanSubmitRate()) + "%");
                    aq.id(holder.getView(R.id.linearLayout)).gone();
                    aq.id(holder.getView(R.id.pickUpCalendar)).gone();
                } else {
                    aq.id(holder.getView(R.id.pickUpCalendar)).visible();
                    aq.id(holder.getView(R.id.tv1)).text("GMV完成率");
                    aq.id(holder.getView(R.id.targetGmv)).text(StringKt.default0(data.getQpGroupData().getGmvCompletionRate()) + "%");
                    aq.id(holder.getView(R.id.tv2)).text("动销店完成率");
                    aq.id(holder.getView(R.id.targetMoveSaleStoreCount)).text(StringKt.default0(data.getQpGroupData().getMoveSaleStoreCompletionRate()) + "%");
                    aq.id(holder.getView(R.id.tv3)).text("标准拜访时长");
                    aq.id(holder.getView(R.id.planCustomerCount)).text(StringKt.default0(data.getQpGroupData().getStandardVisitDuration()));
                    aq.id(holder.getView(R.id.tv4)).text("有效拜访店数");
                    aq.id(holder.getView(R.id.planSubmitPersonCount)).text(StringKt.default0(data.getQpGroupData().getEffectiveVisitStoreCount()));
                    aq.id(holder.getView(R.id.linearLayout)).visible();
                    aq.id(holder.getView(R.id.tv5)).text("计划一致率");
                    aq.id(holder.getView(R.id.planEffectiveCustomerCount)).text(StringKt.default0(data.getQpGroupData()
                            .getPlanConcordanceRate()) + "%");
                }
            } else {

                // Person history rows read flat fields from VisitPlan and always show the calendar
                // button.
                aq.id(holder.getView(R.id.name_tv)).text(data.getPersonName());
                aq.id(holder.getView(R.id.tv1)).text("GMV完成率");
                aq.id(holder.getView(R.id.targetGmv)).text(data.getGmvCompletionRate() + "%");
                aq.id(holder.getView(R.id.tv2)).text("动销店完成率");
                aq.id(holder.getView(R.id.targetMoveSaleStoreCount)).text(data.getMoveSaleStoreCompletionRate() + "%");
                aq.id(holder.getView(R.id.tv3)).text("拜访重合店数");
                aq.id(holder.getView(R.id.planCustomerCount)).text(data.getVisitCoincideStoreCount());
                aq.id(holder.getView(R.id.tv4)).text("计划拜访店数");
                aq.id(holder.getView(R.id.planSubmitPersonCount)).text(data.getPlanVisitStoreCount());
                aq.id(holder.getView(R.id.linearLayout)).visible();
                aq.id(holder.getView(R.id.tv5)).text("计划一致率");
                aq.id(holder.getView(R.id.planEffectiveCustomerCount)).text(data.getPlanConcordanceRate() + "%");
                aq.id(holder.getView(R.id.pickUpCalendar)).visible();
            }
        } else {
            // Tomorrow tab: groups show a head count such as "12人", persons show their plan
            // status; the calendar button is hidden for both.
            if (isGroup) {
                aq.id(holder.getView(R.id.name_tv)).text(data.getGroupName());
                aq.id(holder.getView(R.id.pickUpCalendar)).gone();
                aq.id(holder.getView(R.id.totalNumber)).text(data.getTotalNumber() + "人").visible();
            } else {
                aq.id(holder.getView(R.id.name_tv)).text(data.getPersonName());
                aq.id(holder.getView(R.id.pickUpCalendar)).gone();
                aq.id(holder.getView(R.id.status)).text(data.getVisitPlanStatus()).visible();
                aq.id(holder.getView(R.id.totalNumber)).gone();
            }
            aq.id(holder.getView(R.id.tv1)).text("GMV目标");
            aq.id(holder.getView(R.id.tv2)).text("动销店目标");
            aq.id(holder.getView(R.id.tv3)).text("计划客户数");
            aq.id(holder.getView(R.id.tv4)).text("计划提交人数");
            aq.id(holder.getView(R.id.tv5)).text("计划有效拜访数");
            aq.id(holder.getView(R.id.linearLayout)).visible();
            aq.id(holder.getView(R.id.targetGmv)).text(data.getTargetGmv());
            aq.id(holder.getView(R.id.targetMoveSaleStoreCount)).text(data.getTargetMoveSaleStoreCount());
            aq.id(holder.getView(R.id.planCustomerCount)).text(data.getPlanCustomerCount());
            aq.id(holder.getView(R.id.planSubmitPersonCount)).text(data.getPlanSubmitPersonCount());
            aq.id(holder.getView(R.id.planEffectiveCustomerCount)).text(data.getPlanEffectiveCustomerCount());
        }
        // Runs after the cells are filled: an unsubmitted plan ("10") shows "-" in all five value
        // cells on either tab.
        if ("10".equals(data.getVisitPlanStatus())) {
            aq.id(holder.getView(R.id.targetGmv)).text("-");
            aq.id(holder.getView(R.id.targetMoveSaleStoreCount)).text("-");
            aq.id(holder.getView(R.id.planCustomerCount)).text("-");
            aq.id(holder.getView(R.id.planSubmitPersonCount)).text("-");
            aq.id(holder.getView(R.id.planEffectiveCustomerCount)).text("-");
        }
        // The badge is hidden for group rows and when the status is null; for persons, "-10", "10"
        // and "20" each get their own text, colour and background.
        if (data.getVisitPlanStatus() == null || isGroup) {
            aq.id(holder.getView(R.id.status)).gone();
        } else {
            switch (data.getVisitPlanStatus()) {
                case "-10":
                    aq.id(holder.getView(R.id.status)).visible().text("已驳回").textColorId(R.color.elvatroRed2)
                            .background(R.drawable.shape_red_small);
                    break;
                case "10":
                    aq.id(holder.getView(R.id.status)).visible().text("未提交").textColorId(R.color
                            .ruigugray).background(R.drawable.shape_gray_small);
                    break;
                case "20":
                    aq.id(holder.getView(R.id.status)).visible().text("已提交").textColorId(R.color.ruigugreen)
                            .background(R.drawable.shape_green_small);
                    break;
            }
        }
        // Remembers which group or person was tapped so a later month change in the calendar
        // refetches marks for the same entity.
        aq.id(holder.getView(R.id.pickUpCalendar)).clicked(v -> {
            if (isGroup) {
                mPresenter.GroupCalendar(data.getGroupId());
                clickId = data.getGroupId();
            } else {
                mPresenter.SaleCalendar(data.getPersonId());
                clickId = data.getPersonId();
            }
            ClickTracker.trackViewOnClick(v);
        });
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
        if ("0".equals(list.get(position).getGroupType())) {
            Intent intent = new Intent(this, VisitPlanListActivity.class);
            intent.putExtra("groupId", list.get(position).getGroupId());
            intent.putExtra("mainRole", mainRole);
            intent.putExtra("isGroup", true);
            // The current date and tab go along, so the child list starts on the same date and
            // tab.
            intent.putExtra("date", mPresenter.getDate());
            intent.putExtra("type", type);
            startActivity(intent);
        } else if ("1".equals(list.get(position).getGroupType())) {
            Intent intent = new Intent(this, VisitPlanListActivity.class);
            intent.putExtra("groupId", list.get(position).getGroupId());
            intent.putExtra("mainRole", mainRole);
            intent.putExtra("isGroup", false);
            intent.putExtra("date", mPresenter.getDate());
            intent.putExtra("type", type);
            startActivity(intent);
        } else {
            // Plans with no id or status "10" have nothing to open, so only a toast is shown.
            if (TextUtils.isEmpty(list.get(position).getVisitPlanId()) || "10".equals(list.get(position).getVisitPlanStatus())) {
                toast("未生成计划");
            } else {
                Intent intent = new Intent(this, VisitPlanDetailActivity.class);
                intent.putExtra("visitPlanId", list.get(position).getVisitPlanId());
                intent.putExtra("mainRole", mainRole);
                // isDetail true opens the plan read-only, unlike AlterSalerPlan.
                intent.putExtra("isDetail", true);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        if (!isClick) {
            dateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
            mTextMonthDays.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
            String format = dateFormat.format(new Date(calendar.getTimeInMillis()));
            mPresenter.setStart(format + "-01");
            // substring(0, 4) is the year and substring(5) the two month digits of the "yyyy-MM"
            // string.
            mPresenter.setEnd(format + "-" + CalendarUtil.getMonthDaysCount(Integer.parseInt(format.substring(0, 4)), Integer.parseInt(format.substring(5))));
            // Marks are refetched only after a row's calendar button has set clickId; the mode
            // decides which query runs.
            if (!TextUtils.isEmpty(clickId)) {
                if (isGroup) {
                    mPresenter.GroupCalendar(clickId);
                } else {
                    mPresenter.SaleCalendar(clickId);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_left_butn:
                mCalendarView.scrollToPre(true);
                break;
            case R.id.m_right_butn:
                mCalendarView.scrollToNext(true);
                break;
        }
        ClickTracker.trackViewOnClick(v);
    }

    private Calendar getSchemeCalendarSpecial(CalendarDate bean) {
        // Status "0" gives scheme type 0, "1" gives type 2 and "2" gives type 1, each with its own
        // colour; any other status gives a day with no scheme.
        List<Calendar.Scheme> schemes = new ArrayList<>();
        if ("0".equals(bean.getStatus())) {
            Calendar.Scheme scheme = new Calendar.Scheme();
            scheme.setType(0);
            scheme.setShcemeColor(0xFF888888);
            schemes.add(scheme);
        }
        if ("1".equals(bean.getStatus())) {
            Calendar.Scheme scheme = new Calendar.Scheme();
            scheme.setType(2);
            scheme.setShcemeColor(0xFF6DD400);
            schemes.add(scheme);
        }
        if ("2".equals(bean.getStatus())) {
            Calendar.Scheme scheme = new Calendar.Scheme();
            scheme.setType(1);
            scheme.setShcemeColor(0xFFF7B500);
            schemes.add(scheme);
        }

        // Expects a "yyyy-MM-dd" style date: "2024-03-07" gives year 2024 from chars 0–4, month 3
        // from chars 5–7 and day 7 from the last two chars.
        String currentDate = bean.getDate();
        Calendar calendar = new Calendar();
        calendar.setYear(Integer.parseInt(currentDate.substring(0, 4)));
        calendar.setMonth(Integer.parseInt(currentDate.substring(5, 7)));
        calendar.setDay(Integer.parseInt(currentDate.substring(currentDate.length() - 2)));
        calendar.setSchemes(schemes);
        return calendar;
    }


    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void getCalendarDataSuccess(List<CalendarDate> data) {
        initCalendar();
        Map<String, Calendar> map = new HashMap<>();
        for (CalendarDate list : data) {
            // Keys by the Calendar's string form, so two entries for the same date leave only the
            // later one in the map.
            map.put(getSchemeCalendarSpecial(list).toString(),
                    getSchemeCalendarSpecial(list));
        }
        mCalendarView.setSchemeDate(map);
    }

    @Override
    public void getDraftsIdSuccesss(String data) {
        visitPlanId = data;
        if (data == null) {
            aq.id(R.id.addVisitBtn).visible();
            aq.id(R.id.alterVisitBtn).gone();
        } else {
            aq.id(R.id.alterVisitBtn).visible();
            aq.id(R.id.addVisitBtn).gone();
        }
    }
}
