/*
 * Checks the auditor's store-application list signed in as rpm, using the shared path and rows.
 * Its first load already sends reqType 1, and the submitter panel is hidden. The pending tab sends
 * status 1 while keeping reqType 1, and a row opens SetTraceActivity with its storeApplyId and
 * showType StoreCheck.
 */
package com.elvatro.partner.activity.storeapply;

import static com.elvatro.partner.approval.Sent.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.settrace.SetTraceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The store applications to audit (门店审核记录), opened for review. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StoreApplyListMActivityTest {
    private TestBackend backend;
    private ActivityController<StoreApplyListMActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    @Test
    public void applicationsToAuditOpenInCheckMode() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(StoreApplyListActivityTest.LIST, StoreApplyListActivityTest.ROWS);
        controller = Robolectric.buildActivity(StoreApplyListMActivity.class).setup();
        StoreApplyListMActivity screen = controller.get();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "闵行电料行") != null));
        // No main-role reply is stubbed here, yet reqType 1 is sent from the first load.
        assertEquals("1", query(backend.last(StoreApplyListActivityTest.LIST), "reqType"));
        assertEquals(View.GONE, screen.findViewById(R.id.qpSelectPanel).getVisibility());

        TestBackend.tap(screen, "待审核");
        assertTrue(TestBackend.await(5000, () -> "1".equals(query(backend.last(StoreApplyListActivityTest.LIST), "storeApplyStatus"))));
        // Changing the status tab does not reset the request type.
        assertEquals("1", query(backend.last(StoreApplyListActivityTest.LIST), "reqType"));
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "浦东五金店") != null));

        TestBackend.tap(screen, "浦东五金店");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SetTraceActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(88, detail.getIntExtra("storeApplyId", 0));
        // StoreCheck is what sets this open apart from the requester's list, which sends no
        // showType.
        assertEquals("StoreCheck", detail.getStringExtra("showType"));
    }
}
