/*
 * Checks the screen that shows one package and the orders or after-sales linked to it. Each test
 * registers a package reply built by pkg with a chosen status and business type. It then opens the
 * screen with the Intent a list row would build and waits until the package code is rendered. The
 * tests check which labels appear for that status and which detail screen a tapped linked row
 * starts, reading the Intent from the Robolectric shadow. Every test must call open, because
 * tearDown closes the controller it assigns.
 */
package com.elvatro.partner.activity.packages;

import static com.elvatro.partner.activity.packages.PackageScreens.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.order.OrderDetailActivity;
import com.elvatro.partner.activity.order.after.ServiceDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The orders / after-sales linked to a package, opened from a package row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class PackageContactOrderActivityTest {
    /**
     * Path of the package lookup; the app sends the package code as a query parameter.
     */
    static final String PACKAGE = "/crm-rp/app/package";
    private TestBackend backend;
    private ActivityController<PackageContactOrderActivity> controller;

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

    /**
     * Builds the package reply with status and businessType spliced in as quoted strings. A null
     * businessType therefore becomes a quoted "null", which the last test turns into a JSON null.
     * The two linked orders give the count of 2 and the rows tapped by the tests.
     */
    private static String pkg(String status, String businessType) {
        return "{\"code\":200,\"data\":{\"packageCode\":\"P1001\",\"status\":\"" + status + "\",\"statusTxt\":\"已送达\","
                + "\"businessType\":\"" + businessType + "\",\"assoOrderCount\":\"2\",\"customerId\":\"c1\","
                + "\"customerName\":\"张三\",\"customerPhone\":\"13700000000\",\"customerAddress\":\"西门路2号\","
                + "\"sendTime\":\"2026-12-01 10:00:00\",\"qpSignInTime\":\"2026-12-02 09:00:00\","
                + "\"customerAckTime\":\"2026-12-03 15:00:00\",\"orderList\":["
                + "{\"orderNumber\":\"SO1001\",\"createTime\":\"2026-11-30 08:00:00\"},"
                + "{\"orderNumber\":\"SO1003\",\"createTime\":\"2026-11-30 09:00:00\"}]}}";
    }

    /** Opens the package as the delivery list's row does. */
    private PackageContactOrderActivity open(String reply) throws InterruptedException {
        // The reply is registered before the screen is built, because setup starts the request.
        backend.reply(PACKAGE, reply);
        // The signer and deliverer names come from these extras, not from the reply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackageContactOrderActivity.class)
                .putExtra("packageCode", "P1001").putExtra("packageId", "k1")
                .putExtra("startDate", "2026-12-01 00:00:00").putExtra("endDate", "2026-12-31 23:59:59")
                .putExtra("signInNickname", "王小明").putExtra("deliverer", "赵六");
        controller = Robolectric.buildActivity(PackageContactOrderActivity.class, intent).setup();
        PackageContactOrderActivity screen = controller.get();
        // The package-code label appears only after the reply is parsed, so it marks the screen as
        // loaded.
        assertTrue(TestBackend.await(5000, () -> WaitSignPackageListActivityTest.shown(screen, "箱号：P1001")));
        return screen;
    }

    private static boolean shown(PackageContactOrderActivity screen, String text) {
        return WaitSignPackageListActivityTest.shown(screen, text);
    }

    @Test
    public void showsTheDeliveredPackageAndOpensALinkedOrder() throws Exception {
        // Status "3" with business type "1" is a delivered package of ordinary orders, so the
        // signer, deliverer and both times are shown and linked rows read as sub-orders.
        PackageContactOrderActivity screen = open(pkg("3", "1"));
        assertTrue(query(backend.last(PACKAGE)).contains("packageCode=P1001"));
        assertTrue(shown(screen, "签收人：王小明") && shown(screen, "送达人：赵六"));
        assertTrue(shown(screen, "送达时间：2026-12-03 15:00:00") && shown(screen, "签收时间：2026-12-02 09:00:00"));
        assertTrue(shown(screen, "关联子订单数：2"));
        // Linked rows render after the header, so the last one is awaited before it is tapped.
        assertTrue(TestBackend.await(5000, () -> shown(screen, "关联子订单号：SO1003")));

        TestBackend.tap(screen, "关联子订单号：SO1003");
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the order number under "OrderNo" and the reply's customer id
        // under "toUserId".
        assertEquals("SO1003", order.getStringExtra("OrderNo"));
        assertEquals("c1", order.getStringExtra("toUserId"));
    }

    @Test
    public void aSentPackageOfAfterSalesHidesSignerAndOpensTheAfterSale() throws Exception {
        // Status "1" with business type "2" is a sent package of after-sales, so the send time and
        // the after-sale count replace the signer, deliverer and delivery time.
        PackageContactOrderActivity screen = open(pkg("1", "2"));
        assertTrue(shown(screen, "发货时间：2026-12-01 10:00:00") && shown(screen, "关联售后单数：2"));
        // A single assertFalse over the disjunction fails if any of the three labels is shown.
        assertFalse(shown(screen, "签收人：王小明") || shown(screen, "送达人：赵六")
                || shown(screen, "送达时间：2026-12-03 15:00:00"));
        assertTrue(TestBackend.await(5000, () -> shown(screen, "关联售后单号：SO1001")));
        TestBackend.tap(screen, "关联售后单号：SO1001");
        Intent afterSale = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), afterSale.getComponent().getClassName());
        // After-sale rows start ServiceDetailActivity with the number under "afterSaleNo" instead
        // of opening the order screen.
        assertEquals("SO1001", afterSale.getStringExtra("afterSaleNo"));
    }

    @Test
    public void aPackageWithoutBusinessTypeStillListsItsOrders() throws Exception {
        // replace turns the quoted "null" from pkg into a JSON null, so the reply has no business
        // type; the orders must still be listed, checked through the second order's creation time.
        PackageContactOrderActivity screen = open(pkg("3", null).replace("\"null\"", "null"));
        assertTrue(TestBackend.await(5000, () -> shown(screen, "创建时间：2026-11-30 09:00:00")));
    }
}
