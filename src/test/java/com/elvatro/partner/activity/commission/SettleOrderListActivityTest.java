/*
 * Opens SettleOrderListActivity against a TestBackend serving a two-row list: a monthly order and
 * an annual bill. Each test chooses the remind-info reply before the screen is built. open waits
 * until the reminder has been requested and then returns the screen. Tests then click the reminder
 * dialog's positive button and read the Intents started for the dialog, the rows and the invoice
 * list. setUp signs in and registers the list, and tearDown closes the controller and the backend.
 */
package com.elvatro.partner.activity.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.invoice.CreateInvoieActivity;
import com.elvatro.partner.activity.invoice.MyInvoiceListActivity;
import com.elvatro.partner.model.SettleOrderVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Historical settlement orders with the invoice reminder, the rows and 我的发票. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SettleOrderListActivityTest {
    /**
     * Used by open both to register the reply and to wait for its request.
     */
    private static final String REMIND = "/crm-rp/app/commission/remind-info/v14";
    private TestBackend backend;
    private ActivityController<SettleOrderListActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        // The second row has no settleOrderId, has billType "2" and settleYear 2023, so tapping it
        // opens the annual bill screen with a year instead of the order screen.
        backend = new TestBackend().reply("/crm-rp/app/commission/settle-order-list/v14", "{\"code\":200,\"data\":["
                + "{\"settleOrderId\":\"so9\",\"settleOrderTitle\":\"2024年4月结算单\",\"amount\":\"1200.00\",\"paymentWay\":\"1\",\"billType\":\"1\","
                + "\"status\":\"1\",\"statusText\":\"待确认\"},{\"settleOrderTitle\":\"2023年度账单\",\"amount\":\"-30.00\",\"billType\":\"2\","
                + "\"status\":\"20\",\"statusText\":\"处理中\",\"settleYear\":\"2023\"}]}");
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private SettleOrderListActivity open(String remind) throws Exception {
        // Registered before the activity is built because the screen asks for remind-info while it
        // starts.
        backend.reply(REMIND, "{\"code\":200,\"data\":" + remind + "}");
        controller = Robolectric.buildActivity(SettleOrderListActivity.class).setup();
        SettleOrderListActivity screen = controller.get();
        // Waits on the recorded request rather than on any view, then calls handled.
        assertTrue(TestBackend.await(5000, () -> backend.last(REMIND) != null));
        TestBackend.handled();
        return screen;
    }

    @Test
    public void ordersOpenTheirBillsAndTheReminderOffersAnInvoice() throws Exception {
        SettleOrderListActivity screen = open("{\"type\":\"2\",\"totalAmount\":\"1200.00\"}");
        AlertDialog remind = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前您有总额¥1200.00的结算单尚未开发票，是否去开票？", shadowOf(remind).getMessage().toString());
        remind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the posted click work start the activity before it is read.
        ShadowLooper.idleMainLooper();
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateInvoieActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(2, upload.getIntExtra("status", 0));
        // The reminder is dismissed before the list rows are tapped.
        remind.dismiss();

        View root = screen.getWindow().getDecorView();
        // Only the first row has paymentWay "1", shown as "线下".
        assertNotNull(TestBackend.findText(root, "线下"));
        // A positive amount gains a plus sign: "1200.00" becomes "¥+1200.00".
        assertNotNull(TestBackend.findText(root, "¥+1200.00"));
        assertNotNull(TestBackend.findText(root, "有异议"));
        TestBackend.tap(screen, "2024年4月结算单");
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommissionSettleOrderActivity.class.getName(), order.getComponent().getClassName());
        // The whole SettleOrderVO travels as the serializable "settleOrder" extra, the same extra
        // CommissionSettleOrderActivityTest builds its screen from.
        assertEquals("so9", ((SettleOrderVO) order.getSerializableExtra("settleOrder")).getSettleOrderId());
        TestBackend.tap(screen, "2023年度账单");
        Intent annual = shadowOf(screen).getNextStartedActivity();
        assertEquals(AnnualBillYearActivity.class.getName(), annual.getComponent().getClassName());
        // The annual row passes its settleYear as "year".
        assertEquals("2023", annual.getStringExtra("year"));

        TestBackend.tap(screen, "我的发票");
        Intent invoices = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyInvoiceListActivity.class.getName(), invoices.getComponent().getClassName());
        // The invoice list is opened with type "2" as a String extra.
        assertEquals("2", invoices.getStringExtra("type"));
    }

    @Test
    public void pendingInvoiceReminderOpensItForConfirming() throws Exception {
        // A type "3" reminder carries an invoice id and relabels the positive button.
        SettleOrderListActivity screen = open("{\"type\":\"3\",\"invoiceApplyId\":\"inv9\"}");
        AlertDialog remind = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("前往确认", remind.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        remind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateInvoieActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("inv9", view.getStringExtra("invoiceId"));
        // 0 is also getIntExtra's default, so this check cannot tell a missing status from 0.
        assertEquals(0, view.getIntExtra("status", 0));
    }
}
