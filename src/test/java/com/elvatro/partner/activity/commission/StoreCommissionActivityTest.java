/*
 * Opens StoreCommissionActivity with extras like those CommissionSettleOrderActivity passes for a
 * store row, against a daily-transactions reply. The test checks the header, the day groups, and
 * that an order's SKU rows fold in and out when tapped. The reply has two days, the later with one
 * sale of two SKUs and one return with none, the earlier with no orders. setUp builds the
 * activity, and the single test then reads and taps it.
 */
package com.elvatro.partner.activity.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A store's commission bill within a settlement order, orders folding out their SKUs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StoreCommissionActivityTest {
    private TestBackend backend;
    private ActivityController<StoreCommissionActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        backend = new TestBackend().reply("/crm-rp/app/commission/daily-trx-list", "{\"code\":200,\"data\":["
                + "{\"date\":\"2024-05-02\",\"orderCommissions\":[{\"orderNum\":\"SO1001\",\"orderAmount\":\"300.00\",\"orderType\":\"1\","
                + "\"commissionAmount\":\"15.00\",\"skuCommissions\":[{\"skuCode\":\"K1\",\"skuName\":\"扳手\",\"quantity\":\"2\",\"commissionRate\":\"0.05\","
                + "\"saleAmount\":\"200.00\",\"commissionAmount\":\"10.00\"},{\"skuCode\":\"K2\",\"skuName\":\"钳子\",\"quantity\":\"1\",\"commissionRate\":\"0.05\","
                + "\"saleAmount\":\"100.00\",\"commissionAmount\":\"5.00\"}]},{\"orderNum\":\"SO1003\",\"orderAmount\":\"40.00\",\"orderType\":\"2\","
                + "\"commissionAmount\":\"-2.00\",\"skuCommissions\":[]}]},{\"date\":\"2024-05-01\",\"orderCommissions\":[]}]}");
        // setup() triggers the daily-trx-list request, so the test waits for the first order
        // number before asserting.
        controller = Robolectric.buildActivity(StoreCommissionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreCommissionActivity.class).putExtra("commission", "15.00")
                        .putExtra("storeName", "浦东五金店").putExtra("saleAmount", "380.00").putExtra("storeId", "st1")
                        .putExtra("settleOrderId", "so9")).setup();
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    @Test
    public void dailyOrdersFoldOutTheirSkus() throws Exception {
        StoreCommissionActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "SO1001") != null));
        // storeId and settleOrderId in the query come from the Intent extras.
        String query = backend.last("/crm-rp/app/commission/daily-trx-list").query;
        assertTrue(query, query.contains("storeId=st1") && query.contains("settleOrderId=so9"));
        assertNotNull(TestBackend.findText(root, "浦东五金店"));
        // The saleAmount extra is shown as "¥ " plus a space, unlike the "¥+" form of the
        // commission amounts.
        assertNotNull(TestBackend.findText(root, "¥ 380.00"));
        // A day with an empty order list still gets its date heading.
        assertNotNull(TestBackend.findText(root, "2024-05-01"));
        // orderType "2" is labelled "退货", while the type "1" order gets no "销售" label, as the
        // check below confirms.
        assertNotNull(TestBackend.findText(root, "退货"));
        assertNotNull(TestBackend.findText(root, "¥+15.00"));
        assertNull(TestBackend.findText(root, "销售"));
        // SKU rows start folded.
        assertNull(TestBackend.findText(root, "K1 - 扳手"));

        // The first tap unfolds the order's SKUs and the second folds them again.
        TestBackend.tap(screen, "SO1001");
        assertNotNull(TestBackend.findText(root, "K1 - 扳手"));
        assertNotNull(TestBackend.findText(root, "件数：2"));
        TestBackend.tap(screen, "SO1001");
        assertEquals(null, TestBackend.findText(root, "K1 - 扳手"));
    }
}
