/*
 * Robolectric tests drive the application screen in two modes chosen by its intent. With no extras
 * it is a blank form to fill and submit. With applyId and isCheckStatus 1 it is a read-only record
 * whose only action is updating the address. open signs in, stubs the group, performance-time,
 * bank, branch and submit paths plus any per-test replies, then builds the activity, so every
 * reply exists before the screen's first requests. The submit test trips the validation toasts in
 * the order the form checks them, then checks every field of the sent body.
 */
package com.elvatro.partner.activity.qpapply;

import static com.elvatro.partner.approval.Sent.body;
import static com.elvatro.partner.approval.Sent.first;
import static com.elvatro.partner.approval.Sent.query;
import static com.elvatro.partner.approval.Sent.tapIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A new QP application (新增企拍 in the QP tab's grid, no extras), and a submitted
 * application opened from the submission records (applyId, isCheckStatus 1), where only the
 * address can be updated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class QpApplyActivityTest {
    static final String SUBMIT = "/crm-rp/app/qp-apply/submit";
    static final String AREAS = "/crm-rp/app/qp-location/areas";
    private TestBackend backend;
    private ActivityController<QpApplyActivity> controller;

    @After
    public void tearDown() {
        // The activity is closed before the backend it talks to.
        controller.close();
        backend.close();
    }

    /** Opens the screen with this Intent once the look-ups and these further replies (path, json, ...) are set. */
    private QpApplyActivity open(Intent intent, String... replies) throws Exception {
        TestBackend.signIn("rp");
        backend = new TestBackend()
                .reply("/crm-rp/app/rp-user/groups", "{\"code\":200,\"data\":[{\"groupId\":11,\"groupName\":\"华东一组\"},"
                        + "{\"groupId\":12,\"groupName\":\"华东二组\"}]}")
                .reply("/crm-rp/dictionary/performance-time", "{\"code\":200,\"data\":[{\"code\":\"am\",\"name\":\"上午\"},"
                        + "{\"code\":\"pm\",\"name\":\"下午\"}]}")
                .reply("/crm-rp/app/bank/", "{\"code\":200,\"data\":[{\"code\":\"308\",\"text\":\"招商银行\"},"
                        + "{\"code\":\"102\",\"text\":\"工商银行\"}]}")
                .reply("/crm-rp/app/bank/branch", "{\"code\":200,\"data\":[{\"code\":\"308290003\",\"text\":\"招商银行上海分行\"},"
                        + "{\"code\":\"308290004\",\"text\":\"招商银行闵行支行\"}]}")
                .reply(SUBMIT, "{\"code\":200,\"data\":\"\"}");
        // Read in pairs: each even index is a path and the next is its reply; the record test
        // passes two pairs.
        for (int i = 0; i < replies.length; i += 2) {
            backend.reply(replies[i], replies[i + 1]);
        }
        // Built last so the look-ups sent while the screen starts already have replies.
        controller = Robolectric.buildActivity(QpApplyActivity.class, intent).setup();
        return controller.get();
    }

    private static void type(QpApplyActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(QpApplyActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the first entry of the area selector's list once the reply for that level has come in. */
    private void pickArea(String name, String nextLevel) throws Exception {
        // Looked up afresh on each call in the latest dialog.
        ListView list = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Waits until item 0 is the expected name, so the click cannot land on the previous
        // level's entries.
        assertTrue(TestBackend.await(5000, () -> list.getAdapter().getCount() > 0
                && name.equals(((com.smarttop.library.bean.WheelCode) list.getAdapter().getItem(0)).getName())));
        // The next level's reply is stubbed before the click that requests it; the last call of
        // each walk passes an empty list, after which the field shows the chosen area.
        backend.reply(AREAS, nextLevel);
        list.performItemClick(null, 0, 0);
    }

    /**
     * Two entries per level, the given one first and then code+9 with name+二; areas("31", n)
     * yields codes 31 and 319, so item 0 is always the named one.
     */
    private static String areas(String code, String name) {
        return "{\"code\":200,\"data\":[{\"code\":\"" + code + "\",\"name\":\"" + name + "\"},"
                + "{\"code\":\"" + code + "9\",\"name\":\"" + name + "二\"}]}";
    }

    /** Taps a picker field and the named entry of the list dialog it opens once its reply is in. */
    private static void choose(QpApplyActivity screen, int field, String entry) throws Exception {
        // Waits for the dialog to be showing and to contain the entry, since its list comes from a
        // reply.
        screen.findViewById(field).performClick();
        assertTrue(TestBackend.await(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry) != null));
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
    }

    @Test
    public void aNewQpIsApplied() throws Exception {
        QpApplyActivity screen = open(new Intent());
        // No extras means the new form: its title is 新增企拍 and the update-address button is hidden.
        assertEquals("新增企拍", text(screen, R.id.title));
        assertEquals(View.GONE, screen.findViewById(R.id.updateAddress).getVisibility());
        // An empty form stops at the first check, the team name.
        TestBackend.tap(screen, "提交");
        assertEquals("请输入企拍团队名称", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.qpTeamName, "松江五金企拍");
        type(screen, R.id.qpName, "孙浩");
        type(screen, R.id.mobile, "13811112222");
        type(screen, R.id.address, "松江大道8号");
        type(screen, R.id.selfMentionName, "松江自提点");
        TestBackend.tap(screen, "提交");
        // With the text fields filled, the area check fails next and nothing has been submitted.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(SUBMIT));

        // The top level is stubbed before the area tap; each pickArea stubs the level after it.
        backend.reply(AREAS, areas("31", "上海市"));
        screen.findViewById(R.id.area).performClick();
        pickArea("上海市", areas("3101", "上海市辖区"));
        pickArea("上海市辖区", areas("310117", "松江区"));
        pickArea("松江区", "{\"code\":200,\"data\":[]}");
        assertTrue(TestBackend.await(5000, () -> text(screen, R.id.area).contains("松江区")));
        TestBackend.tap(screen, "提交");
        assertEquals("请选择分组", ShadowToast.getTextOfLatestToast());

        choose(screen, R.id.group, "华东二组");
        assertEquals("华东二组", text(screen, R.id.group));
        choose(screen, R.id.performanceTime, "下午");
        assertEquals("下午", text(screen, R.id.performanceTime));
        // The typed text goes to the bank search as bankName, and the picked bank's code feeds the
        // branch lookup.
        type(screen, R.id.bankName, "招商");
        choose(screen, R.id.searchBank, "招商银行");
        assertEquals("招商", query(backend.last("/crm-rp/app/bank/"), "bankName"));
        // Branch picking is refused until the branch's city area is chosen.
        screen.findViewById(R.id.branchBank).performClick();
        assertEquals("请先选择开户行所在城市", ShadowToast.getTextOfLatestToast());
        backend.reply(AREAS, areas("31", "上海市"));
        screen.findViewById(R.id.branchBankArea).performClick();
        pickArea("上海市", areas("3101", "上海市辖区"));
        pickArea("上海市辖区", "{\"code\":200,\"data\":[]}");
        assertTrue(TestBackend.await(5000, () -> text(screen, R.id.branchBankArea).contains("上海市辖区")));
        choose(screen, R.id.branchBank, "招商银行闵行支行");
        // The branch lookup carries the bank code 308 and 3101, the city picked in the second area
        // walk.
        assertEquals("308", query(backend.last("/crm-rp/app/bank/branch"), "bankNumber"));
        assertEquals("3101", query(backend.last("/crm-rp/app/bank/branch"), "cityCode"));
        type(screen, R.id.cardNumber, "6225880000000000");
        type(screen, R.id.payee, "孙浩");

        TestBackend.tap(screen, "提交");
        // Area codes map by level: 31 becomes provinceCode, 3101 regionCode and 310117 cityCode;
        // group and time go as their codes, 12 and pm, not the shown names.
        JsonObject sent = body(backend.awaitRequest(5000, SUBMIT));
        assertEquals("松江五金企拍", sent.get("qpTeamName").getAsString());
        assertEquals("孙浩", sent.get("qpName").getAsString());
        assertEquals("13811112222", sent.get("mobile").getAsString());
        assertEquals("31", sent.get("provinceCode").getAsString());
        assertEquals("3101", sent.get("regionCode").getAsString());
        assertEquals("310117", sent.get("cityCode").getAsString());
        assertEquals("松江大道8号", sent.get("address").getAsString());
        assertEquals("12", sent.get("groupId").getAsString());
        assertEquals("松江自提点", sent.get("selfMentionName").getAsString());
        assertEquals("pm", sent.get("selfMentionPerformanceTime").getAsString());
        assertEquals("308", sent.get("bankCode").getAsString());
        assertEquals("3101", sent.get("branchBankCityCode").getAsString());
        assertEquals("308290004", sent.get("branchBankCode").getAsString());
        assertEquals("6225880000000000", sent.get("cardNumber").getAsString());
        // Success finishes the screen and toasts 添加成功.
        assertTrue(TestBackend.await(5000, screen::isFinishing));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubmittedApplicationIsShownAndOnlyItsAddressUpdated() throws Exception {
        // The record reply is keyed by the applyId in its path, 55.
        QpApplyActivity record = open(new Intent().putExtra("applyId", "55").putExtra("isCheckStatus", 1),
                "/crm-rp/app/qp-apply/55", "{\"code\":200,\"data\":{\"applyId\":\"55\",\"qpTeamName\":\"松江五金企拍\","
                        + "\"qpName\":\"孙浩\",\"mobile\":\"13811112222\",\"qpTypeName\":\"个人企拍\",\"provinceName\":\"上海市\","
                        + "\"regionName\":\"上海市辖区\",\"cityName\":\"松江区\",\"address\":\"松江大道8号\",\"groupName\":\"华东二组\","
                        + "\"bankText\":\"招商银行\",\"status\":\"-1\",\"rejectReason\":\"地址不详\"}}",
                "/crm-rp/app/qp-apply/update-address", "{\"code\":200,\"data\":\"ok\"}");
        assertTrue(TestBackend.await(5000, () -> "松江五金企拍".equals(text(record, R.id.qpTeamName))));
        assertEquals("企拍申请详情", text(record, R.id.title));
        // Record mode joins province, region and city names with no separator and prefixes the
        // reject reason.
        assertEquals("上海市上海市辖区松江区", text(record, R.id.area));
        assertEquals("华东二组", text(record, R.id.group));
        assertEquals("驳回原因：地址不详", text(record, R.id.rejectReason));
        // Fields are disabled and submit is hidden, so only the address can change.
        assertFalse(record.findViewById(R.id.qpTeamName).isEnabled());
        assertEquals(View.GONE, record.findViewById(R.id.submit).getVisibility());

        // An empty address is refused before any request is sent.
        type(record, R.id.address, "");
        TestBackend.tap(record, "更新地址");
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("/crm-rp/app/qp-apply/update-address"));

        type(record, R.id.address, "松江大道18号");
        TestBackend.tap(record, "更新地址");
        JsonObject sent = body(backend.awaitRequest(5000, "/crm-rp/app/qp-apply/update-address"));
        // applyId is sent as the number 55 though the extra was the string "55".
        assertEquals(55, sent.get("applyId").getAsInt());
        assertEquals("松江大道18号", sent.get("address").getAsString());
        assertTrue(TestBackend.await(5000, () -> "已提交更新".equals(ShadowToast.getTextOfLatestToast())));
    }
}
