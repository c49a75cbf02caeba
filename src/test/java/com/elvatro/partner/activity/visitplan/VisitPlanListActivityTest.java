/*
 * Robolectric tests for the visit-plan list, which is reused for groups and for the people in a
 * group. A manager reaches it from the home grid, sees tomorrow's group figures, drills into a
 * group's people, and opens a submitted plan. The history tab queries by date, chosen through a
 * date picker, and a month calendar that pages forward. A salesperson skips the group level and is
 * offered either to create or to alter tomorrow's plan, depending on whether a draft id comes
 * back. Each test scripts its replies before opening screens, and tearDown closes them.
 */
package com.elvatro.partner.activity.visitplan;

import static com.elvatro.partner.activity.visit.VisitSteps.awaitText;
import static com.elvatro.partner.activity.visit.VisitSteps.awaitToast;
import static com.elvatro.partner.activity.visit.VisitSteps.intent;
import static com.elvatro.partner.activity.visit.VisitSteps.open;
import static com.elvatro.partner.activity.visit.VisitSteps.query;
import static com.elvatro.partner.activity.visit.VisitSteps.shows;
import static com.elvatro.partner.activity.visit.VisitSteps.started;
import static com.elvatro.partner.activity.visit.VisitSteps.tapHomeFunction;
import static com.elvatro.partner.activity.visit.VisitSteps.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.rpm_home.ManageHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Visit plans of tomorrow and of past days, by group and by person, and their calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class VisitPlanListActivityTest {
    /**
     * Two groups serve both the tomorrow and the history replies. g1 (groupType 1) carries plan
     * figures and qpGroupData, while g2 (groupType 0) carries only adminGroupData. totalNumber is
     * shown with 人, as in "8人".
     */
    private static final String GROUPS = "{\"code\":200,\"data\":["
            + "{\"groupId\":\"g1\",\"groupName\":\"一组\",\"groupType\":\"1\",\"totalNumber\":\"8\",\"targetGmv\":\"50000\","
            + "\"targetMoveSaleStoreCount\":\"30\",\"planCustomerCount\":\"40\",\"planSubmitPersonCount\":\"6\","
            + "\"planEffectiveCustomerCount\":\"35\",\"qpGroupData\":{\"gmvCompletionRate\":\"85\"}},"
            + "{\"groupId\":\"g2\",\"groupName\":\"华东区\",\"groupType\":\"0\",\"totalNumber\":\"20\","
            + "\"adminGroupData\":{\"totalQpCount\":\"20\",\"attendanceQpCount\":\"18\"}}]}";

    private TestBackend backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        backend.close();
    }

    /**
     * Opens the list for the given intent and records its controller for tearDown.
     */
    private VisitPlanListActivity show(Intent intent) {
        ActivityController<VisitPlanListActivity> controller = open(VisitPlanListActivity.class, intent);
        screens.add(controller);
        return controller.get();
    }

    @Test
    public void plansOfTomorrowGoFromGroupsToPeopleToAPlan() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply("/crm-rp/app/visit/plan/group/tomorrow", GROUPS)
                .reply("/crm-rp/app/visit/plan/person/tomorrow", "{\"code\":200,\"data\":["
                        + "{\"personId\":\"u2002\",\"personName\":\"王小明\",\"visitPlanId\":\"vp1\",\"visitPlanStatus\":\"20\","
                        + "\"targetGmv\":\"8000\",\"targetMoveSaleStoreCount\":\"6\"},"
                        + "{\"personId\":\"u2003\",\"personName\":\"赵小红\",\"visitPlanId\":\"\",\"visitPlanStatus\":\"10\","
                        + "\"targetGmv\":\"7000\"}]}");
        // Signs the manager into the home screen and taps its 拜访计划 function; the intent it starts
        // carries groupId 11, which is then opened.
        ManageHomeActivity home = tapHomeFunction(backend, screens, "rpm", "拜访计划", "app-visit-plan");
        Intent opened = started(home, VisitPlanListActivity.class);
        assertEquals("11", opened.getStringExtra("groupId"));
        VisitPlanListActivity groups = show(opened);

        // Labels and figures of g1, plus g2's name and head count.
        for (String text : new String[]{"拜访计划", "一组", "8人", "GMV目标", "50000", "动销店目标", "30", "计划客户数", "40",
                "计划提交人数", "6", "计划有效拜访数", "35", "华东区", "20人"}) {
            awaitText(groups, text);
        }
        assertTrue(query(backend.last("/crm-rp/app/visit/plan/group/tomorrow")).contains("groupId=11"));
        // For a manager, the add-plan area stays hidden and no draft lookup is ever requested.
        assertFalse(groups.findViewById(R.id.add_plan_layout).isShown());
        assertNull(backend.last("/crm-rp/app/visit/plan/drafts/id"));

        // A group row reopens the same activity for that group's people: groupId g1 and isGroup
        // false.
        TestBackend.tap(groups, "一组");
        Intent people = started(groups, VisitPlanListActivity.class);
        assertEquals("g1", people.getStringExtra("groupId"));
        assertFalse(people.getBooleanExtra("isGroup", true));
        VisitPlanListActivity persons = show(people);
        awaitText(persons, "王小明");
        assertTrue(query(backend.last("/crm-rp/app/visit/plan/person/tomorrow")).contains("groupId=g1"));
        // Status 20 shows 已提交 with its GMV of 8000, while status 10 shows 未提交 and hides its 7000.
        awaitText(persons, "已提交");
        awaitText(persons, "8000");
        awaitText(persons, "未提交");
        assertFalse(shows(persons, "7000"));

        // A person whose visitPlanId is empty gets a toast; one with an id opens that plan
        // read-only.
        TestBackend.tap(persons, "赵小红");
        awaitToast("未生成计划");
        TestBackend.tap(persons, "王小明");
        Intent plan = started(persons, VisitPlanDetailActivity.class);
        assertEquals("vp1", plan.getStringExtra("visitPlanId"));
        assertTrue(plan.getBooleanExtra("isDetail", false));
    }

    @Test
    public void pastPlansOfAChosenDayShowTheirCalendar() throws Exception {
        TestBackend.signIn("rpm");
        // Calendar entries for days 1 and 2 of the current month, built from today's date so that
        // they fall in the month the calendar first shows.
        backend = new TestBackend().reply("/crm-rp/app/visit/plan/group/history", GROUPS)
                .reply("/crm-rp/app/visit/plan/group/calendar", "{\"code\":200,\"data\":["
                        + "{\"date\":\"" + LocalDate.now().withDayOfMonth(1) + "\",\"status\":\"1\"},"
                        + "{\"date\":\"" + LocalDate.now().withDayOfMonth(2) + "\",\"status\":\"2\"}]}");
        VisitPlanListActivity groups = show(intent(VisitPlanListActivity.class).putExtra("groupId", "11")
                .putExtra("mainRole", "rpm"));
        // The history tab switches to the history endpoint, showing g1's completion rate as 85%
        // and 总商数 for the group of type 0. Its first request is dated today.
        TestBackend.tap(groups, "历史计划");
        awaitText(groups, "GMV完成率");
        awaitText(groups, "85%");
        awaitText(groups, "总商数");
        String today = query(backend.last("/crm-rp/app/visit/plan/group/history"));
        assertTrue(today, today.contains("date=" + LocalDate.now()));

        TestBackend.tap(groups, "选择日期");
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dp_start)).updateDate(2024, 4, 6);
        picker.findViewById(R.id.btn_ok).performClick();
        awaitText(groups, "2024-05-06");
        assertTrue(TestBackend.await(10000, () -> query(backend.last("/crm-rp/app/visit/plan/group/history"))
                .contains("date=2024-05-06")));
        awaitText(groups, "一组");

        TestBackend.tap(groups, "日历");
        // The calendar request names g1 and starts at the first day of the current month.
        Backend.Recorded calendar = backend.awaitRequest(10000, "/crm-rp/app/visit/plan/group/calendar");
        assertTrue(calendar.body, calendar.body.contains("\"groupId\":\"g1\"")
                && calendar.body.contains("\"start\":\"" + LocalDate.now().withDayOfMonth(1) + "\""));
        // plusMonths clamps the day (31 January becomes 28 or 29 February); only the year, the
        // month and the month's bounds are used.
        LocalDate next = LocalDate.now().plusMonths(1);
        awaitText(groups, LocalDate.now().getYear() + "年" + LocalDate.now().getMonthValue() + "月");

        // Paging forward reloads with start on the first and end on the last day of next month,
        // using lengthOfMonth. For example, February 2025 gives end 2025-02-28.
        tapInDialog("下月");
        awaitText(groups, next.getYear() + "年" + next.getMonthValue() + "月");
        assertTrue(TestBackend.await(10000, () -> backend.last("/crm-rp/app/visit/plan/group/calendar").body
                .contains("\"start\":\"" + next.withDayOfMonth(1) + "\"")));
        assertTrue(backend.last("/crm-rp/app/visit/plan/group/calendar").body
                .contains("\"end\":\"" + next.withDayOfMonth(next.lengthOfMonth()) + "\""));
    }

    @Test
    public void aSalespersonAddsOrAltersTomorrowsPlanByItsDraft() throws Exception {
        TestBackend.signIn("rps");
        // A drafts reply with no data means there is no draft, so 新建计划 is shown. A salesperson's
        // list requests person/tomorrow directly and never group/tomorrow.
        backend = new TestBackend().reply("/crm-rp/app/visit/plan/drafts/id", "{\"code\":200}");
        VisitPlanListActivity noDraft = show(intent(VisitPlanListActivity.class).putExtra("groupId", "11")
                .putExtra("mainRole", "rps"));
        awaitText(noDraft, "新建计划");
        assertFalse(shows(noDraft, "修改计划"));
        assertTrue(TestBackend.await(10000, () -> backend.last("/crm-rp/app/visit/plan/person/tomorrow") != null));
        assertNull(backend.last("/crm-rp/app/visit/plan/group/tomorrow"));
        TestBackend.tap(noDraft, "新建计划");
        assertEquals("rps", started(noDraft, SelectMoneyActivity.class).getStringExtra("mainRole"));

        // Once the draft id is vp3, a fresh screen offers 修改计划, which opens that plan in edit
        // mode.
        backend.reply("/crm-rp/app/visit/plan/drafts/id", "{\"code\":200,\"data\":\"vp3\"}");
        VisitPlanListActivity draft = show(intent(VisitPlanListActivity.class).putExtra("groupId", "11")
                .putExtra("mainRole", "rps"));
        awaitText(draft, "修改计划");
        assertFalse(shows(draft, "新建计划"));
        TestBackend.tap(draft, "修改计划");
        Intent alter = started(draft, VisitPlanDetailActivity.class);
        assertEquals("vp3", alter.getStringExtra("visitPlanId"));
        assertFalse(alter.getBooleanExtra("isDetail", true));

        // On the history tab, 修改计划 is no longer shown.
        TestBackend.tap(draft, "历史计划");
        assertFalse(shows(draft, "修改计划"));
    }
}
