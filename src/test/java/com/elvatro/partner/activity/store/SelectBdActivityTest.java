/*
 * Checks the salesperson picker. It loads the assignable users and refuses to assign until one is
 * ticked. It then posts the chosen user id with the store ids it was opened with, closing with
 * RESULT_OK on success but staying open on a refused reply. open() registers both replies before
 * launching, so the assign reply decides each test's outcome; the controller and backend it
 * creates are closed in tearDown.
 */
package com.elvatro.partner.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

/** 指派给 lists the salespeople and assigns the picked stores to the one chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SelectBdActivityTest {
    private static final String USERS = "/crm-rp/app/rp-user/assignor-list";
    private static final String ASSIGN = "/crm-rp/app/store/assign/sale";
    private TestBackend backend;
    private ActivityController<SelectBdActivity> controller;
    private SelectBdActivity select;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /**
     * Only the assign reply differs between tests; the launch waits for the second listed user, so
     * rows exist before any tap.
     */
    private void open(String assignReply) throws Exception {
        TestBackend.signIn("rp");
        backend = new TestBackend()
                .reply(USERS, "{\"code\":200,\"data\":[{\"userId\":\"u2001\",\"username\":\"张伟\"},"
                        + "{\"userId\":\"u2002\",\"username\":\"李娜\"}]}")
                .reply(ASSIGN, assignReply);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBdActivity.class)
                .putExtra("selectlist", new int[] {501, 502});
        controller = Robolectric.buildActivity(SelectBdActivity.class, intent).setup();
        select = controller.get();
        assertTrue(TestBackend.await(10000,
                () -> TestBackend.findText(select.getWindow().getDecorView(), "李娜") != null));
    }

    @Test
    public void assignsTheStoresToTheChosenSalesperson() throws Exception {
        open("{\"code\":200,\"data\":\"ok\"}");
        // The list request must carry userId=u1001, and before any row is ticked the confirm
        // button only raises a toast, so backend.last(ASSIGN) is still null.
        assertTrue(backend.last(USERS).query.contains("userId=u1001"));
        TestBackend.tap(select, "确定");
        assertEquals("请选择要指派的业务员", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(ASSIGN));

        // Ticks the second user's checkbox; the posted saleUserId must then be that row's userId,
        // u2002, and storeIds[1] must be 502.
        Rows.row(select.findViewById(R.id.recyclerview), "李娜").findViewById(R.id.cb_item_bd).performClick();
        TestBackend.tap(select, "确定");
        JsonObject body = Rows.body(backend.awaitRequest(10000, ASSIGN));
        assertEquals("u2002", body.get("saleUserId").getAsString());
        assertEquals(502, body.getAsJsonArray("storeIds").get(1).getAsInt());
        // Finishing is awaited because it follows the asynchronous assign reply.
        assertTrue(TestBackend.await(5000, select::isFinishing));
        assertEquals("分配成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }

    @Test
    public void aRefusedAssignmentKeepsTheScreen() throws Exception {
        // A code 500 reply: its message is expected as the toast text, and the screen must not
        // finish.
        open("{\"code\":500,\"message\":\"门店已被指派\"}");
        Rows.row(select.findViewById(R.id.recyclerview), "张伟").findViewById(R.id.cb_item_bd).performClick();
        TestBackend.tap(select, "确定");
        assertTrue(TestBackend.await(10000, () -> "门店已被指派".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(select.isFinishing());
    }
}
