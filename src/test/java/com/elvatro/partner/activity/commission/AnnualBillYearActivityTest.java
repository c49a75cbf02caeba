/*
 * Drives the annual-bill screen in Robolectric against a TestBackend that answers canned JSON by
 * path, after signing in as "rp" before each test. Each test stubs the bill endpoint with a settle
 * status and opens the activity with a year extra. It then waits for the record rows to render and
 * re-stubs the bill, so the reload after confirming or objecting returns the new status. Every
 * test calls open, which sets the controller that tearDown closes together with the backend.
 */
package com.elvatro.partner.activity.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An annual bill, confirmed or objected to, and calling the partner manager from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class AnnualBillYearActivityTest {
    /**
     * The path carries the year 2023 that the tests pass to open.
     */
    private static final String BILL = "/crm-mobile/qp/annual-bill/2023/info";
    private static final String CONFIRM = "/crm-mobile/qp/annual-bill/confirm";
    private TestBackend backend;
    private ActivityController<AnnualBillYearActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        // The confirm endpoint answers success for both a confirmation and an objection. The
        // manager lookup supplies the phone number that the dial check expects.
        backend = new TestBackend().reply(CONFIRM, "{\"code\":200,\"data\":true}")
                .reply("/crm-rp/app/rp-user/rpm", "{\"code\":200,\"data\":{\"mobile\":\"13900000000\"}}");
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /**
     * Builds a bill response with the given settleStatus. Its two monthly records pair a positive
     * amount with payment status "100" and a negative amount with "50", which the first test sees
     * rendered as the paid and unpaid labels.
     */
    private static String bill(String status) {
        return "{\"code\":200,\"data\":{\"annualBillId\":\"ab1\",\"settleAmount\":\"5000.00\",\"paymentAmount\":\"4000.00\",\"balanceAmount\":\"1000.00\","
                + "\"settleStatus\":\"" + status + "\",\"records\":[{\"billDate\":\"2023-12\",\"settleAmount\":\"400.00\",\"paymentStatus\":\"100\"},"
                + "{\"billDate\":\"2023-11\",\"settleAmount\":\"-20.00\",\"paymentStatus\":\"50\"}]}}";
    }

    /**
     * setup() runs create, start and resume, so the bill request is sent before the test
     * continues. The controller is kept for tearDown.
     */
    private AnnualBillYearActivity open(String year) {
        controller = Robolectric.buildActivity(AnnualBillYearActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnnualBillYearActivity.class).putExtra("year", year)).setup();
        return controller.get();
    }

    /**
     * Checks the latest dialog's title before pressing confirm, so the test fails if a different
     * confirmation dialog appeared.
     */
    private void agree(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((android.widget.TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void billIsConfirmed() throws Exception {
        backend.reply(BILL, bill("10"));
        AnnualBillYearActivity screen = open("2023");
        View root = screen.getWindow().getDecorView();
        // Waits up to 5000 ms for the first record row because the bill loads asynchronously. The
        // checks after it assume that load has finished.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "2023-12") != null));
        assertNotNull(TestBackend.findText(root, "2023年度账单"));
        assertNotNull(TestBackend.findText(root, "¥5000.00"));
        assertNotNull(TestBackend.findText(root, "已打款"));
        assertNotNull(TestBackend.findText(root, "未打款"));
        assertNotNull(TestBackend.findText(root, "¥-20.00"));
        // With status "10" the contact-manager button stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.contactRpm).getVisibility());

        // Re-stubbed before the tap so that the reload after confirming returns status "30".
        backend.reply(BILL, bill("30"));
        TestBackend.tap(screen, "确认结算单");
        agree("是否确认结算单？");
        // The confirm request carries the bill id from the response and status "30" for a
        // confirmation.
        JsonObject sent = JsonParser.parseString(backend.awaitRequest(5000, CONFIRM).body).getAsJsonObject();
        assertEquals("ab1", sent.get("id").getAsString());
        assertEquals("30", sent.get("status").getAsString());
        // Once confirmed, the dimmed confirm view shows and both action buttons are gone.
        assertTrue(TestBackend.await(5000, () -> screen.findViewById(R.id.darkConfirmSettle).getVisibility() == View.VISIBLE));
        assertEquals("已确认结算单", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.confirmSettle).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.objection).getVisibility());
    }

    @Test
    public void objectionLeadsToCallingTheManager() throws Exception {
        backend.reply(BILL, bill("10"));
        AnnualBillYearActivity screen = open("2023");
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "2023-12") != null));
        // Status "20" marks an objection, and the reload then shows the contact button.
        backend.reply(BILL, bill("20"));
        TestBackend.tap(screen, "提交异议");
        agree("是否提交异议？");
        assertEquals("20", JsonParser.parseString(backend.awaitRequest(5000, CONFIRM).body).getAsJsonObject().get("status").getAsString());
        assertTrue(TestBackend.await(5000, () -> screen.findViewById(R.id.contactRpm).getVisibility() == View.VISIBLE));
        assertEquals("有异议", ShadowToast.getTextOfLatestToast());

        TestBackend.tap(screen, "联系合伙人");
        assertNotNull(backend.awaitRequest(5000, "/crm-rp/app/rp-user/rpm"));
        TestBackend.handled();
        Dialog call = ShadowDialog.getLatestDialog();
        call.findViewById(R.id.callPhone).performClick();
        // The call dialog's button starts a dial intent rather than a direct call, carrying the
        // stubbed manager number as a tel: URI.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getData().toString());
    }

    @Test
    public void noYearAsksNothing() throws Exception {
        // With an empty year the screen only shows an error toast and sends no request at all.
        open("");
        assertEquals("年度账单数据异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        TestBackend.handled();
        assertTrue(backend.backend.requests().isEmpty());
    }
}
