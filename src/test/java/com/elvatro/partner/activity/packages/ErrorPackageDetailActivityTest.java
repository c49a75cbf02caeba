/*
 * Opens one exception work order on its detail screen and checks what it shows and which actions
 * it offers. It then drives the reject, withdraw and edit actions and checks the requests they
 * send. Each test builds a detail reply with detail(status, submitter, businessType) and opens the
 * screen through open(), which registers that reply and waits for the header. The tests use
 * submitter u1001 where the buttons appear for the submitter and u2002 for someone else. A test
 * may swap the reply before an action so that the screen's reload sees the new status.
 */
package com.elvatro.partner.activity.packages;

import static com.elvatro.partner.activity.packages.PackageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.order.OrderDetailActivity;
import com.elvatro.partner.activity.store.StoreDetailActivity;
import com.elvatro.partner.model.WorkOrderDetailVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A work order's detail, and rejecting, withdrawing or editing it (the detail's buttons). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ErrorPackageDetailActivityTest {
    /**
     * The order number in this path matches the workOrderId extra that open() passes.
     */
    static final String DETAIL = "/crm-rp/app/exception-order/detail/EX3001";
    private TestBackend backend;
    /**
     * open() replaces this field, so a test that opens twice closes the first controller itself.
     */
    private ActivityController<ErrorPackageDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /** A work order submitted by this user or another, in a status, linking orders (1) or packages (3). */
    static String detail(String status, String submitterId, String businessType) {
        // status must be "1" to "4". It picks the status text at index status minus 1, so "2"
        // gives 处理中 and "4" gives 已撤回; any other number throws an index error, and non-digits
        // throw NumberFormatException. The log lists the newest entry first.
        return "{\"code\":200,\"data\":{\"exceptionOrderNo\":\"EX3001\",\"orderStatus\":\"" + status + "\","
                + "\"orderStatusText\":\"" + new String[]{"待处理", "处理中", "已完成", "已撤回"}[Integer.parseInt(status) - 1] + "\",\"businessType\":\"" + businessType + "\",\"submitterId\":\"" + submitterId + "\","
                + "\"submitter\":\"王小明\",\"submitterMobile\":\"13800000000\",\"storeId\":\"s1\",\"storeName\":\"阳光便利店\","
                + "\"customerId\":\"c1\",\"customerName\":\"张三\",\"customerPhone\":\"13700000000\",\"customerAddress\":\"西门路2号\","
                + "\"workOrderType\":\"W2\",\"exceptionType\":\"E22\",\"exceptionTypeDesc\":\"商品问题 - 数量不符\","
                + "\"description\":\"少一箱\",\"salesOrderNumbers\":\"SO1001,SO1003\",\"packageCodes\":\"P1001,P1002\","
                + "\"createdAt\":\"2026-12-05 10:00:00\",\"exceptionImageUrlsStr\":\"http://img.example/a.png\","
                + "\"exceptionImageUrls\":[\"http://img.example/a.png\"],"
                + "\"packageList\":[{\"packageCode\":\"P1001\",\"statusTxt\":\"待签收\",\"sendTime\":\"2026-12-01 10:00:00\"}],"
                + "\"skuList\":[{\"skuName\":\"矿泉水\",\"skuCode\":\"SKU1\",\"myShopAmount\":\"2\",\"shopAmount\":\"6\"},"
                + "{\"skuName\":\"苏打水\",\"skuCode\":\"SKU2\",\"myShopAmount\":\"1\",\"shopAmount\":\"3\"}],"
                + "\"logs\":[{\"operatorName\":\"客服小李\",\"createdAt\":\"2026-12-05 11:00:00\",\"content\":\"已受理\"},"
                + "{\"operatorName\":\"王小明\",\"createdAt\":\"2026-12-05 10:00:00\",\"content\":\"提交工单\"}]}}";
    }

    /** Opens the work order as a row of the 异常工单 list does. */
    private ErrorPackageDetailActivity open(String reply) throws InterruptedException {
        // Registered before setup(), because creating the activity already requests the detail.
        backend.reply(DETAIL, reply);
        controller = Robolectric.buildActivity(ErrorPackageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ErrorPackageDetailActivity.class).putExtra("workOrderId", "EX3001")).setup();
        ErrorPackageDetailActivity screen = controller.get();
        // Waits until the header carries the order number, so callers get a screen that is already
        // filled.
        assertTrue(TestBackend.await(5000, () -> shown(screen, "工单单号：EX3001")));
        return screen;
    }

    private static boolean shown(ErrorPackageDetailActivity screen, String text) {
        // Reuses the text lookup from the sign-in list test.
        return WaitSignPackageListActivityTest.shown(screen, text);
    }

    private static boolean visible(ErrorPackageDetailActivity screen, int id) {
        // Only VISIBLE counts, so both INVISIBLE and GONE read as hidden.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheWorkOrderWithItsOrdersProductsAndLog() throws Exception {
        ErrorPackageDetailActivity screen = open(detail("2", "u1001", "1"));
        // The detail request names the order in its query as well as in its path.
        assertTrue(query(backend.last(DETAIL)).contains("exceptionOrderNo=EX3001"));
        assertTrue(shown(screen, "商品问题 - 数量不符") && shown(screen, "少一箱") && shown(screen, "提交人：王小明"));
        // businessType "1" shows the linked-order and linked-product sections but no package
        // section.
        assertTrue(shown(screen, "关联订单号") && shown(screen, "关联产品") && !shown(screen, "关联包裹"));
        // Products draw later than the header, so the test waits for them.
        assertTrue(TestBackend.await(5000, () -> shown(screen, "矿泉水") && shown(screen, "苏打水")));
        // the log starts folded to the status and the newest entry
        ViewGroup log = screen.findViewById(R.id.logContainer);
        // Folded, the container holds two children: the status row and the newest log entry.
        assertEquals(2, log.getChildCount());
        assertTrue(shown(screen, "处理中") && shown(screen, "已受理"));
        screen.findViewById(R.id.foldIcon).performClick();
        // Unfolding adds the older log entry, which makes three.
        assertEquals(3, log.getChildCount());
        // a status that is being handled offers no action
        assertTrue(!visible(screen, R.id.rejectBtn) && !visible(screen, R.id.cancelBtn) && !visible(screen, R.id.updateBtn));

        // The two linked order numbers from the comma-separated field are shown one per line.
        // Tapping them opens a chooser.
        TestBackend.tap(screen, "SO1001\nSO1003");
        tapIn(dialog(), "SO1003");
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The chosen number becomes OrderNo, and the order's customerId (c1) goes along as
        // toUserId.
        assertEquals("SO1003", order.getStringExtra("OrderNo"));
        assertEquals("c1", order.getStringExtra("toUserId"));
        TestBackend.tap(screen, "门店名称：阳光便利店");
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        // The store row passes the storeId (s1) under the SalerData extra.
        assertEquals("s1", store.getStringExtra("SalerData"));
    }

    @Test
    public void theSubmitterRejectsAProcessedWorkOrder() throws Exception {
        ErrorPackageDetailActivity screen = open(detail("3", "u1001", "3"));
        // businessType "3" shows the package codes, one per line, under 来源问题单号, and hides the
        // products.
        assertTrue(shown(screen, "来源问题单号") && shown(screen, "P1001\nP1002") && !shown(screen, "关联产品"));
        // For a finished order, reject is the only action left to the submitter.
        assertTrue(!visible(screen, R.id.cancelBtn) && !visible(screen, R.id.updateBtn));
        backend.reply("/crm-rp/app/exception-order/reject", OK);
        TestBackend.tap(screen, "驳回");
        Dialog reason = dialog();
        // Confirming an empty reason gives a toast and sends no request.
        reason.findViewById(R.id.confirm).performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("/crm-rp/app/exception-order/reject"));
        ((EditText) reason.findViewById(R.id.editText)).setText("问题未解决");
        reason.findViewById(R.id.confirm).performClick();
        String body = backend.awaitRequest(5000, "/crm-rp/app/exception-order/reject").body;
        // The body carries the order number as exceptionNo and the typed reason as reason.
        assertTrue(body, body.contains("\"exceptionNo\":\"EX3001\"") && body.contains("\"reason\":\"问题未解决\""));
        assertTrue(TestBackend.await(5000, () -> "驳回成功".equals(ShadowToast.getTextOfLatestToast())));
        // A successful reject reloads the detail, so the path has been asked twice: the first load
        // and the reload.
        assertTrue(TestBackend.await(5000, () -> backend.backend.requests().stream().filter(r -> r.path.equals(DETAIL)).count() == 2));
    }

    @Test
    public void theSubmitterWithdrawsAPendingWorkOrder() throws Exception {
        ErrorPackageDetailActivity screen = open(detail("1", "u1001", "1"));
        // A pending order shows the submitter withdraw and edit, but not reject.
        assertTrue(!visible(screen, R.id.rejectBtn) && visible(screen, R.id.updateBtn));
        backend.reply("/crm-rp/app/package/work-order/cancel", OK);
        TestBackend.tap(screen, "撤回");
        Dialog confirm = dialog();
        assertTrue(shows(confirm, "是否撤回异常记录？"));
        // Cancelling the confirm dialog sends nothing.
        confirm.findViewById(R.id.cancel).performClick();
        assertNull(backend.last("/crm-rp/app/package/work-order/cancel"));
        TestBackend.tap(screen, "撤回");
        // Swapped in before confirming, so the reload that follows the withdraw returns status 4.
        backend.reply(DETAIL, detail("4", "u1001", "1"));
        dialog().findViewById(R.id.confirm).performClick();
        // The withdraw body holds only the order number.
        assertEquals("{\"exceptionOrderNo\":\"EX3001\"}", backend.awaitRequest(5000, "/crm-rp/app/package/work-order/cancel").body);
        assertTrue(TestBackend.await(5000, () -> "撤销成功".equals(ShadowToast.getTextOfLatestToast())));
        // the reloaded, withdrawn order offers nothing more
        assertTrue(TestBackend.await(5000, () -> shown(screen, "已撤回")));
        assertTrue(!visible(screen, R.id.cancelBtn) && !visible(screen, R.id.updateBtn));
    }

    @Test
    public void onlyTheSubmitterMayActOnAPendingWorkOrder() throws Exception {
        ErrorPackageDetailActivity screen = open(detail("1", "u2002", "1"));
        // A pending order from another submitter offers none of the three buttons.
        assertTrue(!visible(screen, R.id.rejectBtn) && !visible(screen, R.id.cancelBtn) && !visible(screen, R.id.updateBtn));
    }

    @Test
    public void editOpensTheFormForItsKind() throws Exception {
        ErrorPackageDetailActivity screen = open(detail("1", "u1001", "1"));
        TestBackend.tap(screen, "修改");
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewFeedBackErrorPackageActivity.class.getName(), edit.getComponent().getClassName());
        // The edit form gets the loaded detail as a serialized WorkOrderDetailVO under
        // exceptionData.
        assertEquals("EX3001", ((WorkOrderDetailVO) edit.getSerializableExtra("exceptionData")).getExceptionOrderNo());
        // Closed here because the next open() overwrites the controller field, and tearDown closes
        // only the last one.
        controller.close();

        // A package-linked order (businessType "3") edits in the package feedback form instead.
        ErrorPackageDetailActivity packages = open(detail("1", "u1001", "3"));
        TestBackend.tap(packages, "修改");
        assertEquals(FeedBackErrorPackageActivity.class.getName(),
                shadowOf(packages).getNextStartedActivity().getComponent().getClassName());
    }
}
