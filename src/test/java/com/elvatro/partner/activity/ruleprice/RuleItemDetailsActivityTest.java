/*
 * Opens the rule-goods detail screen for application 702 with an isCheck flag, backed by stubbed
 * main-role and detail replies. The tests check which review controls appear for each role, status
 * and flag. They also check what the approve and reject dialogs post to the approve endpoint, and
 * that rule store and shielded store rows start the store detail screen. open() builds the backend
 * and controller that tearDown closes. reopen() closes the current pair first, because each open()
 * replaces both fields.
 */
package com.elvatro.partner.activity.ruleprice;

import static com.elvatro.partner.approval.Sent.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

/** A rule-goods application with its rule store and shielded stores, approved or rejected. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RuleItemDetailsActivityTest {
    /**
     * Approval and rejection both post here, and only the body's type field tells them apart: 1
     * approves and 0 rejects.
     */
    private static final String APPROVE = "/crm-rp/app/rule-goods/apply/approve";
    private TestBackend backend;
    private ActivityController<RuleItemDetailsActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /**
     * Only status varies between replies. Each reply has one rule store, s501, and two shielded
     * stores, s601 at distance 1.2 and s602 at distance 3.5, in that order.
     */
    private static String detail(String status) {
        return "{\"code\":200,\"data\":{\"status\":\"" + status + "\",\"brandName\":\"公牛\",\"byRuleStoreQuantity\":\"2\","
                + "\"applyNickName\":\"王小明\",\"handlerQpNickname\":\"企拍一号\",\"telephone\":\"13600000000\","
                + "\"area\":\"浦东\",\"createAt\":\"2024-05-12 10:20:00\",\"passTime\":\"2024-05-13 10:00:00\","
                + "\"reviewerVoS\":[{\"reviewer\":\"李经理\",\"roleName\":\"企拍管理\",\"reviewerPhone\":\"13700000000\","
                + "\"remark\":\"同意\",\"url\":\"\"}],"
                + "\"ruleStore\":{\"storeId\":\"s501\",\"storeName\":\"浦东五金店\",\"phone\":\"13911112222\","
                + "\"consignee\":\"赵强\",\"address\":\"浦东大道100号\",\"nature\":\"1\",\"enabled\":\"1\"},"
                + "\"byRuleStores\":[{\"storeId\":\"s601\",\"storeName\":\"张江电料行\",\"phone\":\"13922223333\","
                + "\"consignee\":\"孙丽\",\"address\":\"张江路1号\",\"nature\":\"2\",\"enabled\":\"0\",\"distance\":\"1.2\"},"
                + "{\"storeId\":\"s602\",\"storeName\":\"川沙五金\",\"phone\":\"13933334444\",\"consignee\":\"周杰\","
                + "\"address\":\"川沙路2号\",\"nature\":\"4\",\"enabled\":\"1\",\"distance\":\"3.5\"}]}}";
    }

    /** The list row's Intent: applyId and whether the list reviews (isCheck). */
    private RuleItemDetailsActivity open(String mainRole, String status, boolean isCheck) throws Exception {
        // The session and the main-role reply carry the same role, so the screen sees one role
        // whichever source it reads.
        TestBackend.signIn(mainRole);
        backend = new TestBackend()
                .reply("/crm-rp/user/main-role/tok-demo", "{\"code\":200,\"data\":\"" + mainRole + "\"}")
                .reply("/crm-rp/app/rule-goods/apply/702/detail", detail(status));
        // The applyId extra must match the 702 in the stubbed detail path, or the detail request
        // goes unanswered and the wait below times out.
        controller = Robolectric.buildActivity(RuleItemDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RuleItemDetailsActivity.class).putExtra("applyId", "702").putExtra("isCheck", isCheck)).setup();
        RuleItemDetailsActivity screen = controller.get();
        // The last shielded store's name is the final row of the reply, so finding it means the
        // detail has been rendered.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "川沙五金") != null));
        return screen;
    }

    /**
     * Without closing here, the previous activity and backend would stay open, since tearDown only
     * sees the pair that open() assigns last.
     */
    private void reopen(String mainRole, String status, boolean isCheck) throws Exception {
        controller.close();
        backend.close();
        open(mainRole, status, isCheck);
    }

    @Test
    public void managerApprovesTheApplication() throws Exception {
        RuleItemDetailsActivity screen = open("rpm", "1", true);
        // This reply is registered only after the screen is up, because the approve request is
        // sent only when a dialog is confirmed.
        backend.reply(APPROVE, "{\"code\":200,\"message\":\"\"}");
        assertEquals("品牌：公牛", ((TextView) screen.findViewById(R.id.m_sale_brand_name)).getText().toString());
        assertEquals("企拍名称：企拍一号", ((TextView) screen.findViewById(R.id.qpName)).getText().toString());
        // rpm with status 1 and isCheck true is the case in which the qpResult block is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qpResult).getVisibility());
        // The first shielded store's distance of 1.2 is shown with a label prefix and a km suffix.
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "距离规则门店1.2km"));

        TestBackend.tap(screen, "通过");
        Dialog remark = ShadowDialog.getLatestDialog();
        assertEquals("可选填备注", ((TextView) remark.findViewById(R.id.title)).getText().toString());
        // The remark is optional, so confirming with an empty text field still sends the request.
        remark.findViewById(R.id.confirm).performClick();

        JsonObject sent = body(backend.awaitRequest(5000, APPROVE));
        assertEquals("1", sent.get("type").getAsString());
        assertEquals("702", sent.get("applyId").getAsString());
        // On a code 200 reply the screen closes itself and shows the success toast checked next.
        assertTrue(TestBackend.await(5000, screen::isFinishing));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rejectionNeedsAReason() throws Exception {
        RuleItemDetailsActivity screen = open("rpm", "1", true);
        // A code 500 reply with a message lets the test check that the server's message is shown
        // and the screen stays open.
        backend.reply(APPROVE, "{\"code\":500,\"message\":\"规则已失效\"}");

        TestBackend.tap(screen, "驳回");
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("审核未通过原因", ((TextView) reason.findViewById(R.id.title)).getText().toString());
        // An empty reason is refused on the client side. A toast appears and no request is sent,
        // which is why last() below is null.
        reason.findViewById(R.id.confirm).performClick();
        assertEquals("驳回原因不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(APPROVE));

        ((EditText) reason.findViewById(R.id.editText)).setText("价格不合理");
        reason.findViewById(R.id.confirm).performClick();
        JsonObject sent = body(backend.awaitRequest(5000, APPROVE));
        // The reason typed into the same dialog is sent as rejectReason together with type 0.
        assertEquals("0", sent.get("type").getAsString());
        assertEquals("价格不合理", sent.get("rejectReason").getAsString());
        assertTrue(TestBackend.await(5000, () -> "规则已失效".equals(ShadowToast.getTextOfLatestToast())));
        // On a failed reply the screen stays open so the reviewer can try again.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void storesOpenTheirDetail() throws Exception {
        RuleItemDetailsActivity screen = open("rpm", "1", true);

        TestBackend.tap(screen, "浦东五金店");
        Intent rule = shadowOf(screen).getNextStartedActivity();
        // Both the rule store and a shielded store open the store detail screen, and each passes
        // its own storeId as the SalerData extra.
        assertEquals(StoreDetailActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("s501", rule.getStringExtra("SalerData"));
        TestBackend.tap(screen, "川沙五金");
        assertEquals("s602", shadowOf(screen).getNextStartedActivity().getStringExtra("SalerData"));
    }

    @Test
    public void statusRoleAndListDecideTheReviewButtons() throws Exception {
        RuleItemDetailsActivity screen = open("rp", "0", true);
        // The rp role with status 0 gets the review buttons, while qpName stays hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.checkLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.qpName).getVisibility());

        reopen("rp", "1", true);
        assertEquals(View.GONE, controller.get().findViewById(R.id.checkLayout).getVisibility());
        // With status 1 the rp role no longer reviews, and a tip names the role now awaited
        // instead.
        assertEquals("待企拍管理审核", ((TextView) controller.get().findViewById(R.id.statusTip)).getText().toString());

        reopen("rpm", "1", false);
        // With isCheck false the review buttons stay hidden even for rpm with status 1, so the
        // list's flag can override the role.
        assertEquals(View.GONE, controller.get().findViewById(R.id.checkLayout).getVisibility());

        reopen("rpm", "2", true);
        screen = controller.get();
        assertEquals(View.GONE, screen.findViewById(R.id.checkLayout).getVisibility());
        // Status 2 shows the revoked icon and its label, and no review buttons.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ic_status).getVisibility());
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "已撤销"));
    }
}
