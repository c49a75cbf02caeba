/*
 * Runs the deposit order list of one store against canned list replies. The plain path reply is
 * the one the first tab (orderStatus=10) receives, and the replies keyed with an orderStatus query
 * serve the tabs for 20 and 30. Row taps go through a helper that first waits out the repeat-click
 * window. Started Intents are read from the shadow to check which screen each row kind opens. The
 * other tests cover a reply whose data is null and a start without a store.
 */
package com.elvatro.partner.activity.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

/** A store's deposit orders by status; rows open the sub-orders or the order detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class DepositListActivityTest {
    private static final String LIST = "/crm-rp-bff/deposit-order/list";
    /**
     * One goods item, repeated to build rows with one or two goods; its icon is an empty string.
     */
    private static final String GOODS = "{\"buyNum\":2,\"currentPrice\":\"25.5\",\"depositAmount\":\"5\",\"goodsName\":\"牧场鲜奶\","
            + "\"icon\":\"\",\"specification\":\"1L*12\",\"unitName\":\"箱\"}";
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    // DepositRankingActivity's 定金单 button (and the store's 定金购 function) pass the store's user id
    private ActivityController<DepositListActivity> open(String storeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepositListActivity.class);
        if (storeId != null) {
            intent.putExtra("storeId", storeId);
        }
        return Robolectric.buildActivity(DepositListActivity.class, intent).setup();
    }

    /** Rows listen through clickNoRepeat, which drops a second tap within 500 ms. */
    private static void tap(DepositListActivity activity, String text) throws InterruptedException {
        // A condition that never holds turns the wait into a fixed 550 ms pause, just over the 500
        // ms window, so that consecutive row taps are not dropped; the result is ignored.
        TestBackend.await(550, () -> false);
        TestBackend.tap(activity, text);
    }

    @Test
    public void ordersByStatusOpenTheirScreens() throws Exception {
        TestBackend.signIn("rpm");
        // The first row has jumpType subList, two goods and a total quantity of 3. The second has
        // jumpType mainDetail; the list opens a different screen for each.
        backend = new TestBackend().reply(LIST, "{\"code\":200,\"data\":{\"showType\":\"more\",\"topTipRemind\":\"尾款请在5月31日前支付\",\"list\":["
                + "{\"depNo\":\"D1001\",\"commodityTypes\":\"2\",\"goodsQtyTotal\":\"3\",\"jumpType\":\"subList\",\"statusWord\":\"待付定金\","
                + "\"createdAt\":\"2024-05-01 10:00\",\"showDesc\":\"定金合计：\",\"showAmount\":\"15\",\"goodsList\":[" + GOODS + "," + GOODS + "]},"
                + "{\"depNo\":\"D1002\",\"commodityTypes\":\"1\",\"goodsQtyTotal\":\"2\",\"jumpType\":\"mainDetail\",\"statusWord\":\"待付定金\","
                + "\"createdAt\":\"2024-05-02 10:00\",\"showDesc\":\"定金合计：\",\"showAmount\":\"10\",\"goodsList\":[" + GOODS + "]}]}}")
                .reply(LIST + "?orderStatus=20", "{\"code\":200,\"data\":{\"showType\":\"more\",\"list\":["
                        + "{\"depNo\":\"D2001\",\"jumpType\":\"mainDetail\",\"statusWord\":\"已付定金\",\"goodsList\":[" + GOODS + "]},"
                        + "{\"depNo\":\"D2002\",\"jumpType\":\"mainDetail\",\"statusWord\":\"已付定金\",\"goodsList\":[" + GOODS + "]}]}}")
                .reply(LIST + "?orderStatus=30", "{\"code\":200,\"data\":{\"showType\":\"one\",\"list\":["
                        + "{\"depNo\":\"D1003\",\"depSubNo\":\"S3001\",\"jumpType\":\"subDetail\",\"statusWord\":\"待付尾款\","
                        + "\"showAmount\":\"40\",\"goodsList\":[" + GOODS + "]},"
                        + "{\"depNo\":\"D1004\",\"depSubNo\":\"S4001\",\"jumpType\":\"subDetail\",\"statusWord\":\"待付尾款\","
                        + "\"showAmount\":\"30\",\"goodsList\":[" + GOODS + "]}]}}");
        try (ActivityController<DepositListActivity> controller = open("u2001")) {
            DepositListActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // Waits for the second row, so both rows are bound before they are checked and tapped.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "D1002") != null));
            // With no tab chosen, the first request asks for orderStatus 10, page 1, and this
            // store.
            assertTrue(backend.last(LIST).query.contains("orderStatus=10"));
            assertTrue(backend.last(LIST).query.contains("storeId=u2001"));
            assertTrue(backend.last(LIST).query.contains("page=1"));
            assertEquals("尾款请在5月31日前支付", ((TextView) root.findViewById(R.id.tv_tips_remind)).getText().toString());
            // commodityTypes 2 and goodsQtyTotal 3 are expected to render as 共2种, then a newline,
            // then 3件.
            assertTrue(TestBackend.findText(root, "共2种\n3件") != null);

            // A subList row opens the sub-order list and carries the store on as well as the order
            // number.
            tap(activity, "D1001");
            Intent sub = shadowOf(activity).getNextStartedActivity();
            assertEquals(DepositSubListActivity.class.getName(), sub.getComponent().getClassName());
            assertEquals("D1001", sub.getStringExtra("depNo"));
            assertEquals("u2001", sub.getStringExtra("storeId"));
            tap(activity, "D1002");
            Intent main = shadowOf(activity).getNextStartedActivity();
            assertEquals(DepositDetailActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("D1002", main.getStringExtra("depNo"));
            // The default false makes a missing isMain fail here.
            assertTrue(main.getBooleanExtra("isMain", false));

            // each tab asks for its status; the next tap waits for the rows of the last one
            TestBackend.tap(activity, "已付定金");
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "D2001") != null));
            assertTrue(backend.last(LIST).query.contains("orderStatus=20"));

            // single-goods rows of a sub-order open its detail
            TestBackend.tap(activity, "待付尾款");
            // S4001 is the last row of the orderStatus=30 reply, so its presence means that reply
            // has been bound.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "S4001") != null));
            assertTrue(backend.last(LIST).query.contains("orderStatus=30"));
            // In this reply, with showType "one", the goods name shows on the row itself.
            assertTrue(TestBackend.findText(root, "牧场鲜奶") != null);
            tap(activity, "S4001");
            Intent subDetail = shadowOf(activity).getNextStartedActivity();
            assertEquals(DepositDetailActivity.class.getName(), subDetail.getComponent().getClassName());
            assertEquals("S4001", subDetail.getStringExtra("depSubNo"));
            assertFalse(subDetail.getBooleanExtra("isMain", true));
            // index must be 2 for the 待付尾款 tab; the detail screen receives it as the tab index.
            assertEquals(2, subDetail.getIntExtra("index", -1));

            TestBackend.tap(activity, "已关闭");
            // The closed and cancelled tabs request orderStatus 5 and -1.
            assertTrue(TestBackend.await(5000, () -> backend.last(LIST).query.contains("orderStatus=5")));
            TestBackend.tap(activity, "已取消");
            assertTrue(TestBackend.await(5000, () -> backend.last(LIST).query.contains("orderStatus=-1")));
        }
    }

    @Test
    public void aReplyWithoutDataShowsAnEmptyList() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(LIST, "{\"code\":200,\"data\":null}");
        try (ActivityController<DepositListActivity> controller = open("u2001")) {
            View root = controller.get().getWindow().getDecorView();
            // data null must end in the empty-state text rather than a failure.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "暂无数据") != null));
        }
    }

    @Test
    public void noStoreMeansNoRequest() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend();
        try (ActivityController<DepositListActivity> controller = open(null)) {
            // The toast is already there right after setup, so it is raised while the screen
            // starts.
            assertEquals("暂无数据显示", ShadowToast.getTextOfLatestToast());
            // Gives any request sent anyway 300 ms to arrive before asserting that none was
            // recorded.
            TestBackend.await(300, () -> false);
            assertNull(backend.last(LIST));
        }
    }
}
