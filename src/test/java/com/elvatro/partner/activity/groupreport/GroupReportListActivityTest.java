/*
 * A Robolectric test opens GroupReportListActivity at the top level (empty GroupId) against a
 * canned two-group report. It checks the first request, the figures formatted from the reply, the
 * switch from day to month statistics, and the three screens a row leads to. Both the controller
 * and the backend are fields, set in the test and closed in tearDown; shows searches the current
 * activity's decor view for an exact text.
 */
package com.elvatro.partner.activity.groupreport;

import static com.elvatro.partner.approval.Sent.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvatro.partner.TestBackend;
import com.elvatro.partner.qpteam.Replies;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The QP war report by group (企拍战报), opened from the home grid by an rpm (GroupId ""). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class GroupReportListActivityTest {
    /**
     * Report path, visible within the package.
     */
    static final String REPORT = "/crm-rp/app/qp-report/saleGroupReport";
    private TestBackend backend;
    private ActivityController<GroupReportListActivity> controller;

    @After
    public void tearDown() {
        // The controller is closed before the backend, once per test.
        controller.close();
        backend.close();
    }

    private boolean shows(String text) {
        return TestBackend.findText(controller.get().getWindow().getDecorView(), text) != null;
    }

    @Test
    public void groupsReportByDayOrMonthAndLeadOn() throws Exception {
        TestBackend.signIn("rpm");
        // Group 11 has groupStatus 0 and groupType 0, and group 12 has 1 and 1; the test shows 11
        // labelled （停用） and opening sub-groups, while 12 opens its members. Figures: 123456 is
        // shown as 12.35万, 0.4512 as 45.12%, and 8800 as 8800.00.
        backend = new TestBackend().reply(REPORT, "{\"code\":200,\"data\":["
                + "{\"groupId\":\"11\",\"groupName\":\"华东一组\",\"groupType\":\"0\",\"groupStatus\":\"0\",\"storeNum\":\"36\","
                + "\"totalMoney\":\"123456\",\"avgPrice\":\"3429.33\",\"notChaseRate\":\"0.4512\",\"newIncreaseStoreCount\":\"3\"},"
                + "{\"groupId\":\"12\",\"groupName\":\"华东二组\",\"groupType\":\"1\",\"groupStatus\":\"1\",\"storeNum\":\"20\","
                + "\"totalMoney\":\"8800\",\"avgPrice\":\"440\",\"notChaseRate\":\"0.3\",\"newIncreaseStoreCount\":\"1\"}]}");
        // The Intent has no component; buildActivity supplies the activity class, and the empty
        // GroupId asks for the top level.
        controller = Robolectric.buildActivity(GroupReportListActivity.class, new Intent().putExtra("GroupId", "")).setup();
        GroupReportListActivity screen = controller.get();
        assertTrue(TestBackend.await(5000, () -> shows("华东二组")));
        Backend.Recorded first = backend.last(REPORT);
        // The empty GroupId is sent as is, with dateType day by default.
        assertEquals("", query(first, "groupId"));
        assertEquals("day", query(first, "dateType"));
        for (String shown : new String[]{"企拍战报", "华东一组（停用）", "成交门店：36", "销售额：12.35万", "客单价：3429.33",
                "非大通占比：45.12%", "新增动销店：3", "销售额：8800.00"}) {
            assertTrue(shown, shows(shown));
        }
        // This screen has no 切换销售助手 entry.
        assertNull(TestBackend.findText(screen.getWindow().getDecorView(), "切换销售助手"));

        // The request sent after tapping 月统计 carries dateType month, and the month view drops the
        // 新增动销店 figure.
        assertEquals("month", query(Replies.sent(backend, REPORT, () -> TestBackend.tap(screen, "月统计")), "dateType"));
        assertFalse(shows("新增动销店：3"));

        // The disabled group opens the same activity one level down, and its name is passed
        // without the （停用） suffix.
        TestBackend.tap(screen, "华东一组（停用）");
        Intent subGroup = shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupReportListActivity.class.getName(), subGroup.getComponent().getClassName());
        assertEquals("11", subGroup.getStringExtra("GroupId"));
        assertEquals("华东一组", subGroup.getStringExtra("GroupName"));
        // Group 12 leads to the member report, UserReportListActivity, instead.
        TestBackend.tap(screen, "华东二组");
        Intent members = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserReportListActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("12", members.getStringExtra("GroupId"));

        // The first 历史战绩 found belongs to group 11's row, so the history screen gets that group's
        // id and name as GroupText.
        TestBackend.tap(screen, "历史战绩");
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecordListActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("11", history.getStringExtra("GroupId"));
        assertEquals("华东一组", history.getStringExtra("GroupText"));
    }
}
