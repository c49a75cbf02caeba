/*
 * Opens the managed-rule detail screen with stubbed details and cancel replies, checks that the
 * detail request carries the Intent's ids, and exercises revoking the rule for the shielded store.
 * open(canCancel) passes applyId, byRuleStoreId and the canCancel flag, then waits until the
 * shielded store's name is rendered. Each test therefore starts with the details loaded. With the
 * flag true the revoke button shows and the cancel time is hidden; with it false the cancel time
 * shows instead.
 */
package com.elvatro.partner.activity.ruleprice;

import static com.elvatro.partner.approval.Sent.body;
import static com.elvatro.partner.approval.Sent.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.store.StoreDetailActivity;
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
import org.robolectric.shadows.ShadowToast;

/** A managed rule with its rule store and shielded store; ending it for that store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ManageRuleItemDetailsActivityTest {
    private static final String DETAILS = "/crm-rp/app/rule-goods/manager/store/details";
    private static final String CANCEL = "/crm-rp/app/rule-goods/manager/store/cancel";
    private TestBackend backend;
    private ActivityController<ManageRuleItemDetailsActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /** The list row's Intent: applyId, byRuleStoreId and canCancel (the 生效中 tab). */
    private ManageRuleItemDetailsActivity open(boolean canCancel) throws Exception {
        TestBackend.signIn("rpm");
        // The details reply always includes a cancel time, yet open(true) hides it, so its
        // visibility follows the Intent flag rather than the field. The cancel reply's data is an
        // empty string.
        backend = new TestBackend().reply(CANCEL, "{\"code\":200,\"data\":\"\"}").reply(DETAILS, "{\"code\":200,\"data\":{"
                + "\"brandName\":\"正泰\",\"applyNickName\":\"王小明\",\"handlerQpNickname\":\"企拍二号\","
                + "\"telephone\":\"13600000000\",\"area\":\"闵行\",\"createAt\":\"2024-05-12 10:20:00\","
                + "\"passTime\":\"2024-05-14 10:00:00\",\"cancelTime\":\"2024-05-21 10:00:00\","
                + "\"ruleStore\":{\"storeId\":\"s502\",\"storeName\":\"闵行电料行\",\"phone\":\"13922223333\","
                + "\"consignee\":\"钱伟\",\"address\":\"闵行路1号\",\"nature\":\"2\"},"
                + "\"byRuleStore\":{\"storeId\":\"s602\",\"storeName\":\"川沙五金\",\"phone\":\"13933334444\","
                + "\"consignee\":\"周杰\",\"address\":\"川沙路2号\",\"nature\":\"4\"}}}");
        controller = Robolectric.buildActivity(ManageRuleItemDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ManageRuleItemDetailsActivity.class).putExtra("applyId", "702").putExtra("byRuleStoreId", "602")
                .putExtra("canCancel", canCancel)).setup();
        ManageRuleItemDetailsActivity screen = controller.get();
        // The shielded store's name appears only after the details reply has been rendered, so
        // this wait marks the load as complete.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "川沙五金") != null));
        return screen;
    }

    @Test
    public void ruleIsEndedForTheShieldedStore() throws Exception {
        ManageRuleItemDetailsActivity screen = open(true);
        // Both query ids come from the Intent extras, not from the reply.
        assertEquals("702", query(backend.last(DETAILS), "applyId"));
        assertEquals("602", query(backend.last(DETAILS), "byRuleStoreId"));
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "规则门店"));
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "屏蔽门店"));
        assertEquals(View.GONE, screen.findViewById(R.id.cancelTime).getVisibility());

        // Revoking first opens a confirmation dialog, whose title is checked before its confirm
        // button is pressed.
        TestBackend.tap(screen, "撤销");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认撤销本条规则？", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.confirm).performClick();

        // The cancel body carries the same two ids that the Intent supplied.
        JsonObject sent = body(backend.awaitRequest(5000, CANCEL));
        assertEquals("702", sent.get("applyId").getAsString());
        assertEquals("602", sent.get("byRuleStoreId").getAsString());
        assertTrue(TestBackend.await(5000, () -> "撤销成功".equals(ShadowToast.getTextOfLatestToast())));
        // After a successful revoke the button is hidden, so the screen no longer offers it.
        assertEquals(View.GONE, screen.findViewById(R.id.cancelBtn).getVisibility());

        // Tapping the shielded store opens its detail screen with "s602" under SalerData. That id
        // comes from the reply, not from the Intent's "602".
        TestBackend.tap(screen, "川沙五金");
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("s602", store.getStringExtra("SalerData"));
    }

    @Test
    public void aRevokedRuleShowsWhenItEnded() throws Exception {
        ManageRuleItemDetailsActivity screen = open(false);

        assertEquals(View.GONE, screen.findViewById(R.id.cancelBtn).getVisibility());
        // The cancel time from the reply is shown with a label prefix.
        assertEquals("撤销时间：2024-05-21 10:00:00", ((TextView) screen.findViewById(R.id.cancelTime)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cancelTime).getVisibility());
        // No view with the revoke text is present when the flag is false.
        assertNull(TestBackend.findText(screen.getWindow().getDecorView(), "撤销"));
    }
}
