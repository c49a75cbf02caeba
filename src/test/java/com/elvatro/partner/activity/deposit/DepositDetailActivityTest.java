/*
 * Opens the deposit order detail once as a main order and once as a sub-order. The open helper
 * picks the extra key and order number, the canned replies share one goods fragment, and each test
 * waits for the order number to bind before checking the request and the views. The main-order
 * test also checks the copy button against the clipboard, and the sub-order test checks the
 * delivery address and message bar.
 */
package com.elvatro.partner.activity.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A deposit order in detail, as a main order or as a sub-order with its delivery address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class DepositDetailActivityTest {
    /**
     * A main order is loaded from this path, a sub-order from SUB; the sub test checks that MAIN
     * is never requested.
     */
    private static final String MAIN = "/crm-rp-bff/deposit-order/main/order-detail";
    private static final String SUB = "/crm-rp-bff/deposit-order/sub/order-detail";
    /**
     * Ends in a comma so that it splices into a data object. Its second item has an empty
     * depositAmount and no skuCode or specification, so the rows must bind with those fields empty
     * or absent.
     */
    private static final String GOODS = "\"goodsList\":[{\"goodsName\":\"牧场鲜奶\",\"buyNum\":2,\"currentPrice\":\"25\",\"depositAmount\":\"5\","
            + "\"unitName\":\"箱\",\"skuCode\":\"SKU1\",\"specification\":\"1L*12\"},{\"goodsName\":\"山泉水\",\"buyNum\":1,"
            + "\"currentPrice\":\"20\",\"depositAmount\":\"\",\"unitName\":\"箱\"}],";
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    // list and sub-list rows pass depNo (main) or depSubNo (sub) with isMain, the tab index and the store
    private ActivityController<DepositDetailActivity> open(boolean isMain) {
        // storeId and the tab index are the same for both kinds of order; only isMain and the
        // number key differ.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepositDetailActivity.class)
                .putExtra("storeId", "u2001").putExtra("index", 1).putExtra("isMain", isMain);
        // true gives depNo D1001 and false gives depSubNo S1002; the screen receives only one of
        // the two keys.
        intent.putExtra(isMain ? "depNo" : "depSubNo", isMain ? "D1001" : "S1002");
        // The caller owns the returned controller and closes it through try-with-resources.
        return Robolectric.buildActivity(DepositDetailActivity.class, intent).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mainOrderDetail() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(MAIN, "{\"code\":200,\"data\":{\"depNo\":\"D1001\",\"statusWord\":\"已付定金\","
                + "\"tipRemind\":\"尾款支付时间：6月1日\"," + GOODS
                + "\"amountInfo\":[{\"key\":\"定金合计\",\"value\":\"15\"},{\"key\":\"尾款合计\",\"value\":\"60\"}],"
                + "\"bottomShow\":[{\"key\":\"创建时间：\",\"value\":\"2024-05-01\"},{\"key\":\"支付方式：\",\"value\":\"在线支付\"}]}}");
        try (ActivityController<DepositDetailActivity> controller = open(true)) {
            DepositDetailActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // The order number is shown after a label prefix, and the line fills only once the
            // reply is bound.
            assertTrue(TestBackend.await(5000, () -> "定金单号：D1001".equals(text(root, R.id.tvOrderInfoNumber))));
            assertTrue(backend.last(MAIN).query.contains("depNo=D1001"));
            // storeId from the Intent must be forwarded on the detail request as well.
            assertTrue(backend.last(MAIN).query.contains("storeId=u2001"));
            assertEquals("已付定金", text(root, R.id.title));
            assertEquals("尾款支付时间：6月1日", text(root, R.id.tvTimes));
            assertTrue(TestBackend.findText(root, "山泉水") != null);
            assertTrue(TestBackend.findText(root, "尾款合计") != null);
            // The bottom list can bind later than the header fields, so it is awaited separately.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "在线支付") != null));
            // a main order has no delivery address
            assertEquals(View.GONE, root.findViewById(R.id.clAddress).getVisibility());

            // The clipboard must get the bare number D1001, without the label shown on screen.
            TestBackend.tap(activity, "复制");
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("D1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void subOrderDetailWithAddress() throws Exception {
        TestBackend.signIn("rpm");
        // This reply adds payCountDown 90 and deliveryInfo, has an empty bottomShow and no
        // amountInfo, and carries depNo as well as depSubNo.
        backend = new TestBackend().reply(SUB, "{\"code\":200,\"data\":{\"depNo\":\"D1001\",\"depSubNo\":\"S1002\",\"statusWord\":\"待付尾款\","
                + "\"payCountDown\":\"90\"," + GOODS + "\"deliveryInfo\":{\"address\":\"上海市浦东新区张杨路100号\","
                + "\"consignee\":\"赵强\",\"consigneeMobile\":\"13900000000\"},\"bottomShow\":[]}}");
        try (ActivityController<DepositDetailActivity> controller = open(false)) {
            View root = controller.get().getWindow().getDecorView();
            // Although depNo D1001 is also in the reply, the sub-order screen shows depSubNo
            // S1002.
            assertTrue(TestBackend.await(5000, () -> "定金单号：S1002".equals(text(root, R.id.tvOrderInfoNumber))));
            assertTrue(backend.last(SUB).query.contains("depSubNo=S1002"));
            assertNull(backend.last(MAIN));
            assertEquals(View.VISIBLE, root.findViewById(R.id.clAddress).getVisibility());
            // The address comes first, then a newline, then consignee and mobile separated by a
            // space.
            assertEquals("上海市浦东新区张杨路100号\n赵强 13900000000", text(root, R.id.tvLogisticsAddress));
            // a running payment countdown shows in the message bar
            assertEquals(View.VISIBLE, root.findViewById(R.id.llMsg).getVisibility());
            // An empty bottomShow array hides its list instead of showing an empty one.
            assertEquals(View.GONE, root.findViewById(R.id.rv_bottomShow).getVisibility());
            // The discount row stays hidden for this reply.
            assertEquals(View.GONE, root.findViewById(R.id.llDiscount).getVisibility());
        }
    }
}
