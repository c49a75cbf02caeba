/*
 * Tests the requester's list of store modifications, which posts its filters as a JSON body to the
 * list path. open signs in, starts the activity with the mainRole extra and waits until the second
 * fixture row is drawn. reload counts the requests, runs a tap, waits for a new request whose
 * newest entry is to the list path, waits for the rows again, and returns that body. The tests
 * cover the status tabs, the search dialog, opening a row, and a submitter switch that only role
 * rp sees.
 */
package com.elvatro.partner.activity.storealter;

import static com.elvatro.partner.approval.Sent.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The store-modification requests (门店修改), opened from the Me tab with the main role. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StoreAlterListActivityTest {
    /**
     * Two rows: 301 is pending with an empty handlerTime, and 302 is rejected and has a handler
     * time. StoreAlterAuditActivityTest reuses this reply.
     */
    static final String ROWS = "{\"code\":200,\"data\":{\"content\":["
            + "{\"applyId\":\"301\",\"storesName\":\"浦东五金店\",\"clientName\":\"赵强\",\"submitTime\":\"2024-05-12 10:20:00\","
            + "\"handlerTime\":\"\",\"reviewStatus\":1,\"reviewStatusName\":\"待审核\"},"
            + "{\"applyId\":\"302\",\"storesName\":\"闵行电料行\",\"clientName\":\"钱伟\",\"submitTime\":\"2024-05-10 09:00:00\","
            + "\"handlerTime\":\"2024-05-11 15:00:00\",\"reviewStatus\":3,\"reviewStatusName\":\"未通过\"}]}}";
    private static final String LIST = "/crm-rp/app/store-modify-apply/list";
    private TestBackend backend;
    private ActivityController<StoreAlterListActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private StoreAlterListActivity open(String mainRole) throws Exception {
        TestBackend.signIn(mainRole);
        backend = new TestBackend().reply(LIST, ROWS);
        controller = Robolectric.buildActivity(StoreAlterListActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), StoreAlterListActivity.class).putExtra("mainRole", mainRole)).setup();
        StoreAlterListActivity screen = controller.get();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "闵行电料行") != null));
        return screen;
    }

    /** Runs an action and returns the list request it sends, once its reply's rows are drawn. */
    private JsonObject reload(Runnable action) throws Exception {
        // Counting before the action keeps the wait from being satisfied by the initial load,
        // which backend.last would otherwise return at once.
        int before = backend.backend.requests().size();
        action.run();
        // The newest request must itself be to LIST; a new request to some other path does not end
        // the wait.
        assertTrue(TestBackend.await(5000, () -> backend.backend.requests().size() > before
                && backend.backend.requests().get(backend.backend.requests().size() - 1).path.equals(LIST)));
        // The fake always returns the same two rows, so the second row's name shows that the
        // reload's reply has been drawn.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(controller.get().getWindow().getDecorView(), "闵行电料行") != null));
        // This list sends its filters as a JSON body, so they are read with body, unlike the audit
        // list, which uses query parameters.
        return body(backend.last(LIST));
    }

    @Test
    public void modificationsAreListedFilteredAndOpened() throws Exception {
        StoreAlterListActivity screen = open("rp");
        JsonObject first = body(backend.last(LIST));
        // The first load defaults to submitType "my" with an empty reviewStatus.
        assertEquals("my", first.get("submitType").getAsString());
        assertEquals("", first.get("reviewStatus").getAsString());
        // Only row 302 has a handler time, so this label shows the audit-time line is built from
        // handlerTime with its prefix.
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "审核时间：2024-05-11 15:00:00"));

        // The revoked tab sends reviewStatus -1.
        assertEquals("-1", reload(() -> TestBackend.tap(screen, "已撤销")).get("reviewStatus").getAsString());
        JsonObject searched = reload(() -> {
            TestBackend.tap(screen, "搜索");
            Dialog search = ShadowDialog.getLatestDialog();
            ((EditText) search.findViewById(R.id.editcount)).setText("赵强");
            search.findViewById(R.id.confirm).performClick();
        });
        assertEquals("赵强", searched.get("search").getAsString());

        TestBackend.tap(screen, "浦东五金店");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreAlterActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra("applyId"));
        // The row passes on the mainRole extra this screen was opened with.
        assertEquals("rp", detail.getStringExtra("mainRole"));
    }

    @Test
    public void salesmanSubmissionsAreForRpOnly() throws Exception {
        StoreAlterListActivity screen = open("rp");

        // Switching to salesman submissions sends submitType "salesman", shows tl_5, and removes
        // the revoked tab, whose text can no longer be found.
        JsonObject salesmen = reload(() -> TestBackend.tap(screen, "业务员提交"));
        assertEquals("salesman", salesmen.get("submitType").getAsString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tl_5).getVisibility());
        assertNull(TestBackend.findText(screen.getWindow().getDecorView(), "已撤销"));
        // On the salesman tabs, the not-passed tab sends 3.
        assertEquals("3", reload(() -> TestBackend.tap(screen, "未通过")).get("reviewStatus").getAsString());

        controller.close();
        backend.close();
        // Under rpm the submitter panel is hidden, and the first request still sends submitType
        // "my".
        StoreAlterListActivity rpm = open("rpm");
        assertEquals(View.GONE, rpm.findViewById(R.id.qpSelectPanel).getVisibility());
        assertEquals("my", body(backend.last(LIST)).get("submitType").getAsString());
    }
}
