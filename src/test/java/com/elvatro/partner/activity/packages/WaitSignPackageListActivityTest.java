/*
 * Robolectric tests drive the sign-in list screen against a TestBackend. setUp stubs the package
 * list, the merged-box list and the e-mail lookup. Each test opens the screen with no extras,
 * waits for its first rows, then taps tabs, filters, rows and dialogs. It checks the recorded
 * requests, toasts, dialogs and started intents. The flows are the two lists, search and
 * pick-up-point filters, e-mailed receipts from both tabs, signing by last four digits, and the
 * cases where signing stops. The static shown helper is shared with the delivery list's tests.
 */
package com.elvatro.partner.activity.packages;

import static com.elvatro.partner.activity.packages.PackageScreens.*;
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

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.utils.CalendarUtil;
import com.elvatro.partner.utils.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;

/** Packages / merged boxes awaiting sign-in, the e-mailed receipt, and signing by last four digits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class WaitSignPackageListActivityTest {
    /**
     * Two boxes in different states; M2001 holds two package codes, which its intent must carry as
     * a list of two.
     */
    static final String MERGES = "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
            + "{\"mergeId\":\"m1\",\"mergeCode\":\"M2001\",\"status\":\"1\",\"statusTxt\":\"待签收\","
            + "\"wareHouseSendTime\":\"2026-12-01 10:00:00\",\"mergeChildPackageQuantity\":\"2\","
            + "\"packageCodes\":[\"P2001\",\"P2002\"],\"orderNumbers\":[\"SO2001\",\"SO2002\"]},"
            + "{\"mergeId\":\"m2\",\"mergeCode\":\"M2002\",\"status\":\"2\",\"statusTxt\":\"已签收\","
            + "\"wareHouseSendTime\":\"2026-12-01 11:00:00\",\"mergeChildPackageQuantity\":\"1\","
            + "\"packageCodes\":[\"P2003\"],\"orderNumbers\":[\"SO2003\"]}]}}";
    private TestBackend backend;
    private ActivityController<WaitSignPackageListActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        // Both list paths are stubbed up front because the merged-box tab loads partway through a
        // test with no further setup.
        backend = new TestBackend().reply(SIGN_LIST, PACKAGES).reply(MERGE_LIST, MERGES)
                .reply("/crm-rp/app/rp-user/qp-email", "{\"code\":200,\"data\":\"qp@example.com\"}");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
        backend.close();
    }

    /** Opens the list as the home tab's 待签收包裹 does (no extras) and waits for its rows. */
    private WaitSignPackageListActivity open() throws InterruptedException {
        controller = Robolectric.buildActivity(WaitSignPackageListActivity.class).setup();
        WaitSignPackageListActivity screen = controller.get();
        // Fails here if the P1002 row is not shown within 5000 ms.
        assertTrue(TestBackend.await(5000, () -> shown(screen, "箱号：P1002")));
        return screen;
    }

    /**
     * Searches only the activity's decor view; dialog text is checked through the dialog helpers
     * instead. Package-private and static so the delivery list test can reuse it.
     */
    static boolean shown(android.app.Activity screen, String text) {
        return TestBackend.findText(screen.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void listsPackagesAndMergedBoxes() throws Exception {
        WaitSignPackageListActivity screen = open();
        String query = query(backend.last(SIGN_LIST));
        assertTrue(query, query.contains("page=0"));
        // The first load runs from the first day of the current month to today, computed with the
        // same utilities so the check holds on any run date.
        assertTrue(query, query.contains("startTime=" + CalendarUtil.getFirstDayOfMonth()));
        assertTrue(query, query.contains("endTime=" + DateUtil.getCurrentDate2()));
        // Pick-up details stay hidden until 展开 is tapped, which also turns the toggle into 收起.
        assertFalse(shown(screen, "自提点名称：东门自提点"));
        TestBackend.tap(screen, "展开");
        assertTrue(shown(screen, "自提点名称：东门自提点") && shown(screen, "收起"));

        // A package row passes its code and its id, k1, to the detail screen.
        TestBackend.tap(screen, "箱号：P1001");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageContactOrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P1001", detail.getStringExtra("packageCode"));
        assertEquals("k1", detail.getStringExtra("packageId"));

        // Unlike the package list, the merged-box list posts its page in a JSON body.
        TestBackend.tap(screen, "拼箱");
        assertTrue(TestBackend.await(5000, () -> shown(screen, "拼箱号：M2001")));
        Backend.Recorded merged = backend.last(MERGE_LIST);
        assertEquals("POST", merged.method);
        assertTrue(merged.body, merged.body.contains("\"page\":0"));
        TestBackend.tap(screen, "拼箱号：M2001");
        Intent box = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParcelLclListActivity.class.getName(), box.getComponent().getClassName());
        assertEquals("M2001", box.getStringExtra("mergeCode"));
        assertEquals("m1", box.getStringExtra("mergeId"));
        // packageCodes travels as a Serializable ArrayList, two entries for M2001.
        assertEquals(2, ((ArrayList<?>) box.getSerializableExtra("packageCodes")).size());
    }

    @Test
    public void searchAndPickUpPointFilterTheList() throws Exception {
        WaitSignPackageListActivity screen = open();
        // Search opens a dialog whose confirm reloads the list with the typed term.
        TestBackend.tap(screen, "搜索");
        Dialog search = dialog();
        ((EditText) search.findViewById(R.id.editcount)).setText("P1002");
        search.findViewById(R.id.confirm).performClick();
        assertTrue(TestBackend.await(5000, () -> query(backend.last(SIGN_LIST)).contains("search=P1002")));

        // Stubbed only here, just before the tap that requests it.
        backend.reply("/crm-rp/app/package/self-mention-address", "{\"code\":200,\"data\":[\"东门路1号\",\"南门路5号\"]}");
        TestBackend.tap(screen, "自提点地址");
        // A second dialog, not the search one, must be showing once the addresses arrive; its
        // request carries type=0.
        assertTrue(TestBackend.await(5000, () -> dialog() != search && dialog().isShowing()));
        assertTrue(query(backend.last("/crm-rp/app/package/self-mention-address")).contains("type=0"));
        tapIn(dialog(), "南门路5号");
        // Picking an address reloads the list filtered by it and shows the name on the screen.
        assertTrue(TestBackend.await(5000, () -> query(backend.last(SIGN_LIST)).contains("selfMentionAddress=南门路5号")));
        assertTrue(shown(screen, "南门路5号"));
    }

    @Test
    public void emailsTheSignInReceipt() throws Exception {
        WaitSignPackageListActivity screen = open();
        // Each tab posts to its own path: packages to sign_in_order, merged boxes to
        // merge_in_order.
        backend.reply("/crm-rp/app/package/create/sign_in_order", OK)
                .reply("/crm-rp/app/package/create/merge_in_order", OK);
        // the email that fills the dialog comes with its own reply
        TestBackend.handled();
        TestBackend.tap(screen, "生成签收单");
        Dialog print = dialog();
        assertEquals("qp@example.com", ((EditText) print.findViewById(R.id.editText)).getText().toString());
        // Confirming unchanged sends the looked-up address, along with the list's month-start
        // time.
        print.findViewById(R.id.confirm).performClick();
        Backend.Recorded sent = backend.awaitRequest(5000, "/crm-rp/app/package/create/sign_in_order");
        assertTrue(sent.body, sent.body.contains("\"email\":\"qp@example.com\""));
        assertTrue(sent.body, sent.body.contains("\"startTime\":\"" + CalendarUtil.getFirstDayOfMonth() + "\""));
        assertTrue(TestBackend.await(5000, () -> "已发送至邮箱".equals(ShadowToast.getTextOfLatestToast())));

        // the merged-box tab sends its own receipt, to the address the user types
        TestBackend.tap(screen, "拼箱");
        // The merged-box receipt goes to the address typed over the pre-filled one.
        TestBackend.tap(screen, "生成签收单");
        Dialog mergePrint = dialog();
        ((EditText) mergePrint.findViewById(R.id.editText)).setText("boss@example.com");
        mergePrint.findViewById(R.id.confirm).performClick();
        Backend.Recorded merged = backend.awaitRequest(5000, "/crm-rp/app/package/create/merge_in_order");
        assertTrue(merged.body, merged.body.contains("\"email\":\"boss@example.com\""));
    }

    @Test
    public void signsByTypingTheLastFourDigits() throws Exception {
        WaitSignPackageListActivity screen = open();
        // The candidates and the sign reply must be stubbed before the taps that call them.
        backend.reply(LAST_FOUR, CANDIDATES).reply(QP_SIGN, OK);
        TestBackend.tap(screen, "确认签收");
        Dialog devices = dialog();
        // Signing first asks for a scanning device; 手动输入 opens the typing dialog.
        assertTrue(shows(devices, "请选择扫码设备"));
        tapIn(devices, "手动输入");
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.editText)).setText("1001");
        // Waiting for Q1001 shows the candidate list has rendered before P1001 is picked.
        assertTrue(TestBackend.await(5000, () -> shows(input, "Q1001")));
        String query = query(backend.last(LAST_FOUR));
        // Signing looks candidates up with status=1, while delivery uses status=2.
        assertTrue(query, query.contains("lastFourCode=1001") && query.contains("status=1"));

        tapIn(input, "P1001");
        Dialog confirm = dialog();
        assertTrue(shows(confirm, "是否确认签收该包裹？"));
        // The confirmation shows the chosen candidate's contact and phone.
        assertTrue(shows(confirm, "联系人:张三 -- 13700000000"));
        tapIn(confirm, "确定");
        Backend.Recorded signed = backend.awaitRequest(5000, QP_SIGN);
        assertEquals("{\"packageCode\":\"P1001\"}", signed.body);
        // Success opens a new dialog titled 已签收成功.
        assertTrue(TestBackend.await(5000, () -> dialog() != confirm
                && ((android.widget.TextView) dialog().findViewById(R.id.title)).getText().toString().equals("已签收成功")));
        // After a successful sign the typed code is cleared, ready for the next one.
        assertEquals("", ((EditText) input.findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void signingStopsOnNoMatchAnExceptionOrNoChoice() throws Exception {
        WaitSignPackageListActivity screen = open();
        // nothing checked: feedback asks for a package and opens nothing
        TestBackend.tap(screen, "异常反馈");
        assertEquals("请选择异常的包裹", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // An empty candidate list and a null-data check reply drive both stop cases.
        backend.reply(LAST_FOUR, "{\"code\":200,\"data\":[]}").reply(CHECK, "{\"code\":200,\"data\":null}");
        TestBackend.tap(screen, "确认签收");
        tapIn(dialog(), "手动输入");
        Dialog input = dialog();
        View tip = input.findViewById(R.id.noDataTip);
        // The no-data tip starts hidden and shows only after an empty lookup result.
        assertEquals(View.GONE, tip.getVisibility());
        ((EditText) input.findViewById(R.id.editText)).setText("9999");
        assertTrue(TestBackend.await(5000, () -> tip.getVisibility() == View.VISIBLE));
        assertTrue(shows(input, "暂无数据"));

        // a full code typed in is checked first; a package with an exception is not signed
        ((EditText) input.findViewById(R.id.editText)).setText("P9999");
        // 确定 sends the typed full code to the check path before any signing.
        tapIn(input, "确定");
        assertTrue(query(backend.awaitRequest(5000, CHECK)).contains("packageCode=P9999"));
        assertTrue(TestBackend.await(5000, () -> "该包裹有异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
        // No sign request went out, and the input dialog closed.
        assertNull(backend.last(QP_SIGN));
        assertFalse(input.isShowing());
    }
}
