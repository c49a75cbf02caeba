/*
 * Opens StoreExpectCommissionActivity for one store and day, with an int "commission" extra that
 * chooses which bill endpoint is requested and which title is shown. The same BILL reply is
 * registered on all three endpoints, so only the request path and the title differ between modes.
 * open closes any earlier controller, so one test can open the screen twice, and tearDown checks
 * for null before closing.
 */
package com.elvatro.partner.activity.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elvatro.partner.R;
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

/** A store's commission bill for one day, as CommissionListActivity opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StoreExpectCommissionActivityTest {
    /**
     * Two orders: a finished one with orderStatus "2" and two SKUs, and one with no finishDate, a
     * negative commission and no SKUs.
     */
    private static final String BILL = "{\"code\":200,\"data\":[{\"saleOrderNumber\":\"SO1001\",\"gmvSum\":\"300.00\",\"orderStatus\":\"2\","
            + "\"finishDate\":\"2024-05-02\",\"commissionSum\":\"15.00\",\"commissionBillVos\":[{\"skuCode\":\"K1\",\"skuName\":\"扳手\",\"quantity\":\"2\","
            + "\"marginCommissionRate\":\"0.05\",\"saleAmount\":\"200.00\",\"commissionAmount\":\"10.00\"},{\"skuCode\":\"K2\",\"skuName\":\"钳子\","
            + "\"quantity\":\"1\",\"marginCommissionRate\":\"0.05\",\"saleAmount\":\"100.00\",\"commissionAmount\":\"5.00\"}]},"
            + "{\"saleOrderNumber\":\"SO1002\",\"gmvSum\":\"80.00\",\"orderStatus\":\"1\",\"commissionSum\":\"-4.00\",\"commissionBillVos\":[]}]}";
    private TestBackend backend;
    private ActivityController<StoreExpectCommissionActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        backend = new TestBackend()
                .reply("/crm-rp/app/commission/store/commission/bill", BILL)
                .reply("/crm-rp/app/commission/store/needSettle/commission/bill", BILL)
                .reply("/crm-rp/app/commission/store/transferred/commission/bill", BILL);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
        backend.close();
    }

    private View open(int commission) {
        // The second open in a test closes the first screen before replacing the controller.
        if (controller != null) {
            controller.close();
        }
        // Here commission is an int mode, unlike the String amount StoreCommissionActivity
        // receives under the same key.
        controller = Robolectric.buildActivity(StoreExpectCommissionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreExpectCommissionActivity.class)
                        .putExtra("storeId", "st1").putExtra("commission", commission).putExtra("operationDate", "2024-05-02")).setup();
        return controller.get().getWindow().getDecorView();
    }

    @Test
    public void dayBillListsOrdersWithTheirSkus() throws Exception {
        View root = open(1);
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "SO1001") != null));
        // Mode 1 uses the plain bill endpoint and sends storeId and operationDate from the extras.
        String query = backend.last("/crm-rp/app/commission/store/commission/bill").query;
        assertTrue(query, query.contains("storeId=st1") && query.contains("operationDate=2024-05-02"));
        assertNotNull(TestBackend.findText(root, "预计佣金明细"));
        assertNotNull(TestBackend.findText(root, "订单金额:¥300.00"));
        // orderStatus "2" is shown as a bracketed label.
        assertNotNull(TestBackend.findText(root, "[已完成]"));
        // SKU rows are visible without a tap, unlike in StoreCommissionActivity.
        assertNotNull(TestBackend.findText(root, "K1 - 扳手"));
        // A SKU commission of 10.00 is shown with a plus sign after "佣金:¥".
        assertNotNull(TestBackend.findText(root, "佣金:¥+10.00"));
    }

    @Test
    public void toBePaidAndTransferredBillsAskTheirOwnLists() throws Exception {
        // Mode 2 asks the needSettle endpoint and shows its own title.
        View root = open(2);
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "SO1001") != null));
        assertNotNull(TestBackend.findText(root, "待打款佣金明细"));
        assertNotNull(backend.last("/crm-rp/app/commission/store/needSettle/commission/bill"));

        // Mode 3 asks the transferred endpoint.
        View transferred = open(3);
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(transferred, "SO1001") != null));
        assertNotNull(TestBackend.findText(transferred, "待流转佣金明细"));
        assertNotNull(backend.last("/crm-rp/app/commission/store/transferred/commission/bill"));
        // The backend lives across both opens, so this null shows that neither mode 2 nor mode 3
        // asked the plain endpoint.
        assertEquals(null, backend.last("/crm-rp/app/commission/store/commission/bill"));
    }
}
