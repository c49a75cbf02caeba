/*
 * Tests the pick-up calendar reached from the sign-in list. The calendar reply holds entries for
 * today and for one other day of the current month, each with status counts and stores whose
 * packages expand on tap. The first test checks those counts, the store expansion and the package
 * tap, and that selecting another day reuses the single reply. The second test checks that
 * switching tabs, paging months and choosing a pick-up address each send a new request with the
 * expected query. open sets both controllers before tearDown closes them.
 */
package com.elvatro.partner.activity.packages;

import static com.elvatro.partner.activity.packages.PackageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.utils.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/** The pick-up calendar, opened from the sign-in list's 预估提货日历. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class PickUpCalendarActivityTest {
    /**
     * Month-level request, sent again when the tab or the month changes.
     */
    static final String CALENDAR = "/crm-rp/app/package/estimated/pick-up-calendar";
    /**
     * Single-day request, sent when a pick-up address is chosen.
     */
    static final String DAY = "/crm-rp/app/package/estimated/pick-up-package";
    private final LocalDate today = LocalDate.now();
    /**
     * Another day in today's month: the 1st, or the 2nd when today is the 1st, so the two entries
     * never share a date.
     */
    private final LocalDate otherDay = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
    private TestBackend backend;
    private ActivityController<WaitSignPackageListActivity> list;
    private ActivityController<PickUpCalendarActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        // The sign-in list needs its own reply because the calendar is opened from it.
        backend = new TestBackend().reply(SIGN_LIST, PACKAGES).reply(CALENDAR, "{\"code\":200,\"data\":["
                + day(today, "5", "阳光便利店") + "," + day(otherDay, "1", "河畔超市") + "]}");
    }

    /**
     * Builds one day's entry, with the date printed as yyyy-MM-dd by LocalDate.toString. The first
     * store has two packages, one awaiting sign-in and one delivered, and a second store has none.
     */
    private static String day(LocalDate date, String total, String store) {
        return "{\"date\":\"" + date + "\",\"totalCount\":\"" + total + "\",\"awaitSignCount\":\"3\","
                + "\"awaitDeliverCount\":\"1\",\"deliveredCount\":\"1\",\"storeEstimatedPickUpPackages\":["
                + "{\"storeName\":\"" + store + "\",\"totalCount\":\"2\",\"estimatedPickUpPackages\":["
                + "{\"packageCode\":\"P1001\",\"status\":\"1\",\"statusText\":\"待签收\"},"
                + "{\"packageCode\":\"P1002\",\"status\":\"3\",\"statusText\":\"已送达\"}]},"
                + "{\"storeName\":\"" + store + "二店\",\"totalCount\":\"1\",\"estimatedPickUpPackages\":[]}]}";
    }

    @After
    public void tearDown() {
        controller.close();
        list.close();
        backend.close();
    }

    /** Taps 预估提货日历 on the sign-in list and opens the calendar so started. */
    private PickUpCalendarActivity open() throws Exception {
        list = Robolectric.buildActivity(WaitSignPackageListActivity.class).setup();
        // The tap only records an Intent, and the calendar is built from that Intent next.
        TestBackend.tap(list.get(), "预估提货日历");
        Intent started = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(PickUpCalendarActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(PickUpCalendarActivity.class, started).setup();
        PickUpCalendarActivity screen = controller.get();
        // Waits for today's first store, which shows once the calendar reply is parsed.
        assertTrue(TestBackend.await(5000, () -> shown(screen, "阳光便利店")));
        return screen;
    }

    private static boolean shown(PickUpCalendarActivity screen, String text) {
        return WaitSignPackageListActivityTest.shown(screen, text);
    }

    /** A finger tap on a day of the month grid (Sunday first, six weeks, under the week bar). */
    private static void tapDay(View calendar, LocalDate date) {
        // Converts the ISO weekday (Monday 1 to Sunday 7) to a Sunday-first column by modulo 7, so
        // Sunday becomes 0; for example, a month starting on Wednesday gives offset 3.
        int offset = date.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        // Cell index from the grid's first cell: for the 10th of that month, 3 + 10 - 1 = 12,
        // which is row 1, column 5.
        int index = offset + date.getDayOfMonth() - 1;
        // The week bar is taken as 36 dp and converted to pixels; the six rows are laid out below
        // it.
        float weekBar = 36 * calendar.getResources().getDisplayMetrics().density;
        float x = calendar.getWidth() / 7f * (index % 7 + 0.5f);
        // Cell centre: the width is split into 7 columns and the height under the bar into 6 rows,
        // plus half a cell in each direction.
        float y = weekBar + (calendar.getHeight() - weekBar) / 6f * (index / 7 + 0.5f);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form one tap, which the calendar view
        // handles itself.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsTheDayCountsStoresAndPackages() throws Exception {
        PickUpCalendarActivity screen = open();
        String query = query(backend.last(CALENDAR));
        // The first request is for the current month as DateUtil formats it, with dateType=2.
        assertTrue(query, query.contains("month=" + DateUtil.getCurrentDate3()) && query.contains("dateType=2"));
        assertTrue(shown(screen, "待签收包裹:3") && shown(screen, "待送货包裹:1") && shown(screen, "已送达包裹:1"));
        // "5" is today's total, and "包裹:2" is the first store's package count.
        assertTrue(shown(screen, "5") && shown(screen, "包裹:2"));

        // Tapping a store expands its packages; tapping it again later collapses them.
        TestBackend.tap(screen, "阳光便利店");
        assertTrue(TestBackend.await(5000, () -> shown(screen, "箱号:P1002") && shown(screen, "已送达")));
        TestBackend.tap(screen, "箱号:P1002");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageContactOrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P1002", detail.getStringExtra("packageCode"));
        TestBackend.tap(screen, "阳光便利店");
        assertTrue(TestBackend.await(5000, () -> !shown(screen, "箱号:P1002")));

        // another day of the month comes from the same reply
        tapDay(screen.findViewById(R.id.calendarView), otherDay);
        assertTrue(TestBackend.await(5000, () -> shown(screen, "河畔超市")));
        // Exactly one calendar request was made, so the other day's stores came from data already
        // loaded.
        assertEquals(1, backend.backend.requests().stream().filter(r -> r.path.equals(CALENDAR)).count());
    }

    @Test
    public void tabsMonthsAndPickUpPointAskAgain() throws Exception {
        PickUpCalendarActivity screen = open();
        // The search is limited to the tab bar so that the same text elsewhere on the screen is
        // not tapped.
        tapIn(screen.findViewById(R.id.tl_4), "预估提货日历");
        assertTrue(TestBackend.await(5000, () -> query(backend.last(CALENDAR)).contains("dateType=1")));
        assertTrue(shown(screen, "每日预估提货包裹情况") && shown(screen, "预估提货包裹总量："));

        // An empty month reply makes every count read 0.
        backend.reply(CALENDAR, "{\"code\":200,\"data\":[]}");
        TestBackend.tap(screen, "下一页");
        // Next month as yyyy-MM: the ISO date of the first of next month, cut to its first seven
        // characters.
        String next = today.withDayOfMonth(1).plusMonths(1).toString().substring(0, 7);
        assertTrue(TestBackend.await(5000, () -> query(backend.last(CALENDAR)).contains("month=" + next)));
        assertTrue(TestBackend.await(5000, () -> shown(screen, "待签收包裹:0")));

        // Paging back returns to the current month, so the day request is for today.
        TestBackend.tap(screen, "上一页");
        backend.reply("/crm-rp/app/package/self-mention-address", "{\"code\":200,\"data\":[\"东门路1号\",\"南门路5号\"]}")
                .reply(DAY, "{\"code\":200,\"data\":" + day(today, "2", "南门小店") + "}");
        TestBackend.tap(screen, "自提点地址");
        // The address dialog appears only once its reply arrives, so both the dialog and an
        // address in it are awaited.
        assertTrue(TestBackend.await(5000, () -> dialog() != null && shows(dialog(), "南门路5号")));
        assertTrue(query(backend.last("/crm-rp/app/package/self-mention-address")).contains("type=1"));
        tapIn(dialog(), "南门路5号");
        String query = query(backend.awaitRequest(5000, DAY));
        // The day request carries the picked address and today's ISO date.
        assertTrue(query, query.contains("selfMentionAddress=南门路5号") && query.contains("date=" + today));
        assertTrue(TestBackend.await(5000, () -> shown(screen, "南门小店")));
    }
}
