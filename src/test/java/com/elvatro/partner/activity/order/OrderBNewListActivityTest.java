/*
 * Tests a store's main-order list against stubbed brand and order replies. setUp launches it with
 * the store's ids, and every filter change sends a fresh order request. The helpers count order
 * requests and parse the newest one once the count passes a value taken before the action. The
 * first test follows the opening request, a status tab, a search and a brand pick. The second
 * checks that a row with several orders opens the order list, while a row with one opens its
 * detail.
 */
package com.elvatro.partner.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * A store's B-side orders, opened as the store function 订单 opens it (customerIds = the
 * store's user id, SaleUserId = the store id).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class OrderBNewListActivityTest {
    private static final String ORDERS = "/crm-rp-php/v0.2/ps_order/get_main_order_list";

    private TestBackend backend;
    private ActivityController<OrderBNewListActivity> controller;
    private OrderBNewListActivity list;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        // The first main order has two sub-orders and the second has one, so one reply covers both
        // ways a row opens. Both belong to user 3001.
        backend = new TestBackend()
                .reply("/crm-mobile/catalog/get-brand-list", "{\"code\":200,\"data\":["
                        + "{\"brandId\":\"b1\",\"brandName\":\"博世\"},{\"brandId\":\"b2\",\"brandName\":\"牧田\"}]}")
                .reply(ORDERS, "{\"code\":200,\"data\":["
                        + "{\"name\":\"浦东五金店\",\"consignee\":\"赵强\",\"userId\":\"3001\",\"createdAt\":\"2024-05-12 10:20:00\","
                        + "\"payAt\":\"2024-05-12 10:25:00\",\"nowTotalAmount\":\"1860.00\",\"orderInfoList\":["
                        + "{\"orderId\":\"9001\",\"orderNumber\":\"SO240512001\",\"orderStatus\":\"3\"},"
                        + "{\"orderId\":\"9003\",\"orderNumber\":\"SO240512002\",\"orderStatus\":\"4\"}]},"
                        + "{\"name\":\"浦东五金店\",\"consignee\":\"钱芳\",\"userId\":\"3001\",\"createdAt\":\"2024-05-10 09:00:00\","
                        + "\"payAt\":\"2024-05-10 09:05:00\",\"nowTotalAmount\":\"99.00\",\"orderInfoList\":["
                        + "{\"orderId\":\"9004\",\"orderNumber\":\"SO240510003\",\"orderStatus\":\"5\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderBNewListActivity.class)
                .putExtra("customerIds", "3001").putExtra("SaleUserId", "S3001");
        controller = Robolectric.buildActivity(OrderBNewListActivity.class, intent).setup();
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

    private JsonObject next(int before) throws InterruptedException {
        // before must be read ahead of the action that should send a request, so the wait only
        // passes on a new one. The body parsed is the newest order request, and the wait fails
        // after ten seconds.
        assertTrue(TestBackend.await(10000, () -> count() > before));
        return JsonParser.parseString(backend.last(ORDERS).body).getAsJsonObject();
    }

    private int count() {
        int n = 0;
        // Only requests whose path equals ORDERS are counted, so brand-list requests are skipped.
        // With no order request yet, the result is 0.
        for (Backend.Recorded request : backend.backend.requests()) {
            n += request.path.equals(ORDERS) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void listsTheStoresOrdersByStatusAndSearch() throws Exception {
        // Passing 0 waits for the request sent on opening.
        JsonObject first = next(0);
        assertEquals("3001", first.get("customerIds").getAsString());
        assertEquals("S3001", first.get("bdIds").getAsString());
        assertTrue(TestBackend.await(10000, () -> shows("钱芳")));
        assertTrue(shows("待发货/已发货"));
        assertTrue(shows("¥99.00"));

        // Each count is taken before its action, so next waits for that action's own request. The
        // 已收货 tab sends orderStatus 5.
        int sent = count();
        TestBackend.tap(list, "已收货");
        assertEquals("5", next(sent).get("orderStatus").getAsString());

        sent = count();
        TestBackend.tap(list, "搜索");
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = search.findViewById(R.id.editcount);
        assertEquals("请输入SKU/品名/订单号", field.getHint().toString());
        field.setText("SO240510003");
        search.findViewById(R.id.confirm).performClick();
        // The search text goes out as productName with skuCodes empty, even when it is an order
        // number, and the search location bar then shows.
        JsonObject searched = next(sent);
        assertEquals("SO240510003", searched.get("productName").getAsString());
        assertEquals("", searched.get("skuCodes").getAsString());
        assertTrue(list.findViewById(R.id.search_location).isShown());

        sent = count();
        TestBackend.tap(list, "选择品牌");
        // The brand list opens in a new dialog. Waiting until the latest dialog is no longer the
        // search dialog means the brand list is up.
        assertTrue(TestBackend.await(10000, () -> ShadowDialog.getLatestDialog() != search));
        ListView brands = ShadowDialog.getLatestDialog().findViewById(R.id.xListView);
        shadowOf(brands).performItemClick(0);
        // Clicking the first brand sends b1 as brandIds, and its name 博世 is then shown.
        assertEquals("b1", next(sent).get("brandIds").getAsString());
        assertTrue(shows("博世"));
    }

    @Test
    public void rowsOpenTheirOrders() throws Exception {
        assertTrue(TestBackend.await(10000, () -> shows("钱芳")));

        // Rows are tapped by consignee name. 赵强's main order has two orders, so it opens
        // OrderBListActivity with both of them and the store's user id.
        TestBackend.tap(list, "赵强");
        Intent several = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderBListActivity.class.getName(), several.getComponent().getClassName());
        assertEquals(2, ((java.util.List<?>) several.getSerializableExtra("orderlist")).size());
        assertEquals("3001", several.getStringExtra("toUserId"));

        TestBackend.tap(list, "钱芳");
        // 钱芳's main order has only one order, so its detail opens directly with that order number.
        Intent single = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("SO240510003", single.getStringExtra("OrderNo"));
    }
}
