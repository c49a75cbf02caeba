/*
 * Robolectric tests cover RecordListActivity in the three modes its intent selects: a group's
 * history by month (GroupId, GroupText), the same group's days when a Date extra is added, and a
 * member's history (SaleUserId, SaleName) fetched from another path. open signs in, installs one
 * canned reply and builds the activity, and stores the backend and controller for tearDown. row
 * builds one history record in which only the time, money and customer count vary. shows and title
 * read the decor view and the title bar.
 */
package com.elvatro.partner.activity.groupreport;

import static com.elvatro.partner.approval.Sent.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Sales-report history (战绩) from a war-report row: by month, and a month opens its days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RecordListActivityTest {
    /**
     * Group history path; the member test asserts that nothing is sent here.
     */
    static final String GROUP = "/crm-rp/app/qp-report/saleGroupHistoryReport";
    private TestBackend backend;
    private ActivityController<RecordListActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private static String row(String time, String money, String customers) {
        // Every other figure is fixed, so newIncreaseStoreCount is always 4 and the R5 label
        // always has data to show.
        return "{\"reportTime\":\"" + time + "\",\"orderMoney\":\"" + money + "\",\"customerCount\":\"" + customers + "\","
                + "\"orderCount\":\"30\",\"avgPrice\":\"500\",\"orderRefund\":\"0\",\"rejectionMoney\":\"0\","
                + "\"newIncreaseStoreCount\":\"4\",\"notChaseGmv\":\"9000\",\"notChaseRate\":\"0.6\",\"chaseGmv\":\"6000\","
                + "\"chaseRate\":\"0.4\",\"r1r4Gmv\":\"5000\",\"r1r4GmvRate\":\"0.33\",\"r5Gmv\":\"4000\",\"r5GmvRate\":\"0.27\","
                + "\"r8Gmv\":\"6000\",\"r8GmvRate\":\"0.4\"}";
    }

    private RecordListActivity open(Intent intent, String path, String reply) throws Exception {
        // Order matters: sign in, then install the reply, then build the activity, so its first
        // request finds the canned answer.
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(path, reply);
        controller = Robolectric.buildActivity(RecordListActivity.class, intent).setup();
        return controller.get();
    }

    private static boolean shows(RecordListActivity screen, String text) {
        return TestBackend.findText(screen.getWindow().getDecorView(), text) != null;
    }

    private static String title(RecordListActivity screen) {
        return ((TextView) screen.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void aGroupsMonthsShowAndAMonthOpensItsDays() throws Exception {
        RecordListActivity screen = open(new Intent().putExtra("GroupId", "11").putExtra("GroupText", "华东一组"), GROUP,
                "{\"code\":200,\"data\":[" + row("2024-05", "15000", "31") + "," + row("2024-04", "12000", "28") + "]}");
        assertTrue(TestBackend.await(5000, () -> shows(screen, "2024-05")));
        // Month mode sends type 1 and an empty yearMonth; day mode sends type 0 and the Date
        // extra.
        Backend.Recorded months = backend.last(GROUP);
        assertEquals("11", query(months, "groupId"));
        assertEquals("1", query(months, "type"));
        assertEquals("", query(months, "yearMonth"));
        // The title is GroupText plus 的战绩; day mode appends (日).
        assertEquals("华东一组的战绩", title(screen));
        // Month mode shows 6 tabs; the day test expects 7.
        assertEquals(6, ((CommonTabLayout) screen.findViewById(R.id.tl_8)).getTabCount());
        assertTrue(shows(screen, "15000"));
        assertTrue(shows(screen, "非大通销售额"));
        // The row root is the grandparent of the date TextView; month rows hide storeCountLayout
        // and show dayDate.
        View firstRow = (View) TestBackend.findText(screen.getWindow().getDecorView(), "2024-05").getParent().getParent();
        assertEquals(View.GONE, firstRow.findViewById(R.id.storeCountLayout).getVisibility());
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.dayDate).getVisibility());

        // Switching to the 成交 tab only changes what is shown; the request count stays the same.
        int before = backend.backend.requests().size();
        TestBackend.tap(screen, "成交");
        assertEquals(before, backend.backend.requests().size());

        // 展开 reveals businessGroup with the R-band figures, and the row's toggle text turns to 收起.
        TestBackend.tap(screen, "展开");
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.businessGroup).getVisibility());
        assertTrue(shows(screen, "R5销售额"));
        assertEquals("收起", ((TextView) firstRow.findViewById(R.id.expandText)).getText().toString());
        TestBackend.tap(screen, "收起");
        assertEquals(View.GONE, firstRow.findViewById(R.id.businessGroup).getVisibility());

        // A row is taller than half the list: the second month shows once the list is scrolled.
        ((RecyclerView) screen.findViewById(R.id.recyclerview)).scrollToPosition(2);
        // Running the main looper lets the scroll and the layout finish before the second month is
        // looked up.
        ShadowLooper.idleMainLooper();
        assertTrue(shows(screen, "2024-04"));

        // A month row opens a day-mode RecordListActivity, with Date set to that row's reportTime
        // and the group passed on.
        TestBackend.tap(screen, "2024-04");
        Intent days = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecordListActivity.class.getName(), days.getComponent().getClassName());
        assertEquals("2024-04", days.getStringExtra("Date"));
        assertEquals("11", days.getStringExtra("GroupId"));
        assertEquals("华东一组", days.getStringExtra("GroupText"));
    }

    @Test
    public void aMonthsDaysShowTheirNewStoresAndLeadNowhere() throws Exception {
        // With Date set, the activity asks for the days of 2024-05.
        RecordListActivity screen = open(new Intent().putExtra("GroupId", "11").putExtra("GroupText", "华东一组")
                .putExtra("Date", "2024-05"), GROUP, "{\"code\":200,\"data\":[" + row("2024-05-31", "800", "5") + ","
                + row("2024-05-30", "700", "4") + "]}");
        assertTrue(TestBackend.await(5000, () -> shows(screen, "2024-05-31")));
        assertEquals("0", query(backend.last(GROUP), "type"));
        assertEquals("2024-05", query(backend.last(GROUP), "yearMonth"));
        assertEquals("华东一组的战绩(日)", title(screen));
        assertEquals(7, ((CommonTabLayout) screen.findViewById(R.id.tl_8)).getTabCount());
        View firstRow = (View) TestBackend.findText(screen.getWindow().getDecorView(), "2024-05-31").getParent().getParent();
        // Day rows show the new-store count, 4 from row(), not the customer count of 5.
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.storeCountLayout).getVisibility());
        assertEquals("4", ((TextView) firstRow.findViewById(R.id.storeCount)).getText().toString());
        assertEquals(View.GONE, firstRow.findViewById(R.id.dayDate).getVisibility());
        // Day rows lead nowhere: no activity is started.
        TestBackend.tap(screen, "2024-05-31");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aMembersHistoryComesFromTheMemberReport() throws Exception {
        // The reply has code 200 but no data, which the activity reports with the toast 此项无数据; the
        // member id goes out as saleUserId with type 1.
        RecordListActivity screen = open(new Intent().putExtra("SaleUserId", "u2001").putExtra("SaleName", "张伟"),
                "/crm-rp/app/qp-report/saleUserHistoryReport", "{\"code\":200}");
        assertTrue(TestBackend.await(5000, () -> "此项无数据".equals(ShadowToast.getTextOfLatestToast())));
        Backend.Recorded sent = backend.last("/crm-rp/app/qp-report/saleUserHistoryReport");
        assertEquals("u2001", query(sent, "saleUserId"));
        assertEquals("1", query(sent, "type"));
        assertEquals("张伟的战绩", title(screen));
        assertNull(backend.last(GROUP));
    }
}
