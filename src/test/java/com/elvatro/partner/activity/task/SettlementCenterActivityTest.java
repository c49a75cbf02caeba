/*
 * Tests the task-reward settlement center for group g7. setUp signs in as rpm, stubs the monthly
 * task list with two tasks and starts the screen with the groupId extra. The test waits for the
 * first task, then checks that the request carries the current month and the group, and checks the
 * shown total and amounts. It closes the tip, opens a task's detail, and opens the month picker
 * for a result. Last, it checks that a month handed back updates the label and reloads both
 * monthly requests.
 */
package com.elvatro.partner.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The task-reward settlement center as the task tab opens it, with the month it is handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SettlementCenterActivityTest {
    private static final String LIST = "/crm-rp/app/settlement-center/task-list/month";
    private TestBackend backend;
    private ActivityController<SettlementCenterActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        // Two tasks with rewards 120.00 and 80.00 and different taskSource and computeCycle
        // values.
        backend = new TestBackend().reply(LIST, "{\"code\":200,\"data\":[{\"taskId\":\"t1\",\"taskName\":\"五金新品动销\",\"taskSource\":\"1\","
                + "\"rewardAmount\":\"120.00\",\"computeCycle\":\"1\"},{\"taskId\":\"t2\",\"taskName\":\"日常拜访\",\"taskSource\":\"2\",\"rewardAmount\":\"80.00\","
                + "\"computeCycle\":\"2\"}]}");
        controller = Robolectric.buildActivity(SettlementCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettlementCenterActivity.class).putExtra("groupId", "g7")).setup();
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    @Test
    public void monthTotalAndTasksOpenTheirDetailAndAnotherMonth() throws Exception {
        SettlementCenterActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "五金新品动销") != null));
        TestBackend.handled();
        // The month the screen requests by default is the current one, in the format
        // getCurrentDate3 gives.
        String month = DateUtil.getCurrentDate3();
        assertTrue(backend.last(LIST).query.contains("yearMonth=" + month) && backend.last(LIST).query.contains("groupId=g7"));
        // 1280.00 is not the sum of the task rewards (120.00 + 80.00 = 200.00), so the total is
        // not computed from this list.
        assertNotNull(TestBackend.findText(root, "1280.00"));
        // Each task's reward is drawn with a ¥ prefix.
        assertNotNull(TestBackend.findText(root, "¥120.00"));
        assertNotNull(TestBackend.findText(root, "日常"));

        TestBackend.tap(screen, "关闭");
        assertEquals(View.GONE, screen.findViewById(R.id.tipLayout).getVisibility());

        TestBackend.tap(screen, "五金新品动销");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettlementCenterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t1", detail.getStringExtra("taskId"));
        assertEquals("g7", detail.getStringExtra("groupId"));
        assertEquals("120.00", detail.getStringExtra("amount"));
        // The detail receives the task's id, source and reward amount, with groupId passed on from
        // this screen's extra.
        assertEquals("1", detail.getStringExtra("taskSource"));

        // The month button shows the current month reformatted by changeDateTextYM, so it is found
        // by that text.
        TestBackend.tap(screen, DateUtil.changeDateTextYM(month));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SettlementCenterSelectDateActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(month, pick.intent.getStringExtra("yearMonth"));
        // The picker is handed the month, the group and the displayed total.
        assertEquals("1280.00", pick.intent.getStringExtra("amount"));
        assertEquals("g7", pick.intent.getStringExtra("groupId"));

        // Handing back RESULT_OK with a yearMonth makes the screen relabel the month and reload
        // both the task list and the reach-reward request for that month.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("yearMonth", "2023-11"));
        assertNotNull(TestBackend.findText(root, "2023年11月"));
        assertTrue(TestBackend.await(5000, () -> backend.last(LIST).query.contains("yearMonth=2023-11")));
        assertTrue(TestBackend.await(5000, () -> backend.last("/crm-rp/app/settlement-center/reach-reward/month").query.contains("yearMonth=2023-11")));
    }
}
