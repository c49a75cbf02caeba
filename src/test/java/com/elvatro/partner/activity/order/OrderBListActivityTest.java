/*
 * Tests the list of one main order's orders, which draws only what the launching intent carries.
 * The test builds two orders with Gson and passes them with a user id and a searched order number.
 * It then checks the rows, the highlight on the searched row and that no request was sent. Finally
 * it opens one order's detail.
 */
package com.elvatro.partner.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.mvp.order.Order3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The orders of a main order, opened as an order-tab row with several orders opens it
 * (orderlist, toUserId, searchOrder).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderBListActivityTest {
    private TestBackend backend;
    private ActivityController<OrderBListActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    @Test
    public void listsThePassedOrdersAndOpensOne() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend();
        // The TypeToken keeps the element type, so Gson builds OrderInfoListBean objects rather
        // than maps. The ArrayList then goes into the intent as a Serializable extra.
        ArrayList<Order3.OrderInfoListBean> orders = new Gson().fromJson("["
                + "{\"orderId\":\"9001\",\"orderNumber\":\"SO240512001\",\"orderStatus\":\"3\",\"createTime\":\"2024-05-12 10:20:00\",\"nowTotalAmount\":\"1000.00\"},"
                + "{\"orderId\":\"9003\",\"orderNumber\":\"SO240512002\",\"orderStatus\":\"5\",\"createTime\":\"2024-05-12 10:21:00\",\"nowTotalAmount\":\"860.00\"}]",
                new TypeToken<ArrayList<Order3.OrderInfoListBean>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderBListActivity.class)
                .putExtra("orderlist", orders).putExtra("toUserId", "3001").putExtra("searchOrder", "SO240512002");
        controller = Robolectric.buildActivity(OrderBListActivity.class, intent).setup();
        OrderBListActivity list = controller.get();
        View root = list.getWindow().getDecorView();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "SO240512002") != null));

        // The two orderStatus codes, 3 and 5, must both appear as status names, and the amount
        // with a ¥ prefix.
        assertTrue(TestBackend.findText(root, "待发货") != null);
        assertTrue(TestBackend.findText(root, "已收货") != null);
        assertTrue(TestBackend.findText(root, "¥860.00") != null);
        // The searched order is marked.
        View searched = (View) TestBackend.findText(root, "SO240512002").getParent();
        // The searched number's parent is the row content layout, whose background is the red_50
        // color; ColorDrawable exposes the color to compare.
        assertEquals(R.id.ll_content, searched.getId());
        assertEquals(list.getColor(R.color.red_50), ((ColorDrawable) searched.getBackground()).getColor());
        // The list comes from the intent alone, so the backend must have received nothing.
        assertTrue(backend.backend.requests().isEmpty());

        TestBackend.tap(list, "SO240512001");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail opens with the tapped order number and the toUserId passed through from the
        // launch intent.
        assertEquals("SO240512001", detail.getStringExtra("OrderNo"));
        assertEquals("3001", detail.getStringExtra("toUserId"));
    }
}
