/*
 * Exercises the commission list screen in the three modes chosen by the "commission" int extra: 1
 * for expected, 2 for to be paid and 3 for to be transferred income. setUp stubs every endpoint
 * the screen may call: month totals, the paged daily list, the transferred daily list, monthly
 * task rewards, the e-mail lookup and the export. Each test therefore only opens a mode and then
 * inspects the rendered views, the recorded request queries and the intents that taps start.
 * Queries are URL-decoded before matching because dates and e-mail addresses arrive encoded.
 */
package com.elvatro.partner.activity.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.task.SettlementCenterDetailActivity;

import org.junit.After;
import org.junit.Before;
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

/** Income lists (expected / to be paid / to be transferred), and e-mailing the expected detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CommissionListActivityTest {
    /**
     * The paged daily list serves modes 1 and 2, and mode 3 must never call it.
     */
    private static final String DAILY = "/crm-rp/app/commission/daily-commission-list";
    /**
     * Holds two days. The first has two stores, one of them with a negative amount, and the second
     * has a negative total and no stores. The paged reply wraps this list in
     * content/totalElements, while the transferred reply returns it bare.
     */
    private static final String DAYS = "[{\"date\":\"2024.05.02\",\"dailyAmount\":\"88.00\",\"storeDailyCommissions\":["
            + "{\"storeId\":\"st1\",\"storeName\":\"浦东五金店\",\"storeAmount\":\"50.00\"},{\"storeId\":\"st2\",\"storeName\":\"闵行建材店\",\"storeAmount\":\"-2.00\"}]},"
            + "{\"date\":\"2024.05.01\",\"dailyAmount\":\"-5.00\",\"storeDailyCommissions\":[]}]";
    private TestBackend backend;
    private ActivityController<CommissionListActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        backend = new TestBackend()
                .reply("/crm-rp/app/commission/commission-amount/month", "{\"code\":200,\"data\":{\"totalCommission\":\"1200.00\",\"commission\":\"1000.00\",\"reward\":\"200.00\"}}")
                .reply(DAILY, "{\"code\":200,\"data\":{\"content\":" + DAYS + ",\"totalElements\":2}}")
                .reply("/crm-rp/app/commission/transferred/daily-commission-list", "{\"code\":200,\"data\":" + DAYS + "}")
                .reply("/crm-rp/app/settlement-center/task-list/month", "{\"code\":200,\"data\":[{\"taskId\":\"t1\",\"taskName\":\"五金新品动销\",\"taskSource\":\"1\","
                        + "\"endTime\":\"2024-05-31\",\"rewardAmount\":\"120.00\",\"computeCycle\":\"1\"},{\"taskId\":\"t2\",\"taskName\":\"日常拜访\",\"taskSource\":\"2\","
                        + "\"endTime\":\"2024-05-31\",\"rewardAmount\":\"80.00\",\"computeCycle\":\"2\"}]}")
                .reply("/crm-rp/app/rp-user/qp-email", "{\"code\":200,\"data\":\"qp@example.com\"}")
                .reply("/crm-rp/app/commission/export/estimatedCommission", "{\"code\":200,\"data\":\"ok\"}");
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /**
     * Opens the screen in the given mode and keeps the controller for tearDown.
     */
    private CommissionListActivity open(int commission) {
        controller = Robolectric.buildActivity(CommissionListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommissionListActivity.class).putExtra("commission", commission)).setup();
        return controller.get();
    }

    /**
     * Decodes a recorded query as UTF-8 so assertions can match plain text such as "@" or "="
     * inside values.
     */
    private static String query(String raw) {
        return URLDecoder.decode(raw, StandardCharsets.UTF_8);
    }

    @Test
    public void expectedIncomeListsDaysStoresAndTaskRewards() throws Exception {
        CommissionListActivity screen = open(1);
        View root = screen.getWindow().getDecorView();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "2024.05.02") != null));
        assertNotNull(TestBackend.findText(root, "预计收入(元)"));
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "¥ 1200.00") != null));
        // The month total shows "¥ " with a space, and a positive day amount gets a "+" sign.
        assertNotNull(TestBackend.findText(root, "¥+88.00"));
        // Mode 1 sends commissionType=1 to the daily list.
        assertTrue(query(backend.last(DAILY).query).contains("commissionType=1"));

        // Tapping the day expands its store rows, which makes the negative store amount visible.
        TestBackend.tap(screen, "2024.05.02");
        assertNotNull(TestBackend.findText(root, "¥-2.00"));
        TestBackend.tap(screen, "浦东五金店");
        // A store row starts StoreExpectCommissionActivity with the store id, the mode and the
        // day's date. The date is converted from dots to dashes, so 2024.05.02 becomes 2024-05-02.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreExpectCommissionActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("st1", store.getStringExtra("storeId"));
        assertEquals(1, store.getIntExtra("commission", 0));
        assertEquals("2024-05-02", store.getStringExtra("operationDate"));

        // The task-reward tab loads the month's tasks, and the source "1" task shows an extra
        // label.
        TestBackend.tap(screen, "任务奖励");
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "五金新品动销") != null));
        assertNotNull(TestBackend.findText(root, "主推"));
        TestBackend.tap(screen, "五金新品动销");
        // A task row opens SettlementCenterDetailActivity with its id, reward amount, source and
        // compute cycle, all passed as strings.
        Intent task = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettlementCenterDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("t1", task.getStringExtra("taskId"));
        assertEquals("120.00", task.getStringExtra("amount"));
        assertEquals("1", task.getStringExtra("taskSource"));
        assertEquals("1", task.getStringExtra("computeCycle"));
    }

    @Test
    public void monthPickerReloadsTheChosenMonth() throws Exception {
        CommissionListActivity screen = open(2);
        assertTrue(TestBackend.await(5000, () -> backend.last(DAILY) != null));
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "待打款收入(元)"));
        // Records the request count before the picker opens, so the wait below only succeeds on a
        // new request.
        int before = backend.backend.requests().size();
        TestBackend.tap(screen, "月份");
        // Confirms the picker without changing it. The test then reads the chosen month back from
        // the label instead of assuming a date.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        String month = ((android.widget.TextView) screen.findViewById(R.id.select_date_text)).getText().toString();
        // Waits for a request sent after the picker whose daily-list query carries paging.
        assertTrue(TestBackend.await(5000, () -> backend.backend.requests().size() > before && backend.last(DAILY).query.contains("page")));
        // startDate is the month label with "-01" appended, which is the first day of that month.
        assertTrue(query(backend.last(DAILY).query).contains("startDate=" + month + "-01"));
        assertTrue(query(backend.last(DAILY).query).contains("commissionType=2"));
    }

    @Test
    public void expectedDetailIsMailedToTheTypedAddress() throws Exception {
        CommissionListActivity screen = open(1);
        TestBackend.handled();
        TestBackend.tap(screen, "导出明细");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The field is pre-filled from the e-mail lookup. The test overwrites it to prove that the
        // typed address, not the looked-up one, is sent.
        EditText mail = dialog.findViewById(R.id.editText);
        assertEquals("qp@example.com", mail.getText().toString());
        mail.setText("boss@example.com");
        dialog.findViewById(R.id.confirm).performClick();

        String sent = query(backend.awaitRequest(5000, "/crm-rp/app/commission/export/estimatedCommission").query);
        // The export query must carry the typed address and the user id. The decoded query doubles
        // as the failure message.
        assertTrue(sent, sent.contains("qpEmail=boss@example.com") && sent.contains("qpUserId=u1001"));
        // The success toast appears only after the export reply arrives, hence the wait.
        assertTrue(TestBackend.await(5000, () -> "已发送至邮箱".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void transferredIncomeHasNoTabsNorExport() throws Exception {
        CommissionListActivity screen = open(3);
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "2024.05.02") != null));
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "待流转收入(元)"));
        // Mode 3 hides the tab bar and the export action and uses the transferred endpoint. It
        // never calls the paged list or the e-mail lookup.
        assertEquals(View.GONE, screen.findViewById(R.id.tlTab).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_right).getVisibility());
        assertTrue(query(backend.last("/crm-rp/app/commission/transferred/daily-commission-list").query).contains("commissionType=3"));
        assertEquals(null, backend.last(DAILY));
        assertEquals(null, backend.last("/crm-rp/app/rp-user/qp-email"));
    }
}
