/*
 * Robolectric tests for the QP tab of the home activity. openQpTab signs in as rpm and builds a
 * fresh TestBackend with navigation and main-role replies, plus any permission and extra replies.
 * It then starts the activity, clicks the QP tab and waits for the permission request. Tests check
 * which sections the menuPermission codes show, read query parameters from requests caught by
 * sent, and read the extras of started activities. Taps stay inside the QP fragment's own view.
 */
package com.elvatro.partner.activity.rpm_home;

import static com.elvatro.partner.approval.Sent.query;
import static com.elvatro.partner.approval.Sent.tapIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.qpteam.Replies;
import com.elvatro.partner.activity.qpapply.QpApplyActivity;
import com.elvatro.partner.activity.qpapply.QpApplyListActivity;
import com.elvatro.partner.activity.qpquit.QpQuitActivity;
import com.elvatro.partner.activity.qpquit.QpQuitListActivity;
import com.elvatro.partner.activity.qpsaler.QpAddSalerActivity;
import com.elvatro.partner.activity.qpsaler.QpSalerListActivity;
import com.elvatro.partner.activity.store.NotFollowStoreListActivity;
import com.elvatro.partner.activity.visit.ConversionRateActivity;
import com.elvatro.partner.activity.visit.VisitListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * The QP tab (企拍): my QPs with search and filters, my team members, the members'
 * visit statistics, and the entries to add a member and to the QP function grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RpmQpFragmentTest {
    /**
     * The reply on this path lists the menuPermission codes that decide which sections of the tab
     * are built and which of the other endpoints get called.
     */
    static final String PERMISSION = "/crm-rp/access/v2/permission/rp_app_v2?perCode=qp-v2";
    static final String QP_LIST = "/crm-rp-bff/app/qp/list";
    static final String SALES = "/crm-rp/app/qp-member/sales-list";
    static final String DRIVERS = "/crm-rp/app/qp-member/driver-list";
    static final String VISITS = "/crm-rp/app/visit/follow/personReport";
    /**
     * Created inside openQpTab and not in a setup method, so a test may close it and open the tab
     * again with a new one.
     */
    private TestBackend backend;
    private ActivityController<ManageHomeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
        backend.close();
    }

    /**
     * Opens the home screen as an rpm with these QP-tab sections (null: the data set's) and these
     * further replies (path, json, ...), taps the QP tab and waits for its panel.
     */
    private ManageHomeActivity openQpTab(String permissions, String... replies) throws Exception {
        // Signing in before the backend and activity exist makes the first requests go out as the
        // rpm user.
        TestBackend.signIn("rpm");
        // reply returns the backend, so the navigation and main-role replies chain onto the
        // constructor.
        backend = new TestBackend()
                .reply("/crm-rp/access/v2/permission/rp_app_v2/navigation",
                        "{\"code\":200,\"data\":[{\"permissionCode\":\"mine-v2\"},{\"permissionCode\":\"qp-v2\"}]}")
                .reply("/crm-rp/user/main-role/tok-demo", "{\"code\":200,\"data\":\"rpm\"}");
        // With null the permission reply stays the data set's, which the function-grid test relies
        // on.
        if (permissions != null) {
            backend.reply(PERMISSION, permissions);
        }
        // replies must come in path and json pairs; an odd count makes replies[i + 1] run past the
        // array.
        for (int i = 0; i < replies.length; i += 2) {
            backend.reply(replies[i], replies[i + 1]);
        }
        controller = Robolectric.buildActivity(ManageHomeActivity.class).setup();
        ManageHomeActivity home = controller.get();
        // The QP tab button only shows after navigation has built the tabs, and clicking it
        // earlier would do nothing visible.
        assertTrue(TestBackend.await(10000, () -> home.findViewById(R.id.tabQp).isShown()));
        home.findViewById(R.id.tabQp).performClick();
        // Confirms the tab asked for its sections before any test checks what it shows.
        assertNotNull(backend.awaitRequest(5000, "/crm-rp/access/v2/permission/rp_app_v2"));
        return home;
    }

    private static String text(ManageHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Runs an action and returns the request it sends to this path. */
    private Backend.Recorded sent(String path, Runnable action) throws Exception {
        return Replies.sent(backend, path, action);
    }

    /** Taps a shown text on the QP tab's page (the pager keeps the next page laid out beside it). */
    private static void tap(ManageHomeActivity home, String text) {
        // Only RpmQpFragment views are searched, so identical text on the neighbouring laid-out
        // page is never tapped; tapIn runs once for each such fragment found.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof RpmQpFragment) {
                tapIn(page.requireView(), text);
            }
        }
    }

    private static boolean shows(ManageHomeActivity home, String text) {
        return TestBackend.findText(home.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void myQpsAreSearchedFilteredAndOpened() throws Exception {
        ManageHomeActivity home = openQpTab("{\"code\":200,\"data\":[{\"menuPermission\":\"qp-search-v2\"},"
                + "{\"menuPermission\":\"qp-filter-v2\"},{\"menuPermission\":\"qp-list-v2\"}]}",
                "/crm-rp-bff/app/qp/tag-list", "{\"code\":200,\"data\":[{\"tagId\":\"t1\",\"tagName\":\"金牌\"},"
                + "{\"tagId\":\"t2\",\"tagName\":\"银牌\"}]}");
        assertTrue(TestBackend.await(5000, () -> shows(home, "闵行工具企拍")));
        // The first list load goes out with an empty keyword.
        assertEquals("", query(backend.last(QP_LIST), "keyword"));
        assertTrue(shows(home, "预离职企拍"));
        assertTrue(shows(home, "金牌"));
        assertEquals("请输入企拍名称", ((EditText) home.findViewById(R.id.searchText)).getHint().toString());

        Backend.Recorded searched = sent(QP_LIST, () -> {
            ((EditText) home.findViewById(R.id.searchText)).setText("浦东");
            tap(home, "搜索");
        });
        assertEquals("浦东", query(searched, "keyword"));

        // The third item of the status dialog sends status 2 and sets the filter's label.
        Backend.Recorded byStatus = sent(QP_LIST, () -> {
            home.findViewById(R.id.status).performClick();
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        });
        assertEquals("2", query(byStatus, "status"));
        assertEquals("预离职企拍", text(home, R.id.status));

        Backend.Recorded byTag = sent(QP_LIST, () -> {
            tap(home, "标签名称");
            // A Runnable cannot throw InterruptedException, so the wait is wrapped and turned into
            // an AssertionError.
            try {
                assertTrue(TestBackend.await(5000, () -> ShadowDialog.getLatestDialog() != null
                        && TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "银牌") != null));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "银牌");
        });
        assertEquals("t2", query(byTag, "tagId"));
        // The earlier status filter is still sent with the tag, so filters add up and none resets
        // another.
        assertEquals("2", query(byTag, "status"));
        assertEquals("银牌", text(home, R.id.tagText));

        // The group dialog needs its confirm button; only that click is inside sent, since it is
        // what triggers the reload with groupId 12.
        home.findViewById(R.id.groupText).performClick();
        Dialog groups = ShadowDialog.getLatestDialog();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(groups.getWindow().getDecorView(), "华东二组") != null));
        tapIn(groups.getWindow().getDecorView(), "华东二组");
        Backend.Recorded byGroup = sent(QP_LIST, () -> groups.findViewById(R.id.confirm).performClick());
        assertEquals("12", query(byGroup, "groupId"));
        assertEquals("华东二组", text(home, R.id.groupText));

        // The row opens the member list of that QP with its id, name and tag as extras.
        tap(home, "浦东五金企拍");
        Intent members = shadowOf(home).getNextStartedActivity();
        assertEquals(QpSalerListActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("2001", members.getStringExtra("qpUserId"));
        assertEquals("浦东五金企拍", members.getStringExtra("qpName"));
        assertEquals("1", members.getStringExtra("qpTag"));
    }

    @Test
    public void teamMembersAreListedAsSalespeopleAndDrivers() throws Exception {
        ManageHomeActivity home = openQpTab("{\"code\":200,\"data\":[{\"menuPermission\":\"member-search-v2\"},"
                + "{\"menuPermission\":\"add-member-v2\"},{\"menuPermission\":\"member-list-v2\"}]}",
                "/crm-rp/app/qp/u1001", "{\"code\":200,\"data\":{\"salesNum\":2,\"salesEnabledNum\":1,"
                        + "\"driverNum\":2,\"driverEnabledNum\":2}}",
                SALES, "{\"code\":200,\"data\":{\"content\":[{\"salesUserId\":301,\"salesName\":\"周杰\","
                        + "\"mobile\":\"13700000001\",\"signStoreNum\":\"8\",\"status\":\"1\",\"updateDate\":\"2024-05-01\","
                        + "\"entryDate\":\"2024-01-02\"},{\"salesUserId\":302,\"salesName\":\"吴磊\",\"mobile\":\"13700000002\","
                        + "\"signStoreNum\":\"0\",\"status\":\"0\",\"updateDate\":\"2024-05-02\",\"entryDate\":\"2024-01-03\"}]}}",
                DRIVERS, "{\"code\":200,\"data\":{\"content\":[{\"driverUserId\":401,\"driverName\":\"郑凯\","
                        + "\"mobile\":\"13600000001\",\"status\":\"1\"},{\"driverUserId\":402,\"driverName\":\"冯涛\","
                        + "\"mobile\":\"13600000002\",\"status\":\"1\"}]}}");
        // The sales tab title carries salesNum from the team summary reply, and rows come from the
        // sales list.
        assertTrue(TestBackend.await(5000, () -> shows(home, "吴磊") && shows(home, "业务员(2)")));
        assertEquals("u1001", query(backend.last(SALES), "userId"));
        // enableNum shows salesEnabledNum while the sales tab is selected and switches to
        // driverEnabledNum on the driver tab.
        assertEquals("启用数量:1", text(home, R.id.enableNum));
        assertTrue(shows(home, "分配门店：8"));
        // A member with status "0" shows a padded disabled badge.
        assertTrue(shows(home, "  禁用  "));
        assertEquals("请输入业务员姓名、手机", ((EditText) home.findViewById(R.id.searchText)).getHint().toString());

        Backend.Recorded searched = sent(SALES, () -> {
            ((EditText) home.findViewById(R.id.searchText)).setText("周");
            tap(home, "搜索");
        });
        assertEquals("周", query(searched, "keyword"));

        // Switching to the driver tab requests the driver list with the same userId as the sales
        // list.
        Backend.Recorded drivers = sent(DRIVERS, () -> tap(home, "司机(2)"));
        assertEquals("u1001", query(drivers, "userId"));
        assertTrue(TestBackend.await(5000, () -> shows(home, "冯涛")));
        assertEquals("启用数量:2", text(home, R.id.enableNum));

        tap(home, "冯涛");
        Intent member = shadowOf(home).getNextStartedActivity();
        assertEquals(QpAddSalerActivity.class.getName(), member.getComponent().getClassName());
        // The driver row passes its driverUserId as an int memberId, with mainRole taken from the
        // main-role reply.
        assertEquals(402, member.getIntExtra("memberId", 0));
        assertEquals("rpm", member.getStringExtra("mainRole"));

        tap(home, "添加成员");
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(QpAddSalerActivity.class.getName(), add.getComponent().getClassName());
        // getIntExtra defaults to 0, so this passes whether the add entry sends no memberId or
        // sends 0; its mainRole is "rp".
        assertEquals(0, add.getIntExtra("memberId", 0));
        assertEquals("rp", add.getStringExtra("mainRole"));
    }

    @Test
    public void memberVisitStatisticsShowByMonthOrDayAndLinkOn() throws Exception {
        // Only visit statistics are enabled; the figures shown come from the data set's reply on
        // VISITS.
        ManageHomeActivity home = openQpTab("{\"code\":200,\"data\":[{\"menuPermission\":\"member-visit-statistics-v2\"}]}");
        assertTrue(TestBackend.await(5000, () -> shows(home, "31/40")));
        // Statistics load by month first; tapping 日统计 asks again with day.
        assertEquals("month", query(backend.last(VISITS), "statisticsType"));
        assertEquals("36", text(home, R.id.signShop));
        assertEquals("52", text(home, R.id.privateSeaShop));
        assertEquals("69%", text(home, R.id.privateSeaEffectiveRate));
        assertEquals("45/58", text(home, R.id.effectiveVisitQuantity));

        assertEquals("day", query(sent(VISITS, () -> tap(home, "日统计")), "statisticsType"));

        tap(home, "签到日志");
        Intent visits = shadowOf(home).getNextStartedActivity();
        assertEquals(VisitListActivity.class.getName(), visits.getComponent().getClassName());
        assertEquals("u1001", visits.getStringExtra("saleUserId"));
        assertEquals("王小明", visits.getStringExtra("saleUserName"));
        // Each link passes the rpm's own user id, and the visit list is opened in person mode.
        assertTrue(visits.getBooleanExtra("isPerson", false));
        tap(home, "未跟进门店");
        Intent notFollowed = shadowOf(home).getNextStartedActivity();
        assertEquals(NotFollowStoreListActivity.class.getName(), notFollowed.getComponent().getClassName());
        assertEquals("u1001", notFollowed.getStringExtra("userId"));
        tap(home, "拜访转化率");
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(ConversionRateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("u1001", rate.getStringExtra("needId"));
        // The default is true, so false proves the extra was sent and set to false.
        assertFalse(rate.getBooleanExtra("isGroup", true));
    }

    @Test
    public void functionGridOpensTheQpScreens() throws Exception {
        // null keeps the data set's permissions, which include the function grid.
        ManageHomeActivity home = openQpTab(null);
        assertTrue(TestBackend.await(5000, () -> shows(home, "离职申请记录")));
        String[] items = {"新增企拍", "企拍离职", "提交记录", "离职申请记录"};
        Class<?>[] screens = {QpApplyActivity.class, QpQuitActivity.class, QpApplyListActivity.class, QpQuitListActivity.class};
        for (int i = 0; i < items.length; i++) {
            tap(home, items[i]);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Every grid entry starts its screen without extras.
            assertNull(started.getExtras());
        }
    }

    @Test
    public void sectionsFollowThePermissionCodes() throws Exception {
        // Only the QP list is enabled, so every other section is gone and the visit and sales
        // lists are never requested.
        ManageHomeActivity home = openQpTab("{\"code\":200,\"data\":[{\"menuPermission\":\"qp-list-v2\"}]}");
        assertTrue(TestBackend.await(5000, () -> shows(home, "闵行工具企拍")));
        for (int id : new int[]{R.id.searchLayout, R.id.actionLayout, R.id.qpFilterLayout, R.id.memberVisitStatistics,
                R.id.add_member_layout, R.id.tl_3, R.id.enableNum}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
        assertNull(backend.last(VISITS));
        assertNull(backend.last(SALES));

        // The first activity and backend are closed here so the second openQpTab starts clean;
        // tearDown then closes the second pair.
        controller.close();
        backend.close();
        // A reply with no data field is treated as a failed menu: a toast is shown, the QP list is
        // never requested and the list view stays hidden.
        ManageHomeActivity failed = openQpTab("{\"code\":200}");
        assertTrue(TestBackend.await(5000, () -> "获取功能面板失败，请重登后重试".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(backend.last(QP_LIST));
        assertFalse(failed.findViewById(R.id.recyclerview).isShown());
    }
}
