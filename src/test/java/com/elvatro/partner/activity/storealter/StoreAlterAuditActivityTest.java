/*
 * Checks the auditor's list of store modifications, loaded from the my-tasks path with filters
 * sent as query parameters. The first load sends an empty reviewStatus, and tapping the approved
 * tab reloads with 2. A search keeps that status while adding its term, and tapping a row opens
 * the detail screen with the row's applyId and the role rpm. It reuses
 * StoreAlterListActivityTest.ROWS, so both rows come back on every load, whatever the filter.
 */
package com.elvatro.partner.activity.storealter;

import static com.elvatro.partner.approval.Sent.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The store modifications to audit (门店修改审核). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StoreAlterAuditActivityTest {
    private static final String LIST = "/crm-rp/app/store-modify-apply/my-tasks";
    private TestBackend backend;
    private ActivityController<StoreAlterAuditActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    @Test
    public void modificationsToAuditAreFilteredAndOpenedForReview() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(LIST, StoreAlterListActivityTest.ROWS);
        controller = Robolectric.buildActivity(StoreAlterAuditActivity.class).setup();
        StoreAlterAuditActivity screen = controller.get();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "闵行电料行") != null));
        // With no tab chosen, the reviewStatus parameter is still sent, just empty.
        assertEquals("", query(backend.last(LIST), "reviewStatus"));

        TestBackend.tap(screen, "已通过");
        // The tap reloads asynchronously, so the test waits on the latest request's parameter
        // rather than checking it at once.
        assertTrue(TestBackend.await(5000, () -> "2".equals(query(backend.last(LIST), "reviewStatus"))));
        TestBackend.tap(screen, "搜索");
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.editcount)).setText("浦东");
        search.findViewById(R.id.confirm).performClick();
        assertTrue(TestBackend.await(5000, () -> "浦东".equals(query(backend.last(LIST), "search"))));
        // The search request still carries reviewStatus 2, so the tab filter and the search term
        // are sent together.
        assertEquals("2", query(backend.last(LIST), "reviewStatus"));
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "浦东五金店") != null));

        TestBackend.tap(screen, "浦东五金店");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreAlterActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra("applyId"));
        // The role passed on is the one the screen was signed in with, which the detail screen
        // uses to choose between audit and revoke controls.
        assertEquals("rpm", detail.getStringExtra("mainRole"));
    }
}
