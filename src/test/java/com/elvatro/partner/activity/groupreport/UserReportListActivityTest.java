/*
 * Drives the member report screen against a stubbed backend. Each test signs in with a role, stubs
 * one report reply of two members, opens the screen for group 11 and waits until the second
 * member's name is drawn. The first test reads the query the screen sent, the formatted figures
 * and the row badges, then switches to the monthly view and opens a member's history. The second
 * signs in as rpm, taps the switch button and checks what is stored and what is launched. open
 * must run in every test, because tearDown closes what it creates.
 */
package com.elvatro.partner.activity.groupreport;

import static com.elvatro.partner.approval.Sent.body;
import static com.elvatro.partner.approval.Sent.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.qpteam.Replies;
import com.elvatro.partner.activity.rpm_home.ManageHomeActivity;
import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.MyTool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The QP war report by member (the home grid for a non-rpm, GroupId = the user's first
 * group), and an rpm viewing the app as one of the members (切换销售助手).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class UserReportListActivityTest {
    /**
     * Path of the report request. Both tests stub it, and the first reads its query string back.
     */
    static final String REPORT = "/crm-rp/app/qp-report/saleUserReport";
    private TestBackend backend;
    private ActivityController<UserReportListActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private UserReportListActivity open(String mainRole) throws Exception {
        TestBackend.signIn(mainRole);
        // The rows differ on purpose. The first is mainRoleCode rp with a total over ten thousand,
        // and the second is rps with a smaller total. One reply therefore covers both badge states
        // and both money formats.
        backend = new TestBackend().reply(REPORT, "{\"code\":200,\"data\":["
                + "{\"salesId\":\"u2001\",\"salesName\":\"张伟\",\"mainRoleCode\":\"rp\",\"userTag\":\"2\",\"storeNum\":\"12\","
                + "\"totalMoney\":\"56000\",\"avgPrice\":\"4666.67\",\"notChaseRate\":\"0.5\",\"newIncreaseStoreCount\":\"2\"},"
                + "{\"salesId\":\"u2002\",\"salesName\":\"李娜\",\"mainRoleCode\":\"rps\",\"userTag\":\"1\",\"storeNum\":\"8\","
                + "\"totalMoney\":\"9000\",\"avgPrice\":\"1125\",\"notChaseRate\":\"0.25\",\"newIncreaseStoreCount\":\"0\"}]}");
        controller = Robolectric.buildActivity(UserReportListActivity.class, new Intent().putExtra("GroupId", "11")).setup();
        UserReportListActivity screen = controller.get();
        // Waiting for the second name means the list is bound before any assertion runs.
        // assertTrue fails if the name is not drawn within five seconds.
        assertTrue(TestBackend.await(5000, () -> shows("李娜")));
        return screen;
    }

    private boolean shows(String text) {
        return TestBackend.findText(controller.get().getWindow().getDecorView(), text) != null;
    }

    @Test
    public void membersReportByDayOrMonth() throws Exception {
        UserReportListActivity screen = open("rp");
        assertEquals("11", query(backend.last(REPORT), "groupId"));
        assertEquals("day", query(backend.last(REPORT), "dateType"));
        // Worked figures: totalMoney 56000 shows as 5.60万 (56000 / 10000, two decimals). 9000
        // stays below ten thousand and shows as 9000.00. notChaseRate 0.5 becomes 50.00%.
        for (String shown : new String[]{"张伟", "成交门店：12", "销售额：5.60万", "客单价：4666.67", "非大通占比：50.00%",
                "新增动销店：2", "销售额：9000.00"}) {
            assertTrue(shown, shows(shown));
        }
        // Two getParent steps climb from the name text to the row that holds the qpType badge. The
        // badge shows for the rp member and is gone for the rps one.
        View qpRow = (View) TestBackend.findText(screen.getWindow().getDecorView(), "张伟").getParent().getParent();
        assertEquals(View.VISIBLE, qpRow.findViewById(R.id.qpType).getVisibility());
        View rpsRow = (View) TestBackend.findText(screen.getWindow().getDecorView(), "李娜").getParent().getParent();
        assertEquals(View.GONE, rpsRow.findViewById(R.id.qpType).getVisibility());
        // A plain rp gets no switch button; in this class only the rpm test finds it.
        assertNull(TestBackend.findText(screen.getWindow().getDecorView(), "切换销售助手"));

        // Replies.sent returns the report request caused by tapping 月统计, which must carry dateType
        // month. The new-store line shown in the daily view is then gone.
        assertEquals("month", query(Replies.sent(backend, REPORT, () -> TestBackend.tap(screen, "月统计")), "dateType"));
        assertFalse(shows("新增动销店：2"));

        TestBackend.tap(screen, "历史战绩");
        // The history button opens RecordListActivity for 张伟, passing his id and name as extras.
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecordListActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("u2001", history.getStringExtra("SaleUserId"));
        assertEquals("张伟", history.getStringExtra("SaleName"));
    }

    @Test
    public void anRpmSwitchesToAMember() throws Exception {
        UserReportListActivity screen = open("rpm");
        // The reply names u2002 with role rps, while the request targets u2001. This lets the
        // assertions tell the reply's user apart from the target.
        backend.reply("/crm-rp/app/rp-user/identity/switch", "{\"code\":200,\"data\":{\"userId\":\"u2002\","
                + "\"nickname\":\"李娜\",\"mobile\":\"13912345678\",\"roles\":[\"rps\"],\"groupId\":[12]}}");
        TestBackend.tap(screen, "切换销售助手");
        assertEquals("u2001", body(backend.awaitRequest(5000, "/crm-rp/app/rp-user/identity/switch"))
                .get("targetUserId").getAsString());
        assertTrue(TestBackend.await(5000, screen::isFinishing));
        // The stored User is the one from the reply (u2002), not the target. Its token tok-demo is
        // not in the reply, so it is the token held before the switch.
        User saved = (User) MyTool.read(screen, "User");
        assertEquals("u2002", saved.getUserId());
        assertEquals("tok-demo", saved.getAccess_token());
        // After saving, the screen finishes and starts ManageHomeActivity.
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(ManageHomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
