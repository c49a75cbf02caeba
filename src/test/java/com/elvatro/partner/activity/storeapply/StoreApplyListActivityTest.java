/*
 * Tests the store-application list used by requesters and auditors through the my-tasks-or-list
 * path, with filters sent as query parameters. open signs in, stubs the list and the main-role
 * lookup with the given role, and waits for the second row. reload runs a tap, waits for any list
 * request made after it, waits for the rows again and returns the latest list request. The tests
 * cover a status tab, search, the date range, opening a row in SetTraceActivity, and a submitter
 * switch that only rp sees.
 */
package com.elvatro.partner.activity.storeapply;

import static com.elvatro.partner.approval.Sent.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** My store-application records (历史申请记录), and the applications to audit (门店审核记录). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StoreApplyListActivityTest {
    /**
     * Package-visible so StoreApplyListMActivityTest can reuse both the path and the rows.
     */
    static final String LIST = "/crm-rp/app/store-apply/my-tasks/or/list";
    /**
     * Row 88 is pending with an empty handlerTime; row 89 is rejected with status -1 and has a
     * handler time.
     */
    static final String ROWS = "{\"code\":200,\"data\":{\"content\":["
            + "{\"storeApplyId\":88,\"storeName\":\"浦东五金店\",\"consignee\":\"赵强\",\"mobile\":\"13911112222\","
            + "\"submitTime\":\"2024-05-12 10:20:00\",\"handlerTime\":\"\",\"status\":1,\"statusName\":\"待审核\"},"
            + "{\"storeApplyId\":89,\"storeName\":\"闵行电料行\",\"consignee\":\"钱伟\",\"mobile\":\"13922223333\","
            + "\"submitTime\":\"2024-05-10 09:00:00\",\"handlerTime\":\"2024-05-11 15:00:00\",\"status\":-1,"
            + "\"statusName\":\"已驳回\"}]}}";
    private TestBackend backend;
    private ActivityController<StoreApplyListActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private StoreApplyListActivity open(String mainRole) throws Exception {
        TestBackend.signIn(mainRole);
        backend = new TestBackend().reply(LIST, ROWS)
                .reply("/crm-rp/user/main-role/tok-demo", "{\"code\":200,\"data\":\"" + mainRole + "\"}");
        controller = Robolectric.buildActivity(StoreApplyListActivity.class).setup();
        StoreApplyListActivity screen = controller.get();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "闵行电料行") != null));
        return screen;
    }

    /** Runs an action and returns the list request it sends, once its reply's rows are drawn. */
    private Backend.Recorded reload(Runnable action) throws Exception {
        int before = backend.backend.requests().size();
        action.run();
        // Any list request after the action ends the wait, even if it is not the newest request,
        // unlike the store-modification list's reload.
        assertTrue(TestBackend.await(5000, () -> backend.backend.requests().subList(before,
                backend.backend.requests().size()).stream().anyMatch(r -> r.path.equals(LIST))));
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(controller.get().getWindow().getDecorView(), "闵行电料行") != null));
        return backend.last(LIST);
    }

    @Test
    public void myApplicationsAreListedFilteredAndOpened() throws Exception {
        StoreApplyListActivity screen = open("rp");
        Backend.Recorded first = backend.last(LIST);
        // reqType 0 means the user's own submissions; storeApplyStatus starts empty.
        assertEquals("0", query(first, "reqType"));
        assertEquals("", query(first, "storeApplyStatus"));
        // Row 88's empty handlerTime is drawn as 暂无 after the audit-time label.
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "审核时间：暂无"));
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "创建时间：2024-05-12 10:20:00"));

        // The rejected tab sends storeApplyStatus -1.
        assertEquals("-1", query(reload(() -> TestBackend.tap(screen, "已驳回")), "storeApplyStatus"));
        Backend.Recorded searched = reload(() -> {
            TestBackend.tap(screen, "搜索");
            Dialog search = ShadowDialog.getLatestDialog();
            ((EditText) search.findViewById(R.id.editcount)).setText("浦东");
            search.findViewById(R.id.confirm).performClick();
        });
        assertEquals("浦东", query(searched, "storeName"));
        // The search request keeps the rejected status, so both filters are sent together.
        assertEquals("-1", query(searched, "storeApplyStatus"));
        Backend.Recorded dated = reload(() -> {
            TestBackend.tap(screen, "选择日期");
            Dialog picker = ShadowDialog.getLatestDialog();
            ((DatePicker) picker.findViewById(R.id.dp_start)).updateDate(2024, 4, 1);
            ((DatePicker) picker.findViewById(R.id.dp_end)).updateDate(2024, 4, 31);
            picker.findViewById(R.id.btn_ok).performClick();
        });
        assertEquals("2024-05-01", query(dated, "startTime"));
        assertEquals("2024-05-31", query(dated, "endTime"));
        // The label joins the two dates with two spaces on each side of the dash.
        assertEquals("2024-05-01  -  2024-05-31", ((TextView) screen.findViewById(R.id.select_date_text)).getText().toString());

        TestBackend.tap(screen, "浦东五金店");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SetTraceActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(88, detail.getIntExtra("storeApplyId", 0));
        // Rows opened from this list send storeApplyId as an int and no showType, which is how
        // SetTraceActivity tells this mode from the audit list.
        assertEquals(null, detail.getStringExtra("showType"));
    }

    @Test
    public void salesmanSubmissionsAreForRpOnly() throws Exception {
        StoreApplyListActivity screen = open("rp");
        // The panel's visibility depends on the main-role reply, which arrives asynchronously, so
        // the test waits for it.
        assertTrue(TestBackend.await(5000, () -> screen.findViewById(R.id.qpSelectPanel).getVisibility() == View.VISIBLE));

        // Salesman submissions send reqType 1, hide tl_4 and show tl_5.
        Backend.Recorded salesmen = reload(() -> TestBackend.tap(screen, "业务员提交"));
        assertEquals("1", query(salesmen, "reqType"));
        assertEquals(View.GONE, screen.findViewById(R.id.tl_4).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tl_5).getVisibility());
        assertEquals("2", query(reload(() -> TestBackend.tap(screen, "已通过")), "storeApplyStatus"));
        // Switching back to my submissions restores reqType 0 and shows tl_4 again.
        assertEquals("0", query(reload(() -> TestBackend.tap(screen, "我的提交")), "reqType"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tl_4).getVisibility());

        controller.close();
        backend.close();
        StoreApplyListActivity rpm = open("rpm");
        // Under rpm the submitter panel is hidden.
        assertEquals(View.GONE, rpm.findViewById(R.id.qpSelectPanel).getVisibility());
    }
}
