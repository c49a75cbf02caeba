/*
 * Robolectric test of the pending special-approval list. It stubs the limit and list endpoints,
 * waits for the rows, then checks the list query, the usable-limit label, the group filter and the
 * launch of the detail screen. Requests are read back through backend.last, so each refresh is
 * seen as the newest body sent to the list path. Picking a group in the org dialog re-queries with
 * that group's id and renames the filter button.
 */
package com.elvatro.partner.activity.order;

import static com.elvatro.partner.approval.Sent.body;
import static com.elvatro.partner.approval.Sent.tapIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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

/** Special price approvals pending review (待审核特批单), with the limit left and a group filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SpecialOrderListActivityTest {
    /**
     * body(backend.last(LIST)) always reads the most recent request to this path, so after a
     * filter change it shows the new query.
     */
    private static final String LIST = "/crm-rp/app/special-apply/list";
    private TestBackend backend;
    private ActivityController<SpecialOrderListActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    @Test
    public void pendingApprovalsAreListedByGroupAndOpened() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend()
                .reply("/crm-rp/app/special-apply/limit", "{\"code\":200,\"data\":{\"totalLimit\":\"10000\","
                        + "\"usedLimit\":\"2000\",\"usableLimit\":\"8000\"}}")
                .reply(LIST, "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
                        + "{\"applyNumber\":\"TP001\",\"storeName\":\"浦东五金店\",\"status\":\"10\",\"statusText\":\"待审核\","
                        + "\"applyAmount\":\"300.00\",\"applyTypeText\":\"价格特批\",\"dealTypeText\":\"退款\","
                        + "\"createTime\":\"2024-05-12 10:20:00\"},"
                        + "{\"applyNumber\":\"TP002\",\"storeName\":\"闵行电料行\",\"status\":\"10\",\"statusText\":\"待审核\","
                        + "\"applyAmount\":\"120.00\",\"applyTypeText\":\"运费特批\",\"dealTypeText\":\"补发\","
                        + "\"createTime\":\"2024-05-10 09:00:00\"}]}}");
        controller = Robolectric.buildActivity(SpecialOrderListActivity.class).setup();
        SpecialOrderListActivity screen = controller.get();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "闵行电料行") != null));
        // The first load asks for auditStatus "10" and sends groupId as an empty string before any
        // group is picked.
        assertEquals("10", body(backend.last(LIST)).get("auditStatus").getAsString());
        assertEquals("", body(backend.last(LIST)).get("groupId").getAsString());
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "申请金额：300.00"));
        // The limit comes from its own request, so the label is awaited on its own. It shows
        // usableLimit "8000" with a ¥ prefix.
        assertTrue(TestBackend.await(5000, () -> "¥8000".equals(
                ((TextView) screen.findViewById(R.id.specialAmount)).getText().toString())));

        TestBackend.tap(screen, "组织架构");
        // Choosing a group triggers a new list request. The await polls until the latest body
        // carries that group's id "12", and the button then shows the group's name.
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "华东二组");
        assertTrue(TestBackend.await(5000, () -> "12".equals(body(backend.last(LIST)).get("groupId").getAsString())));
        assertEquals("华东二组", ((TextView) screen.findViewById(R.id.button1)).getText().toString());
        // The re-query rebuilds the rows, so the row is awaited again before it is tapped.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "闵行电料行") != null));

        // A row passes its applyNumber, the same extra SpecialOrderActivityTest launches the
        // detail screen with.
        TestBackend.tap(screen, "闵行电料行");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SpecialOrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("TP002", detail.getStringExtra("applyNumber"));
    }
}
