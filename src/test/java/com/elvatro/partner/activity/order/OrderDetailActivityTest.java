/*
 * Drives the order detail screen under Robolectric against a TestBackend that answers the detail
 * path with JSON built by orderDetail. Each test signs in, stubs that reply, builds the activity
 * from an Intent carrying OrderNo and toUserId, and waits until a goods name renders. It then
 * checks the request body, the rendered texts, and the Intents that button taps start. The order
 * status in the reply decides whether the logistics and shipping-list buttons show. A reply with
 * an empty goods list still renders, while one without orderInfo is reported by toast.
 */
package com.elvatro.partner.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.web_view.RgShopWebActivity;
import com.elvatro.partner.model.Product;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Order detail, its logistics page, and the starts of the shipping list and of a work order
 * raised from an order. Opened as an order row opens it: OrderNo and toUserId.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class OrderDetailActivityTest {
    /**
     * Path key that TestBackend uses both to match the stubbed reply and to record the request the
     * activity sends.
     */
    private static final String DETAIL = "/crm-mobile/order/detail";

    /**
     * Assigned by open or by the test itself; tearDown closes both, so a test that rebuilds the
     * activity closes the old controller before reassigning the field.
     */
    private TestBackend backend;
    private ActivityController<OrderDetailActivity> controller;
    private OrderDetailActivity detail;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /** An order of the given status, with a logistics and a shipping-list link, two goods. */
    static String orderDetail(String status) {
        // The %s slots are, in order, buyNum, displayModel, dueMoney, goodsName, purchasePrice and
        // skuCode. The two goods below give 2 × 600.00 = 1200.00 and 3 × 220.00 = 660.00, which
        // add up to the 1860.00 in the amount rows.
        String good = "{\"activityIcons\":[],\"goodsOtherIcons\":[],\"buyNum\":\"%s\",\"displayModel\":\"%s\","
                + "\"dueMoney\":\"%s\",\"goodsName\":\"%s\",\"goodsPicture\":\"\",\"itemPromotionIcon\":\"\","
                + "\"purchasePrice\":\"%s\",\"skuCode\":\"%s\",\"skuId\":\"1\",\"unitName\":\"台\"}";
        // Only the group's orderStatus varies. The main order number differs from the sub-order
        // number so tests can tell which one each Intent carries: the shipping list gets the main
        // number, while copy and logistics use the sub-order number.
        return "{\"code\":200,\"data\":{\"storeId\":\"S3001\",\"storeName\":\"浦东五金店\",\"address\":\"上海市浦东新区张杨路100号\","
                + "\"storeImage\":\"\",\"saleName\":\"张伟\",\"saleMobile\":\"13900000000\","
                + "\"shippingListH5xUrl\":\"https://h5.example/shipping/SO240512001\","
                + "\"packageDetailUrl\":\"https://h5.example/package/SO240512001\","
                + "\"orderInfo\":{\"mainOrderInfo\":{\"orderMainNo\":\"M240512001\",\"orderStatusWord\":\"待收货\","
                + "\"osOrderDeliveryType\":\"8\",\"orderType\":\"1\"},"
                + "\"deliveryMethod\":{\"address\":\"上海市浦东新区张杨路100号\",\"addressee\":\"赵强\","
                + "\"addresseeMobile\":\"13700000000\",\"deliverType\":\"物流配送\"},"
                + "\"payInfo\":{\"createTime\":\"2024-05-12 10:20:00\",\"departTime\":\"2024-05-13 09:00:00\","
                + "\"orderSubNo\":\"SO240512001\",\"payTime\":\"2024-05-12 10:25:00\",\"payTypeName\":\"在线支付\",\"receiveTime\":\"\"},"
                + "\"goodsList\":[{\"groupName\":\"博世旗舰\",\"orderStatus\":\"" + status + "\",\"orderSubNo\":\"SO240512001\",\"payStatus\":\"1\",\"goods\":["
                + String.format(good, "2", "18V", "1200.00", "博世电钻", "600.00", "1001") + ","
                + String.format(good, "3", "10件套", "660.00", "批头套装", "220.00", "1002") + "]}],"
                + "\"amountList\":[{\"labelName\":\"商品总额\",\"labelTips\":\"\",\"labelType\":\"1\",\"labelValue\":\"1860.00\"},"
                + "{\"labelName\":\"实付金额\",\"labelTips\":\"\",\"labelType\":\"4\",\"labelValue\":\"1860.00\"}]}}}";
    }

    /**
     * Signs in before stubbing and building, because setup already sends the detail request. The
     * await polls for up to 10000 ms since the reply arrives asynchronously; a rendered goods name
     * is the sign that the reply was applied.
     */
    private void open(String status) throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(DETAIL, orderDetail(status));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("OrderId", "9001").putExtra("OrderNo", "SO240512001").putExtra("toUserId", "3001");
        controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        detail = controller.get();
        assertTrue(TestBackend.await(10000, () -> shows("博世电钻")));
    }

    /**
     * True when TestBackend.findText finds the text anywhere under the window's decor view.
     */
    private boolean shows(String text) {
        return TestBackend.findText(detail.getWindow().getDecorView(), text) != null;
    }

    /**
     * Robolectric hands out each started Intent once and returns null when none is queued, so
     * successive calls see successive starts.
     */
    private Intent nextStarted() {
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void showsTheOrderAndCopiesItsNumber() throws Exception {
        open("3");

        // The activity maps the Intent's OrderNo to displayNumber and toUserId to storeUserId;
        // showType is a fixed value in the request.
        JsonObject sent = JsonParser.parseString(backend.last(DETAIL).body).getAsJsonObject();
        assertEquals("SO240512001", sent.get("displayNumber").getAsString());
        assertEquals("3001", sent.get("storeUserId").getAsString());
        assertEquals("2", sent.get("showType").getAsString());
        assertTrue(shows("浦东五金店"));
        assertTrue(shows("物流配送"));
        assertTrue(shows("赵强"));
        assertTrue(shows("在线支付"));
        assertTrue(shows("批头套装"));
        // The buy count of the second good is shown with an x prefix, so buyNum 3 renders as x3.
        assertTrue(shows("x3"));
        assertTrue(shows("商品总额"));

        // Copying puts the sub-order number, not the main one, on the system clipboard and
        // confirms with a toast.
        TestBackend.tap(detail, "复制");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SO240512001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void logisticsOpenTheirPage() throws Exception {
        open("3");

        // Status 3 (shipped): logistics yes, shipping list no.
        assertFalse(detail.findViewById(R.id.lookList).isShown());
        // With status 3 the logistics button opens the web activity, passing packageDetailUrl in
        // the Url extra.
        TestBackend.tap(detail, "物流详情");
        Intent web = nextStarted();
        assertEquals(RgShopWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/package/SO240512001", web.getStringExtra("Url"));
    }

    @Test
    public void shippingListOpensWithTheOrder() throws Exception {
        // Status 4 makes the shipping-list button available. Its Intent takes orderNumber from
        // mainOrderNo, orderTime from payInfo.createTime, storeId from the top level, and the
        // shipping-list link.
        open("4");

        TestBackend.tap(detail, "发货清单");
        Intent list = nextStarted();
        assertEquals(OrderShippingListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("M240512001", list.getStringExtra("orderNumber"));
        assertEquals("2024-05-12 10:20:00", list.getStringExtra("orderTime"));
        assertEquals("S3001", list.getStringExtra("storeId"));
        assertEquals("https://h5.example/shipping/SO240512001", list.getStringExtra("shippingListUrl"));
    }

    @Test
    public void aWorkOrderStartsFromTheOrdersGoods() throws Exception {
        open("4");

        // The order's goods travel as Product objects: skuCode comes over unchanged, and buyNum
        // becomes shopAmount, so the first good's buy count of 2 reads back as 2.
        TestBackend.tap(detail, "发起异常售后");
        Intent pick = nextStarted();
        assertEquals(SelectExceptionOrderSkuActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("SO240512001", pick.getStringExtra("orderNo"));
        assertEquals("8", pick.getStringExtra("osOrderDeliveryType"));
        List<?> products = (List<?>) pick.getSerializableExtra("productList");
        assertEquals(2, products.size());
        Product first = (Product) products.get(0);
        assertEquals("1001", first.getSkuCode());
        assertEquals("2", first.getShopAmount());
    }

    @Test
    public void anOrderWithoutGoodsStillShows() throws Exception {
        TestBackend.signIn("rpm");
        // This reply has no links and no order fields beyond an empty goods list. The store name
        // still renders, and both buttons stay hidden.
        backend = new TestBackend().reply(DETAIL, "{\"code\":200,\"data\":{\"storeName\":\"浦东五金店\",\"orderInfo\":{\"goodsList\":[]}}}");
        controller = Robolectric.buildActivity(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailActivity.class).putExtra("OrderNo", "SO240512001").putExtra("toUserId", "3001"));
        detail = controller.setup().get();
        assertTrue(TestBackend.await(10000, () -> shows("浦东五金店")));
        assertFalse(detail.findViewById(R.id.lookLogistics).isShown());
        assertFalse(detail.findViewById(R.id.lookList).isShown());
    }

    @Test
    public void unpaidOrdersHaveNoLogisticsAndABadReplyIsReported() throws Exception {
        // Status 1 hides both the logistics and the shipping-list buttons.
        open("1");
        assertFalse(detail.findViewById(R.id.lookLogistics).isShown());
        assertFalse(detail.findViewById(R.id.lookList).isShown());
        // Closes the first activity before building the second, so the field tearDown closes
        // always holds the live controller.
        controller.close();

        // reply replaces the stub for the same path. With orderInfo missing, the screen shows the
        // error toast and renders none of the data, not even the store name.
        backend.reply(DETAIL, "{\"code\":200,\"data\":{\"storeName\":\"浦东五金店\"}}");
        // Reuses the first activity's Intent, so the second request carries the same order number
        // and user id.
        controller = Robolectric.buildActivity(OrderDetailActivity.class, detail.getIntent()).setup();
        detail = controller.get();
        assertTrue(TestBackend.await(10000, () -> ShadowToast.showedToast("数据异常，请稍后重试")));
        assertFalse(shows("浦东五金店"));
    }
}
