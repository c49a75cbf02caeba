/*
 * Exercises the reverse-order list, which opens with no extras and loads cancelled orders first.
 * setUp stubs two paths: a main-order list grouped by store, each group with sub-orders, and an
 * after-sale returns list. Tests switch to the reject and returns tabs and run a search, each of
 * which sends a fresh request. Row taps open a multi-order list, an order detail or an after-sale
 * detail. Because every reload hits the same path, the helpers count recorded requests so a test
 * can wait for the next request instead of reading a stale one.
 */
package com.elvatro.partner.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.order.after.ServiceDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Reverse orders, opened from the home grid's 逆向订单 (no extras). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ReverseOrderListActivityTest {
    /**
     * Main-order list endpoint, shared by the cancelled and reject tabs and by search; they differ
     * only in the body's actionType and filters.
     */
    private static final String ORDERS = "/crm-rp-php/v0.2/ps_order/get_main_order_list";
    private static final String RETURNS = "/crm-mobile/after-sale-order/v1/list";

    private TestBackend backend;
    private ActivityController<ReverseOrderListActivity> controller;
    private ReverseOrderListActivity list;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        // The first store has two sub-orders, status -1 for 10.50 and status 3 for 4.50. The
        // second store has a single -1 sub-order for 920.50 and an empty payAt. Of the two
        // returns, only the first has completedTime and a sku item.
        backend = new TestBackend()
                .reply(ORDERS, "{\"code\":200,\"data\":["
                        + "{\"name\":\"浦东五金店\",\"consignee\":\"赵强\",\"userId\":\"3001\",\"createdAt\":\"2024-05-12 10:20:00\","
                        + "\"actionTime\":\"2024-05-12 11:00:00\",\"payAt\":\"2024-05-12 10:25:00\",\"orderInfoList\":["
                        + "{\"orderId\":\"9001\",\"orderNumber\":\"SO240512001\",\"orderStatus\":\"-1\",\"nowTotalAmount\":\"10.50\"},"
                        + "{\"orderId\":\"9003\",\"orderNumber\":\"SO240512002\",\"orderStatus\":\"3\",\"nowTotalAmount\":\"4.50\"}]},"
                        + "{\"name\":\"闵行建材店\",\"consignee\":\"孙丽\",\"userId\":\"3002\",\"createdAt\":\"2024-05-11 15:02:00\","
                        + "\"actionTime\":\"2024-05-11 16:00:00\",\"payAt\":\"\",\"orderInfoList\":["
                        + "{\"orderId\":\"9002\",\"orderNumber\":\"SO240511007\",\"orderStatus\":\"-1\",\"nowTotalAmount\":\"920.50\"}]}]}")
                .reply(RETURNS, "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
                        + "{\"afterSalesNo\":\"AS001\",\"storeName\":\"浦东五金店\",\"status\":\"已完成\",\"createdAt\":\"2024-05-12 10:20:00\","
                        + "\"completedTime\":\"2024-05-14 10:00:00\",\"actualRefundPrice\":\"300.00\",\"skuItems\":[{\"skuName\":\"电钻\",\"skuCode\":\"1001\"}]},"
                        + "{\"afterSalesNo\":\"AS002\",\"storeName\":\"闵行建材店\",\"status\":\"已完成\",\"createdAt\":\"2024-05-11 15:02:00\","
                        + "\"actualRefundPrice\":\"80.00\",\"skuItems\":[]}]}}");
        controller = Robolectric.buildActivity(ReverseOrderListActivity.class).setup();
        list = controller.get();
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private boolean shows(String text) {
        return TestBackend.findText(list.getWindow().getDecorView(), text) != null;
    }

    /**
     * Waits up to 10000 ms until more than before requests to the path are recorded, then parses
     * the latest body. Take before from count just ahead of the tap: with 1 recorded, next(path,
     * 1) returns only after the reload sends a second request.
     */
    private JsonObject next(String path, int before) throws InterruptedException {
        assertTrue(TestBackend.await(10000, () -> count(path) > before));
        return JsonParser.parseString(backend.last(path).body).getAsJsonObject();
    }

    /**
     * Counts the recorded requests whose path matches exactly.
     */
    private int count(String path) {
        int n = 0;
        for (Backend.Recorded request : backend.backend.requests()) {
            n += request.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void cancelledOrdersShowWhatWasCancelledAndOpenTheirOrders() throws Exception {
        // The first load happens during setup, so any recorded request counts.
        JsonObject first = next(ORDERS, 0);
        assertEquals("cancel", first.get("actionType").getAsString());
        // The date range covers whole days: startDate ends at midnight, and the endDate passed on
        // below ends at 23:59:59.
        assertTrue(first.get("startDate").getAsString().endsWith(" 00:00:00"));
        assertTrue(TestBackend.await(10000, () -> shows("孙丽")));
        // Only the cancelled sub-order counts; an unpaid one is cancelled before payment.
        assertTrue(shows("¥-10.5"));
        // Both cancellation labels show at once, one for each store.
        assertTrue(shows("已取消"));
        assertTrue(shows("付款前取消"));

        // A store row listing two sub-orders opens the multi-order list. A row with one sub-order
        // opens that order's detail directly, with its order number as OrderNo and the row's
        // userId as toUserId.
        TestBackend.tap(list, "赵强");
        Intent several = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderBListActivity.class.getName(), several.getComponent().getClassName());
        assertTrue(several.getStringExtra("endDate").endsWith(" 23:59:59"));
        TestBackend.tap(list, "孙丽");
        Intent single = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("SO240511007", single.getStringExtra("OrderNo"));
        assertEquals("3002", single.getStringExtra("toUserId"));

        // Read before the tap, so next waits for the reload the tab triggers.
        int sent = count(ORDERS);
        TestBackend.tap(list, "拒收");
        assertEquals("reject", next(ORDERS, sent).get("actionType").getAsString());

        sent = count(ORDERS);
        TestBackend.tap(list, "搜索");
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) search.findViewById(R.id.editcount)).setText("1001");
        search.findViewById(R.id.confirm).performClick();
        assertEquals("1001", next(ORDERS, sent).get("skuCodes").getAsString());
        assertTrue(shows("1001"));
    }

    @Test
    public void returnsListAfterSaleOrdersAndOpenTheirDetail() throws Exception {
        // Lets the initial order load finish before switching tabs, so the returns request is the
        // one awaited.
        next(ORDERS, 0);
        TestBackend.tap(list, "退货");
        JsonObject sent = next(RETURNS, 0);
        // The returns request filters with one-element orderType and orderStatus arrays.
        assertEquals("1", sent.getAsJsonArray("orderType").get(0).getAsString());
        assertEquals("99", sent.getAsJsonArray("orderStatus").get(0).getAsString());
        // Each row sums up its goods as the first sku name, two spaces, its code, two spaces and
        // the item count: one sku gives 等1件商品. The refund is shown negated, and the operation time
        // comes from completedTime.
        assertTrue(TestBackend.await(10000, () -> shows("电钻  1001  等1件商品")));
        assertTrue(shows("¥-300.00"));
        assertTrue(shows("操作时间:2024-05-14 10:00:00"));

        TestBackend.tap(list, "电钻  1001  等1件商品");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's afterSalesNo is passed on as afterSaleNo.
        assertEquals("AS001", detail.getStringExtra("afterSaleNo"));
    }

    @Test
    public void aRowWithoutOrdersIsReported() throws Exception {
        // The list is read only on load, so the stub is replaced before the activity is rebuilt.
        // This row has no orderInfoList and no dates.
        backend.reply(ORDERS, "{\"code\":200,\"data\":[{\"name\":\"浦东五金店\",\"consignee\":\"赵强\",\"userId\":\"3001\","
                + "\"payAt\":\"2024-05-12 10:25:00\"}]}");
        controller.close();
        controller = Robolectric.buildActivity(ReverseOrderListActivity.class).setup();
        list = controller.get();
        assertTrue(TestBackend.await(10000, () -> shows("赵强")));

        TestBackend.tap(list, "赵强");
        // With no sub-orders the tap reports a toast and starts no activity.
        assertEquals("数据异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }
}
