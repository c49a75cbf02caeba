/*
 * Checks the settlement month picker. It opens with groupId g7, amount "1280.00" and yearMonth
 * "2024-05", and loads a year's settlement states from YEAR. The test waits for the first reply
 * and checks the header and the query. It then steps the year down and up, each step sending a new
 * request, and picks an unsettled month, which must finish the screen with that month as its
 * result.
 */
package com.elvatro.partner.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Picking the settlement month, as the settlement center asks for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SettlementCenterSelectDateActivityTest {
    /**
     * Answers every year with the same two months, so stepping the year back re-renders identical
     * entries.
     */
    private static final String YEAR = "/crm-rp/app/settlement-center/task-settlement-list/year";
    private TestBackend backend;
    private ActivityController<SettlementCenterSelectDateActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        // 2024-01 has isSettlement "1" and 2024-02 has "0"; the screen labels them "已结算" and
        // "未结算".
        backend = new TestBackend().reply(YEAR, "{\"code\":200,\"data\":{\"settlementInfoList\":[{\"yearMonth\":\"2024-01\",\"isSettlement\":\"1\"},"
                + "{\"yearMonth\":\"2024-02\",\"isSettlement\":\"0\"}]}}");
        // The picker is built here, so by the time the test runs it has already sent its first
        // request.
        controller = Robolectric.buildActivity(SettlementCenterSelectDateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettlementCenterSelectDateActivity.class)
                        .putExtra("groupId", "g7").putExtra("amount", "1280.00").putExtra("yearMonth", "2024-05")).setup();
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    @Test
    public void yearIsSteppedAndAMonthIsHandedBack() throws Exception {
        SettlementCenterSelectDateActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        // Waits for the reply to render before reading the request it answered.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "已结算") != null));
        // year=2024 matches the year of the yearMonth extra, 2024-05.
        assertTrue(backend.last(YEAR).query.contains("year=2024") && backend.last(YEAR).query.contains("groupId=g7"));
        assertNotNull(TestBackend.findText(root, "2024年5月"));
        assertNotNull(TestBackend.findText(root, "1280.00"));
        assertNotNull(TestBackend.findText(root, "未结算"));

        // The year label changes to 2023 at once, while the request for 2023 is awaited
        // separately.
        TestBackend.tap(screen, "-");
        assertNotNull(TestBackend.findText(root, "2023"));
        assertTrue(TestBackend.await(5000, () -> backend.last(YEAR).query.contains("year=2023")));
        TestBackend.tap(screen, "+");
        assertTrue(TestBackend.await(5000, () -> backend.last(YEAR).query.contains("year=2024")));
        // Waits for the re-rendered list, because the tap below needs the "未结算" entry on screen.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "未结算") != null));

        // The unsettled entry is 2024-02, so that month becomes the result.
        TestBackend.tap(screen, "未结算");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("2024-02", shadowOf(screen).getResultIntent().getStringExtra("yearMonth"));
    }
}
