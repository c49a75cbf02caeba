/*
 * Drives CommissionSettleOrderActivity under Robolectric against a TestBackend with a canned reply
 * for each endpoint these tests reach. Each test calls open with a chosen status and invoice id,
 * except the last, which builds the screen itself. It then taps by visible text, accepts dialogs
 * and checks the Intents the screen starts or the requests it sent. After every awaited request or
 * reply, a test calls TestBackend.handled before it inspects the UI that reply changed. setUp
 * signs in and registers the replies, and tearDown closes the controller and then the backend.
 */
package com.elvatro.partner.activity.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.invoice.CreateInvoieActivity;
import com.elvatro.partner.activity.task.SettlementCenterDetailActivity;
import com.elvatro.partner.model.SettleOrderVO;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** Viewing, confirming, objecting to and e-mailing a settlement order, and calling the RPM. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CommissionSettleOrderActivityTest {
    /**
     * Fake server with the replies registered in setUp; tests read the requests it records through
     * last and awaitRequest.
     */
    private TestBackend backend;
    /**
     * Assigned in every test, either by open or directly in the last test, so tearDown can close
     * it without a null check.
     */
    private ActivityController<CommissionSettleOrderActivity> controller;
    private CommissionSettleOrderActivity screen;
    private View root;

    @Before
    public void setUp() throws Exception {
        // Sign-in runs before any activity is built, because open and the last test start the
        // screen only after setUp.
        TestBackend.signIn("rp");
        // Replies are keyed by path. The store list holds one positive and one negative amount so
        // sign formatting can be checked. The remind-info reply's totalAmount 1200.00 and
        // invoiceApplyId inv9 reappear in the confirm test's reminder dialog and invoice Intent.
        backend = new TestBackend()
                .reply("/crm-rp/app/commission/store-commission-list", "{\"code\":200,\"data\":{\"content\":[{\"storeId\":\"st1\",\"storeName\":\"浦东五金店\","
                        + "\"storeGmv\":\"3000\",\"amount\":\"150.00\"},{\"storeId\":\"st2\",\"storeName\":\"闵行建材店\",\"storeGmv\":\"800\",\"amount\":\"-5.00\"}],\"totalElements\":2}}")
                .reply("/crm-rp/app/settlement-center/task-list/month", "{\"code\":200,\"data\":[{\"taskId\":\"t1\",\"taskName\":\"五金新品动销\",\"taskSource\":\"1\","
                        + "\"rewardAmount\":\"30.00\",\"computeCycle\":\"1\"},{\"taskId\":\"t2\",\"taskName\":\"日常拜访\",\"taskSource\":\"2\",\"rewardAmount\":\"10.00\",\"computeCycle\":\"2\"}]}")
                .reply("/crm-rp/app/rp-user/qp-email", "{\"code\":200,\"data\":\"qp@example.com\"}")
                .reply("/crm-rp/app/commission/confirm-settle-order/so9", "{\"code\":200,\"data\":\"ok\"}")
                .reply("/crm-rp/app/commission/has-objection/so9", "{\"code\":200,\"data\":\"ok\"}")
                .reply("/crm-rp/app/commission/remind-info/v14", "{\"code\":200,\"data\":{\"type\":\"2\",\"totalAmount\":\"1200.00\",\"invoiceApplyId\":\"inv9\"}}")
                .reply("/crm-rp/app/commission/export-settle-detail", "{\"code\":200,\"data\":\"ok\"}")
                .reply("/crm-rp/app/rp-user/rpm", "{\"code\":200,\"data\":{\"mobile\":\"13900000000\"}}");
    }

    @After
    public void tearDown() {
        // The controller is closed before the backend it talked to.
        controller.close();
        backend.close();
    }

    /**
     * Only status and invoiceApplyId vary. settleOrderId so9 matches the confirm and objection
     * reply paths, and settleYearMonth 2024-04 is the value the task-list query is checked for.
     */
    private void open(String status, String invoiceApplyId) throws Exception {
        SettleOrderVO order = new Gson().fromJson("{\"settleOrderId\":\"so9\",\"settleOrderTitle\":\"2024年4月结算单\",\"totalAmount\":\"1230.00\","
                + "\"originAmount\":\"12000\",\"adjustCoefficient\":\"1.0\",\"taskRewardAmount\":\"30.00\",\"rewardAmount\":\"0\",\"deductionAmount\":\"0\","
                + "\"status\":\"" + status + "\",\"invoiceApplyId\":\"" + invoiceApplyId + "\",\"settleYearMonth\":\"2024-04\",\"billType\":\"1\"}", SettleOrderVO.class);
        // setup() runs create, start and resume, so the screen's first requests start here.
        controller = Robolectric.buildActivity(CommissionSettleOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommissionSettleOrderActivity.class).putExtra("settleOrder", order)).setup();
        screen = controller.get();
        root = screen.getWindow().getDecorView();
        // Waiting for the first store name ensures the store-list reply has been rendered before
        // any assertion.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "浦东五金店") != null));
        // Called after each awaited reply in these tests, before the UI is read.
        TestBackend.handled();
    }

    /** Confirms the shown confirm dialog (dialog_sure_btn) after checking its question. */
    private void agree(String question) {
        // The latest dialog is the one the preceding tap opened. Its question is read from
        // R.id.title, and the click goes to R.id.confirm.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((android.widget.TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void orderShowsItsStoresAndTaskRewards() throws Exception {
        // Status "1" with an empty invoice id is the state in which the tests below tap the
        // confirm and objection actions.
        open("1", "");
        assertNotNull(TestBackend.findText(root, "2024年4月结算单"));
        // totalAmount 1230.00 is rendered with a ¥ prefix and no sign.
        assertNotNull(TestBackend.findText(root, "¥1230.00"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.taskLayout).getVisibility());
        assertNotNull(TestBackend.findText(root, "¥30.00"));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_right).getVisibility());
        // The store list is requested with this order's id as a query parameter.
        assertTrue(backend.last("/crm-rp/app/commission/store-commission-list").query.contains("settleOrderId=so9"));
        // A positive store amount gains an explicit plus sign: "150.00" becomes "¥+150.00".
        assertNotNull(TestBackend.findText(root, "¥+150.00"));

        // The tapped row passes its raw values unformatted: amount "150.00" as commission and
        // storeGmv "3000" as saleAmount.
        TestBackend.tap(screen, "浦东五金店");
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreCommissionActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("st1", store.getStringExtra("storeId"));
        assertEquals("so9", store.getStringExtra("settleOrderId"));
        assertEquals("150.00", store.getStringExtra("commission"));
        assertEquals("3000", store.getStringExtra("saleAmount"));

        // Task rewards load only after this tab is tapped, so the test waits for a task name and
        // then checks that yearMonth came from settleYearMonth.
        TestBackend.tap(screen, "任务奖励");
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "五金新品动销") != null));
        assertTrue(backend.last("/crm-rp/app/settlement-center/task-list/month").query.contains("yearMonth=2024-04"));
        // The tapped task's rewardAmount travels as the "amount" extra.
        TestBackend.tap(screen, "五金新品动销");
        Intent task = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettlementCenterDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("t1", task.getStringExtra("taskId"));
        assertEquals("30.00", task.getStringExtra("amount"));
    }

    @Test
    public void confirmingMarksTheOrderAndOffersTheInvoice() throws Exception {
        open("1", "");
        // The confirm POST is sent only after the dialog's confirm button is clicked, not on the
        // first tap.
        TestBackend.tap(screen, "确认结算");
        agree("是否确认结算单？");
        assertEquals("POST", backend.awaitRequest(5000, "/crm-rp/app/commission/confirm-settle-order/so9").method);
        // After confirming, the screen requests remind-info, and that reply drives the invoice
        // reminder checked below.
        assertTrue(TestBackend.await(5000, () -> backend.last("/crm-rp/app/commission/remind-info/v14") != null));
        TestBackend.handled();
        // Once the order is confirmed, the dark confirm button replaces the bright one and the
        // objection button disappears.
        assertEquals(View.GONE, screen.findViewById(R.id.confirmSettle).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.darkConfirmSettle).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.objection).getVisibility());

        AlertDialog remind = ShadowAlertDialog.getLatestAlertDialog();
        // The message embeds remind-info's totalAmount of 1200.00, not the order's 1230.00.
        assertEquals("当前您有总额¥1200.00的结算单尚未开发票，是否去开票？", shadowOf(remind).getMessage().toString());
        remind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the work posted by the click has started the activity before it
        // is read.
        ShadowLooper.idleMainLooper();
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateInvoieActivity.class.getName(), upload.getComponent().getClassName());
        // With the reply's type "2", status 2 is passed; SettleOrderListActivityTest sees 0 for
        // type "3".
        assertEquals(2, upload.getIntExtra("status", 0));
        assertEquals("inv9", upload.getStringExtra("invoiceId"));
    }

    @Test
    public void objectionThenTheManagerCanBeCalled() throws Exception {
        open("1", "");
        // The RPM contact button is hidden before the objection; the tap on it below comes after
        // the objection succeeds.
        assertEquals(View.GONE, screen.findViewById(R.id.contactRpm).getVisibility());
        TestBackend.tap(screen, "提交异议");
        agree("是否提交异议？");
        assertEquals("POST", backend.awaitRequest(5000, "/crm-rp/app/commission/has-objection/so9").method);
        TestBackend.handled();
        // A successful objection shows a toast and hides the objection button.
        assertEquals("有异议", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.objection).getVisibility());

        TestBackend.tap(screen, "联系RPM");
        // The tap fetches the RPM's mobile number, which the call dialog below displays.
        assertNotNull(backend.awaitRequest(5000, "/crm-rp/app/rp-user/rpm"));
        TestBackend.handled();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13900000000", ((android.widget.TextView) call.findViewById(R.id.callPhone_tv)).getText().toString());
        // Clicking callPhone starts ACTION_DIAL with a tel: URI built from the fetched number.
        call.findViewById(R.id.callPhone).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getData().toString());
    }

    @Test
    public void exportIsMailedToTheTypedAddress() throws Exception {
        open("1", "");
        TestBackend.tap(screen, "导出结算单");
        // The export dialog's field is prefilled from the qp-email reply.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText mail = dialog.findViewById(R.id.editText);
        assertEquals("qp@example.com", mail.getText().toString());
        // The prefilled address is replaced so the test can show the request uses the typed value.
        mail.setText("boss@example.com");
        dialog.findViewById(R.id.confirm).performClick();
        // The query is URL-decoded so the @ in the address can be matched literally.
        String sent = URLDecoder.decode(backend.awaitRequest(5000, "/crm-rp/app/commission/export-settle-detail").query, StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("qpEmail=boss@example.com") && sent.contains("settleOrderId=so9"));
        // The toast appears only after the export reply arrives, so the test polls for it.
        assertTrue(TestBackend.await(5000, () -> "已发送至邮箱".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void confirmedOrderWithAnInvoiceOnlyShowsIt() throws Exception {
        // Status "2" with an invoice id: an order that is confirmed and already invoiced.
        open("2", "inv9");
        assertEquals(View.GONE, screen.findViewById(R.id.confirmSettle).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.objection).getVisibility());
        // darkObjection is shown in place of the objection button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.darkObjection).getVisibility());
        // The tap opens CreateInvoieActivity with the order's invoiceApplyId as invoiceId.
        TestBackend.tap(screen, "查看发票");
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateInvoieActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("inv9", view.getStringExtra("invoiceId"));
    }

    @Test
    public void anOrderWithoutItsIdIsReportedAndTheScreenCloses() {
        // A screen that finishes while it is created goes no further (Robolectric would resume it regardless).
        controller = Robolectric.buildActivity(CommissionSettleOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommissionSettleOrderActivity.class)
                        .putExtra("settleOrder", new Gson().fromJson("{\"settleOrderTitle\":\"2024年4月结算单\"}", SettleOrderVO.class))).create();
        // With no settleOrderId, the screen shows an error toast and finishes during onCreate.
        assertEquals("数据异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }
}
