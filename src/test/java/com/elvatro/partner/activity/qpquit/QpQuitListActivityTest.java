/*
 * Checks the quit-application record list. On start the screen requests page 0 of the list
 * endpoint and renders each row's nickname, creation time, address and type name. Each status tab
 * resends the request with its own quitStatus value, and tapping a row opens QpQuitActivity with
 * that row's quitId. Unlike the submission list, filters travel as query parameters, so the
 * recorded request is read through query instead of a JSON body.
 */
package com.elvatro.partner.activity.qpquit;

import static com.elvatro.partner.approval.Sent.query;
import static org.junit.Assert.assertEquals;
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

/** The quit-application records (离职申请记录 in the QP tab's grid), filtered by status; a row opens the application. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class QpQuitListActivityTest {
    /**
     * List endpoint; the reply and every recorded-request lookup use it.
     */
    static final String LIST = "/crm-rp/app/quit-apply/list";
    private TestBackend backend;
    private ActivityController<QpQuitListActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private Backend.Recorded sent(Runnable action) throws Exception {
        // Returns the recorded list request caused by the action, for reading its query
        // parameters.
        return Replies.sent(backend, LIST, action);
    }

    @Test
    public void recordsAreFilteredByStatusAndOpened() throws Exception {
        TestBackend.signIn("rp");
        // Two rows: a pending handover (status 10, type 2) and a rejected outright quit (status
        // -20, type 1), so both type names must render.
        backend = new TestBackend().reply(LIST, "{\"code\":200,\"data\":{\"content\":["
                + "{\"quitId\":77,\"qpCompanyName\":\"闵行工具企拍\",\"quitQpNickname\":\"李娜\",\"createdAt\":\"2024-06-01 10:00:00\","
                + "\"mobile\":\"13912345678\",\"address\":\"沪闵路200号\",\"quitStatus\":10,\"quitStatusName\":\"待审核\","
                + "\"quitType\":2,\"quitTypeName\":\"交接\"},"
                + "{\"quitId\":78,\"qpCompanyName\":\"浦东五金企拍\",\"quitQpNickname\":\"张伟\",\"createdAt\":\"2024-05-20 09:00:00\","
                + "\"mobile\":\"13911110000\",\"address\":\"张杨路100号\",\"quitStatus\":-20,\"quitStatusName\":\"已驳回\","
                + "\"quitType\":1,\"quitTypeName\":\"退出\"}]}}");
        controller = Robolectric.buildActivity(QpQuitListActivity.class).setup();
        QpQuitListActivity screen = controller.get();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "浦东五金企拍") != null));
        // The first load asks for page 0, passed as a query parameter.
        assertEquals("0", query(backend.last(LIST), "page"));
        for (String shown : new String[]{"李娜", "2024-06-01 10:00:00", "沪闵路200号", "交接", "退出"}) {
            // The shown text doubles as the assertion message, so a failure names the missing
            // value.
            assertTrue(shown, TestBackend.findText(screen.getWindow().getDecorView(), shown) != null);
        }

        // The tabs and their codes are parallel arrays: 待审核 10, 已通过 99, 已撤销 -10, 已驳回 -20, and 全部
        // an empty string.
        String[] tabs = {"待审核", "已通过", "已撤销", "已驳回", "全部"};
        String[] codes = {"10", "99", "-10", "-20", ""};
        for (int i = 0; i < tabs.length; i++) {
            // Copied to a local because the lambda below may only capture an effectively final
            // variable.
            String tab = tabs[i];
            // The tab label is the failure message, so a wrong code names the tab that sent it.
            assertEquals(tab, codes[i], query(sent(() -> TestBackend.tap(screen, tab)), "quitStatus"));
        }

        TestBackend.tap(screen, "闵行工具企拍");
        Intent record = shadowOf(screen).getNextStartedActivity();
        assertEquals(QpQuitActivity.class.getName(), record.getComponent().getClassName());
        // quitId travels as an int extra; the default 0 would show it was missing.
        assertEquals(77, record.getIntExtra("quitId", 0));
    }
}
