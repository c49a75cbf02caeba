/*
 * Exercises the QP quit form in two modes. A new application has no quitId extra and is filled in
 * and submitted; an existing one is loaded by quitId and shown locked, with controls that depend
 * on its status. open signs in, answers the quit-reason dictionary and the submit endpoint, adds
 * any extra path/reply pairs and only then builds the activity. fillForm works through the form in
 * the order the screen demands: the quitting QP first, because the region picker refuses to open
 * without it and sends that QP's groupId, then towns, reason, date and quit type.
 */
package com.elvatro.partner.activity.qpquit;

import static com.elvatro.partner.approval.Sent.body;
import static com.elvatro.partner.approval.Sent.first;
import static com.elvatro.partner.approval.Sent.tapIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.qplist.QpListActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * A QP quit application (企拍离职 in the QP tab's grid), and a quit application opened
 * from the records (quitId), revoked while pending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class QpQuitActivityTest {
    /**
     * Submit endpoint; tests that expect a blocked submission assert that nothing was recorded on
     * it.
     */
    static final String SUBMIT = "/crm-rp/app/quit-apply/new/submit";
    /**
     * Area endpoint behind every level of the region picker; each level's reply is replaced just
     * before the tap that requests it.
     */
    static final String AREAS = "/crm-rp/app/qp-location/areas";
    private TestBackend backend;
    private ActivityController<QpQuitActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private QpQuitActivity open(Intent intent, String... replies) throws Exception {
        TestBackend.signIn("rp");
        // Both default replies are registered before the activity is built, so a new form's reason
        // list and the final submit find answers.
        backend = new TestBackend()
                .reply("/crm-rp/dictionary/quit-reason", "{\"code\":200,\"data\":[{\"code\":\"10\",\"text\":\"经营原因\","
                        + "\"child\":[{\"code\":\"1001\",\"text\":\"业绩不达标\"},{\"code\":\"1002\",\"text\":\"资金不足\"}]},"
                        + "{\"code\":\"20\",\"text\":\"个人原因\",\"child\":[{\"code\":\"2001\",\"text\":\"转行\"}]}]}")
                .reply(SUBMIT, "{\"code\":200,\"data\":\"\"}");
        // Extra replies come in path, body pairs, so the varargs must hold an even number of
        // entries.
        for (int i = 0; i < replies.length; i += 2) {
            backend.reply(replies[i], replies[i + 1]);
        }
        controller = Robolectric.buildActivity(QpQuitActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(QpQuitActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View dialogRoot() {
        // Always the most recently shown dialog, so each helper must act on the dialog that was
        // just opened.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Picks a QP in the QP list the field opens (filterResigned), as that list hands it back. */
    private static Intent pickQp(QpQuitActivity screen, int field, String qpUserId, String name, String groupId) {
        // Clicking the field must start QpListActivity for a result with filterResigned set. The
        // result is faked with the qpUserId, qpName and groupId extras the list returns, and the
        // launch intent is handed back so callers can check other extras.
        screen.findViewById(field).performClick();
        Intent list = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(QpListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBooleanExtra("filterResigned", false));
        shadowOf(screen).receiveResult(list, Activity.RESULT_OK, new Intent()
                .putExtra("qpUserId", qpUserId).putExtra("qpName", name).putExtra("groupId", groupId));
        return list;
    }

    /** Taps an area of the quit-region picker once it is listed, with the reply for the next level set. */
    private void pickArea(String name, String nextLevel) throws Exception {
        // Each level loads by request, so the test waits up to 5000 ms for the name to be listed.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(dialogRoot(), name) != null));
        // The reply for the next level is set before the tap, because the tap is what sends the
        // next area request.
        backend.reply(AREAS, nextLevel);
        tapIn(dialogRoot(), name);
    }

    private static String areas(String code, String name) {
        // Builds a two-entry level: the given code and name, plus a sibling whose code has 9
        // appended and whose name has 二 appended. For example, ("310112001", "莘庄镇") yields codes
        // 310112001 and 3101120019.
        return "{\"code\":200,\"data\":[{\"code\":\"" + code + "\",\"name\":\"" + name + "\"},"
                + "{\"code\":\"" + code + "9\",\"name\":\"" + name + "二\"}]}";
    }

    private static void confirmSubmit(QpQuitActivity screen) {
        // Validation happens only after the confirmation dialog is accepted, which is why the
        // empty-form test reads its toast after calling this.
        TestBackend.tap(screen, "提交");
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认信息提交完整并提交吗", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so work posted by the positive button, such as toasts or the
        // request, runs before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The quitting QP, its towns, the reason, the date and the quit type (退出 or 交接). */
    private void fillForm(QpQuitActivity screen, int quitType) throws Exception {
        // Picks QP 2002 with groupId 12; that group must appear in the area requests that follow.
        pickQp(screen, R.id.qpQuit, "2002", "闵行工具企拍", "12");
        assertEquals("闵行工具企拍", text(screen, R.id.qpQuit));

        // The first level must be answered before the picker opens, because opening it requests
        // that level.
        backend.reply(AREAS, areas("31", "上海市"));
        screen.findViewById(R.id.qpLocation).performClick();
        pickArea("上海市", areas("3101", "上海市辖区"));
        pickArea("上海市辖区", areas("310112", "闵行区"));
        pickArea("闵行区", areas("310112001", "莘庄镇"));
        // At the town level taps select towns rather than descend, and the empty reply covers any
        // further area request. Both towns end up selected and are joined with 、 in the field.
        pickArea("莘庄镇", "{\"code\":200,\"data\":[]}");
        tapIn(dialogRoot(), "莘庄镇二");
        tapIn(dialogRoot(), "确定");
        assertEquals("莘庄镇、莘庄镇二", text(screen, R.id.qpLocation));
        // The area request carried groupId 12 from the picked QP, which is why the QP has to be
        // chosen first.
        assertEquals("12", body(backend.last(AREAS)).get("groupId").getAsString());

        TestBackend.handled();
        // The reason picker is two-level: a parent from the dictionary, then one of its children.
        // The field shows "parent - child", and the child code 1002 is what gets submitted.
        screen.findViewById(R.id.quitReason).performClick();
        tapIn(dialogRoot(), "经营原因");
        tapIn(dialogRoot(), "资金不足");
        assertEquals("经营原因 - 资金不足", text(screen, R.id.quitReason));

        TestBackend.tap(screen, "选择日期");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date is computed as ten days from today, so the test holds whatever day it runs. The
        // field is expected to show it as %tF, i.e. year-month-day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 10);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(String.format("%tF", day), text(screen, R.id.date_tv));

        screen.findViewById(R.id.quitType).performClick();
        // The quit-type list is 1-based in the form and 0-based in the dialog: type 1 (退出) is item
        // 0 and type 2 (交接) is item 1.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(quitType - 1);
    }

    @Test
    public void aQpQuitsAndHandsOverToAnotherQp() throws Exception {
        QpQuitActivity screen = open(new Intent());
        // A new form has no revoke button.
        assertEquals(View.GONE, screen.findViewById(R.id.cancel).getVisibility());
        confirmSubmit(screen);
        assertEquals("请选择退出企拍", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.qpLocation).performClick();
        // Opening the region picker before choosing a QP only shows a toast.
        assertEquals("请先选择退出企拍", ShadowToast.getTextOfLatestToast());

        fillForm(screen, 2);
        assertEquals("交接", text(screen, R.id.quitType));
        // Handover (type 2) hides the virtual-group section linearLayout and shows the successor
        // section linearLayout2.
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout2).getVisibility());
        confirmSubmit(screen);
        assertEquals("请选择接任企拍", ShadowToast.getTextOfLatestToast());
        // Without a successor the confirmed submit stops at the toast and no request reaches the
        // submit endpoint.
        assertNull(backend.last(SUBMIT));

        Intent successor = pickQp(screen, R.id.qpSelect, "2001", "浦东五金企拍", "11");
        // The successor list excludes the quitting QP, whose id is passed as excludeQpUserIds.
        assertEquals("2002", successor.getStringExtra("excludeQpUserIds"));
        confirmSubmit(screen);
        JsonObject sent = body(backend.awaitRequest(5000, SUBMIT));
        assertEquals("2002", sent.get("quitQpUserId").getAsString());
        assertEquals("闵行工具企拍", sent.get("quitQpCompanyName").getAsString());
        // Both selected towns are sent as an array of their codes, in the order they were chosen.
        assertEquals("[\"310112001\",\"3101120019\"]", sent.get("quitTownCodes").toString());
        assertEquals("1002", sent.get("quitReason").getAsString());
        // The estimate date is sent exactly as displayed in the date field.
        assertEquals(text(screen, R.id.date_tv), sent.get("quitEstimateDate").getAsString());
        assertEquals(2, sent.get("quitType").getAsInt());
        assertEquals("2001", sent.get("replaceQpUserId").getAsString());
        assertEquals("浦东五金企拍", sent.get("replaceQpCompanyName").getAsString());
        // After a successful submit the screen finishes and shows 提交成功.
        assertTrue(TestBackend.await(5000, screen::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQpQuittingOutrightMovesItsFenceToAVirtualGroup() throws Exception {
        // The extra reply answers the virtual-group list, which only the outright-quit path
        // requests.
        QpQuitActivity screen = open(new Intent(), "/crm-rp/app/rp-user/virtual-groups",
                "{\"code\":200,\"data\":[{\"groupId\":91,\"groupName\":\"虚拟一组\"},{\"groupId\":92,\"groupName\":\"虚拟二组\"}]}");
        fillForm(screen, 1);
        // Type 1 (退出) shows the virtual-group section and hides the successor section.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayout2).getVisibility());
        confirmSubmit(screen);
        assertEquals("请选择转移视野围栏的目标虚拟组", ShadowToast.getTextOfLatestToast());

        TestBackend.tap(screen, "选择虚拟组");
        // The group list loads into a dialog after the tap, so the test waits until a dialog
        // exists and lists the second group.
        assertTrue(TestBackend.await(5000, () -> ShadowDialog.getLatestDialog() != null
                && TestBackend.findText(dialogRoot(), "虚拟二组") != null));
        // Item position 1 is the second group, 92.
        first(dialogRoot(), ListView.class).performItemClick(null, 1, 1);
        assertEquals("虚拟二组", text(screen, R.id.virtual_group));
        confirmSubmit(screen);
        JsonObject sent = body(backend.awaitRequest(5000, SUBMIT));
        assertEquals(1, sent.get("quitType").getAsInt());
        // The chosen group's id is sent as replaceGroupId; getAsString accepts it whether it is
        // posted as a number or a string.
        assertEquals("92", sent.get("replaceGroupId").getAsString());
    }

    @Test
    public void aPendingApplicationIsShownLockedAndRevoked() throws Exception {
        // quitId 77 makes the screen fetch that application and later post the revoke to the path
        // ending in 77. quitStatus 10 is the pending state, the one these checks show is locked
        // with a revoke button.
        QpQuitActivity screen = open(new Intent().putExtra("quitId", 77), "/crm-rp/app/quit-apply/77", "{\"code\":200,\"data\":{"
                        + "\"quitId\":77,\"quitQpCompanyName\":\"闵行工具企拍\",\"quitRegionName\":\"莘庄镇\",\"quitReason\":\"资金不足\","
                        + "\"quitEstimateDate\":\"2024-06-30\",\"quitType\":2,\"quitTypeName\":\"交接\",\"replaceQpCompanyName\":\"浦东五金企拍\","
                        + "\"handlerNickname\":\"刘审\",\"handlerMobile\":\"13900009999\",\"quitStatus\":10}}",
                "/crm-rp/app/quit-apply/revoke/77", "{\"code\":200,\"data\":\"\"}");
        assertTrue(TestBackend.await(5000, () -> "闵行工具企拍".equals(text(screen, R.id.qpQuit))));
        // A loaded application switches the title to the record heading.
        assertEquals("退出申请记录", text(screen, R.id.title));
        assertEquals("浦东五金企拍", text(screen, R.id.qpSelect));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout2).getVisibility());
        assertEquals("刘审", text(screen, R.id.handlerNick_name));
        // shadowView overlays the form; its height reaching at least the bottom of the quit-type
        // row means every field up to there is covered and cannot be edited.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shadowView).getVisibility());
        assertTrue(screen.findViewById(R.id.shadowView).getHeight() >= screen.findViewById(R.id.quitType).getBottom());
        // Viewing an existing application never fetches the reason dictionary.
        assertNull(backend.last("/crm-rp/dictionary/quit-reason"));

        TestBackend.tap(screen, "撤销");
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Revoking asks for confirmation first and only acts on the positive button.
        assertEquals("确认撤销申请吗", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The revoke body carries the application id as applyId; after it the screen finishes.
        assertEquals(77, body(backend.awaitRequest(5000, "/crm-rp/app/quit-apply/revoke/77")).get("applyId").getAsInt());
        assertTrue(TestBackend.await(5000, screen::isFinishing));
    }

    @Test
    public void aDecidedApplicationShowsItsOutcome() throws Exception {
        // Status -20 with a rejectReason is a rejected application.
        QpQuitActivity screen = open(new Intent().putExtra("quitId", 78), "/crm-rp/app/quit-apply/78", "{\"code\":200,\"data\":{"
                + "\"quitId\":78,\"quitQpCompanyName\":\"闵行工具企拍\",\"quitType\":1,\"quitTypeName\":\"退出\","
                + "\"replaceGroupName\":\"虚拟一组\",\"quitStatus\":-20,\"rejectReason\":\"区域未交接\"}}");
        // The outcome line prefixes the reason with 拒绝原因：.
        assertTrue(TestBackend.await(5000, () -> "拒绝原因：区域未交接".equals(text(screen, R.id.examine_tv))));
        // layout2, the outcome area, is shown, and both submit and revoke are hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.submit).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.cancel).getVisibility());
        // For type 1 the virtual-group field is filled from replaceGroupName.
        assertEquals("虚拟一组", text(screen, R.id.virtual_group));
        // open reassigns both fields and tearDown only closes the latest pair, so the first screen
        // and backend are closed here before reopening.
        controller.close();
        backend.close();

        // Status -10 is a revoked application; it hides submit and revoke like the rejected one,
        // but also hides the outcome area.
        QpQuitActivity revoked = open(new Intent().putExtra("quitId", 79), "/crm-rp/app/quit-apply/79", "{\"code\":200,\"data\":{"
                + "\"quitId\":79,\"quitQpCompanyName\":\"闵行工具企拍\",\"quitType\":1,\"quitStatus\":-10}}");
        assertTrue(TestBackend.await(5000, () -> "闵行工具企拍".equals(text(revoked, R.id.qpQuit))));
        assertEquals(View.GONE, revoked.findViewById(R.id.submit).getVisibility());
        assertEquals(View.GONE, revoked.findViewById(R.id.cancel).getVisibility());
        assertEquals(View.GONE, revoked.findViewById(R.id.layout2).getVisibility());
    }
}
