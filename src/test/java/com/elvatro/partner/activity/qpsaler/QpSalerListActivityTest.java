/*
 * Drives QpSalerListActivity under Robolectric against a TestBackend that answers the QP detail,
 * sales list and driver list paths with canned JSON. Each test goes through open, which signs in,
 * registers the replies, starts the activity with the QP id, name and status extras, and waits
 * until both the sales rows and the header counts have rendered. The tests then use the search
 * dialog, the driver tab and the member rows. They read the requests these send through sent and
 * query, and the activities they start through the Robolectric shadow. tearDown closes whichever
 * controller and backend open created last.
 */
package com.elvatro.partner.activity.qpsaler;

import static com.elvatro.partner.approval.Sent.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.qpteam.Replies;
import com.elvatro.partner.activity.qpapply.QpDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** One QP's members (成员管理), opened from a QP row of the QP tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class QpSalerListActivityTest {
    /**
     * Package-private request paths of the two member lists; backend.last and sent match recorded
     * requests against them exactly.
     */
    static final String SALES = "/crm-rp/app/qp-member/sales-list";
    static final String DRIVERS = "/crm-rp/app/qp-member/driver-list";
    /**
     * Both fields are assigned in open, and tearDown closes them, so every test has to call open
     * before it ends.
     */
    private TestBackend backend;
    private ActivityController<QpSalerListActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /** Opens the screen as a QP row of the QP tab does, with that row's status as qpTag. */
    private QpSalerListActivity open(String qpTag) throws Exception {
        TestBackend.signIn("rp");
        // The main-role reply answers rp, which later reaches the member screen as the mainRole
        // extra. The QP detail reply feeds the header: 12 stores, 2 sales with 1 enabled, and 2
        // drivers with both enabled.
        backend = new TestBackend()
                .reply("/crm-rp/user/main-role/tok-demo", "{\"code\":200,\"data\":\"rp\"}")
                .reply("/crm-rp/app/qp/2002", "{\"code\":200,\"data\":{\"qpUserId\":\"2002\",\"qpName\":\"李娜\","
                        + "\"mobile\":\"13912345678\",\"address\":\"上海市闵行区沪闵路200号\",\"storeNum\":12,"
                        + "\"salesNum\":2,\"salesEnabledNum\":1,\"driverNum\":2,\"driverEnabledNum\":2}}")
                .reply(SALES, "{\"code\":200,\"data\":{\"content\":[{\"salesUserId\":301,\"salesName\":\"周杰\","
                        + "\"mobile\":\"13700000001\",\"signStoreNum\":\"8\",\"status\":1,\"updateDate\":\"2024-05-01\","
                        + "\"entryDate\":\"2024-01-02\"},{\"salesUserId\":302,\"salesName\":\"吴磊\",\"mobile\":\"13700000002\","
                        + "\"signStoreNum\":\"0\",\"status\":0,\"updateDate\":\"2024-05-02\",\"entryDate\":\"2024-01-03\"}]}}")
                .reply(DRIVERS, "{\"code\":200,\"data\":{\"content\":[{\"driverUserId\":401,\"driverName\":\"郑凯\","
                        + "\"mobile\":\"13600000001\",\"status\":1},{\"driverUserId\":402,\"driverName\":\"冯涛\","
                        + "\"mobile\":\"13600000002\",\"status\":1}]}}");
        // The qpName extra differs from the name in the detail reply. The title check therefore
        // proves the title comes from the extra, while the header shows the fetched name.
        Intent intent = new Intent().putExtra("qpUserId", "2002").putExtra("qpName", "闵行工具企拍").putExtra("qpTag", qpTag);
        // setup() runs create, start and resume, so the list and detail requests are already under
        // way when open starts waiting.
        controller = Robolectric.buildActivity(QpSalerListActivity.class, intent).setup();
        QpSalerListActivity screen = controller.get();
        // Waiting on a sales row and on the store count covers both the list reply and the detail
        // reply, whichever lands last. The wait times out after 5000 ms.
        assertTrue(TestBackend.await(5000, () -> shows(screen, "吴磊") && shows(screen, "门店总数:12")));
        return screen;
    }

    private static boolean shows(QpSalerListActivity screen, String text) {
        // Searches the whole decor view, so text in the header and in the list rows both count.
        return TestBackend.findText(screen.getWindow().getDecorView(), text) != null;
    }

    private Backend.Recorded sent(String path, Runnable action) throws Exception {
        // Wraps Replies.sent with this test's backend. The Recorded it returns is the request for
        // path that the action triggered, which the test then reads query parameters from.
        return Replies.sent(backend, path, action);
    }

    @Test
    public void membersAreListedSearchedAndOpened() throws Exception {
        // Status 2 is the one whose badge is asserted at the end of the first block. Statuses 3
        // and 1 are covered by the other test.
        QpSalerListActivity screen = open("2");
        assertEquals("闵行工具企拍", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // The sales list request identifies the QP by its id, sent as the userId query parameter.
        assertEquals("2002", query(backend.last(SALES), "userId"));
        assertTrue(shows(screen, "李娜"));
        assertTrue(shows(screen, "企拍业务员:2"));
        assertTrue(shows(screen, "启用数量:1"));
        // The first member's signStoreNum of "8" shows as its assigned-store count. The second
        // member's status 0 shows as the space-padded disabled label below.
        assertTrue(shows(screen, "分配门店：8"));
        assertTrue(shows(screen, "  禁用  "));
        assertTrue(shows(screen, "预离职企拍"));

        // Typing into the dialog's editcount field and confirming re-queries the sales list, with
        // the typed text as keyword.
        Backend.Recorded searched = sent(SALES, () -> {
            TestBackend.tap(screen, "搜索");
            Dialog search = ShadowDialog.getLatestDialog();
            ((EditText) search.findViewById(R.id.editcount)).setText("周杰");
            search.findViewById(R.id.confirm).performClick();
        });
        assertEquals("周杰", query(searched, "keyword"));

        Backend.Recorded drivers = sent(DRIVERS, () -> TestBackend.tap(screen, "司机"));
        // Switching to the driver tab keeps the keyword from the search. The driver request
        // therefore carries both the QP id and that keyword.
        assertEquals("2002", query(drivers, "userId"));
        assertEquals("周杰", query(drivers, "keyword"));
        assertTrue(TestBackend.await(5000, () -> shows(screen, "冯涛")));
        // The header counts switch to the driver numbers, 2 and 2, from the same detail reply
        // without a new fetch.
        assertTrue(shows(screen, "企拍司机:2"));
        assertTrue(shows(screen, "启用数量:2"));

        // A driver row opens QpAddSalerActivity with that row's driverUserId, 402, as an int
        // memberId, plus the signed-in main role.
        TestBackend.tap(screen, "冯涛");
        Intent member = shadowOf(screen).getNextStartedActivity();
        assertEquals(QpAddSalerActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(402, member.getIntExtra("memberId", 0));
        assertEquals("rp", member.getStringExtra("mainRole"));

        TestBackend.tap(screen, "企拍详情");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(QpDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2002", detail.getStringExtra("qpUserId"));
    }

    @Test
    public void theQpBadgeFollowsItsStatus() throws Exception {
        QpSalerListActivity screen = open("3");
        assertTrue(shows(screen, "离职企拍"));
        // The first pair is closed here because the second open overwrites both fields, and
        // tearDown only reaches the second pair.
        controller.close();
        backend.close();

        screen = open("1");
        // Status 1 hides the badge view entirely rather than showing a label.
        assertEquals(View.GONE, screen.findViewById(R.id.qpType).getVisibility());
    }
}
