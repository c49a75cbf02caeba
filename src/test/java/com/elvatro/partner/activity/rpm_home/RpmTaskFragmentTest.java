/*
 * Drives the home container under Robolectric against a stubbed backend, opens its task tab for a
 * chosen main role, and checks what the task list requests and shows. Each test starts through
 * openTaskTab, which signs in, registers the navigation, main-role and report replies, builds the
 * activity and waits for the first task-list request. tearDown closes the controller and backend
 * that this helper set up. Assertions read the decoded query of the latest request to a path, so
 * each check sees the filters sent by the most recent tap. The role string passed in ("rpm", "rp"
 * or "rps") decides which views the tab shows.
 */
package com.elvatro.partner.activity.rpm_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.task.SettlementCenterActivity;
import com.elvatro.partner.activity.task.TaskDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** The task tab (status tabs, type filter, estimated reward, rows), and e-mailing the task report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RpmTaskFragmentTest {
    /**
     * Task-list path. Each status or type change is expected to send a fresh request here, and the
     * tests inspect only its latest query.
     */
    private static final String LIST = "/crm-rp/app/task-center/task/list";
    /**
     * Report path. Its reply is registered in openTaskTab, and a null from backend.last(REPORT)
     * proves that a blank address sent nothing.
     */
    private static final String REPORT = "/crm-rp/app/task-center/export/report";
    /**
     * Set by openTaskTab and closed in tearDown, together with the controller below.
     */
    private TestBackend backend;
    private ActivityController<ManageHomeActivity> controller;
    private ManageHomeActivity home;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /**
     * Opens the home container as the given main role and taps the task tab. The tab comes third,
     * so its page is made when tapped, after the main role has arrived.
     */
    private View openTaskTab(String role) throws Exception {
        // The role passed here is also served as the main-role reply below, so the session and the
        // server agree on the role.
        TestBackend.signIn(role);
        // The navigation reply grants three permission codes, giving three tabs with the task tab
        // last.
        backend = new TestBackend()
                .reply("/crm-rp/access/v2/permission/rp_app_v2/navigation", "{\"code\":200,\"data\":[{\"permissionCode\":\"mine-v2\"},{\"permissionCode\":\"qp-v2\"},{\"permissionCode\":\"task\"}]}")
                .reply("/crm-rp/user/main-role/tok-demo", "{\"code\":200,\"data\":\"" + role + "\"}")
                .reply(REPORT, "{\"code\":200,\"data\":\"ok\"}");
        controller = Robolectric.buildActivity(ManageHomeActivity.class).setup();
        home = controller.get();
        // Waiting for the main-role request before tapping keeps the task page from being built
        // before the role is known.
        assertNotNull(backend.awaitRequest(10000, "/crm-rp/user/main-role/tok-demo"));
        TestBackend.handled();
        home.findViewById(R.id.tabTask).performClick();
        // The tab tap is what triggers the first list request, and the helper returns only once
        // that request has been recorded.
        assertTrue(TestBackend.await(10000, () -> backend.last(LIST) != null));
        TestBackend.handled();
        // The decor view is returned so that findText searches the whole window, including the
        // fragment's rows.
        return home.getWindow().getDecorView();
    }

    /**
     * URL-decodes the raw query of the last request with UTF-8 so that contains() can match plain
     * "key=value" text. backend.last(path) must not be null here, or the field access throws.
     */
    private static String query(String path, TestBackend backend) {
        return URLDecoder.decode(backend.last(path).query, StandardCharsets.UTF_8);
    }

    @Test
    public void tasksAreBrowsedByStatusAndTypeAndOpenTheirDetail() throws Exception {
        View root = openTaskTab("rpm");
        // Before any tab is tapped, the first list request carries status=20; the "未开始" tab later
        // switches it to 10.
        assertTrue(query(LIST, backend).contains("status=20"));
        assertNotNull(TestBackend.findText(root, "五金新品动销"));
        assertNotNull(TestBackend.findText(root, "任务已获奖励:¥320.00"));
        assertNotNull(TestBackend.findText(root, "¥1280.00"));
        // Opening the tab also fetches the month reward. Only the presence of the yearMonth key is
        // checked, not its value.
        assertTrue(query("/crm-rp/app/settlement-center/reach-reward/month", backend).contains("yearMonth="));

        TestBackend.tap(home, "未开始");
        assertTrue(TestBackend.await(5000, () -> query(LIST, backend).contains("status=10")));
        TestBackend.handled();
        TestBackend.tap(home, "全部");
        // The type filter opens as a PopupWindow, which is read from the application shadow as the
        // latest one shown.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestBackend.findText(types.getContentView(), "主推").performClick();
        // Picking a type adds instanceSource=1 while status=10 from the earlier tab stays, so the
        // two filters combine in one request.
        assertTrue(TestBackend.await(5000, () -> query(LIST, backend).contains("instanceSource=1")));
        assertTrue(query(LIST, backend).contains("status=10"));
        TestBackend.handled();

        TestBackend.tap(home, "五金新品动销");
        // Tapping the row starts the detail screen. groupId is empty because no group has been
        // chosen.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t301", detail.getStringExtra("taskId"));
        assertEquals("1", detail.getStringExtra("instanceSource"));
        assertEquals("", detail.getStringExtra("groupId"));

        // The month name opens the settlement center, which also gets an empty groupId.
        home.findViewById(R.id.tvMonthName).performClick();
        Intent center = shadowOf(home).getNextStartedActivity();
        assertEquals(SettlementCenterActivity.class.getName(), center.getComponent().getClassName());
        assertEquals("", center.getStringExtra("groupId"));
    }

    @Test
    public void aReplyWithoutDataShowsNoTasks() throws Exception {
        View root = openTaskTab("rpm");
        // Overriding the reply after opening means only the next list request gets null data. The
        // row from the first reply must then vanish and the empty placeholder appear.
        backend.reply(LIST, "{\"code\":200,\"data\":null}");
        TestBackend.tap(home, "未开始");
        assertTrue(TestBackend.await(5000, () -> query(LIST, backend).contains("status=10")));
        TestBackend.handled();
        assertNull(TestBackend.findText(root, "五金新品动销"));
        assertNotNull(TestBackend.findText(root, "暂无数据"));
    }

    @Test
    public void managerMailsTheTaskReport() throws Exception {
        openTaskTab("rpm");
        // Export opens a dialog. Confirming with an empty field gives a toast and sends no report
        // request.
        TestBackend.tap(home, "导出报表");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(REPORT));

        ((EditText) dialog.findViewById(R.id.editText)).setText("boss@example.com");
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(backend.awaitRequest(5000, REPORT) != null && query(REPORT, backend).contains("email=boss@example.com"));
        assertTrue(TestBackend.await(5000, () -> "已发送至邮箱".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void rolesDecideReportGroupAndReward() throws Exception {
        // The "rp" role hides the report button and the group selector but keeps the reward
        // amount.
        View root = openTaskTab("rp");
        assertEquals(View.GONE, home.findViewById(R.id.sendReport).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvGroupSelect).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.amountLayout).getVisibility());
        assertNotNull(TestBackend.findText(root, "任务已获奖励:¥320.00"));
        // The first pair is closed by hand so that openTaskTab can build a fresh controller and
        // backend for the second role; tearDown then closes the second pair.
        controller.close();
        backend.close();

        View salesman = openTaskTab("rps");
        // The "rps" role hides the amount block and shows a count of qualifying days instead.
        assertEquals(View.GONE, home.findViewById(R.id.amountLayout).getVisibility());
        assertNotNull(TestBackend.findText(salesman, "达标天数:8"));
    }
}
