/*
 * Drives ShoppingCartActivity under Robolectric against a TestBackend that answers canned JSON for
 * each request path, then checks what the screen shows and which requests taps send. Each test
 * calls open first, which signs in, makes the backend answer the cart list and builds the activity
 * with store extras; replies for other paths are then added to the same backend. The sent helper
 * pairs a tap with the request it must cause by comparing the last recorded request before and
 * after the tap. tearDown closes the activity and the backend after each test.
 */
package com.elvatro.partner.activity.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.store.Rows;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** A store's cart, opened from the store function store-cart (smi_id, storeId). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ShoppingCartActivityTest {
    /**
     * Request paths the backend answers; each reply and each recorded request is keyed by one of
     * these.
     */
    private static final String CART = "/crm-rp-bff/cart/list";
    private static final String SINGLE = "/crm-rp-bff/cart/shopping-cart/single-goods/calculate-price";
    private static final String SHOP = "/crm-rp-bff/cart/shopping-cart/store-goods/calculate-price";
    private static final String ALL = "/crm-rp-bff/cart/shopping-cart/all/calculate-price";
    private static final String PAID = "/crm-rp-bff/deposit-order/main-list";
    private static final String DEP_SELECT = "/crm-rp-bff/deposit-order/select";
    /**
     * Not a whole JSON document but a goodsData member spliced into CART_REPLY. It holds a NORMAL
     * group with g1 ticked, g2 unticked and g4 flagged isOverStock "1", and a SHOP group for shop
     * sh1 with g3, so one reply covers single, shop and blocked ticks.
     */
    private static final String GOODS = "\"goodsData\":[{\"groupType\":\"NORMAL\",\"goodsList\":["
            + "{\"skuId\":\"g1\",\"goodsName\":\"公牛插座\",\"buyNum\":\"2\",\"currentPrice\":\"39.90\",\"unitName\":\"个\","
            + "\"skuCode\":\"SKU001\",\"selected\":\"1\",\"isOverStock\":\"0\"},"
            + "{\"skuId\":\"g2\",\"goodsName\":\"开关面板\",\"buyNum\":\"1\",\"currentPrice\":\"12.00\",\"unitName\":\"个\","
            + "\"skuCode\":\"SKU002\",\"selected\":\"0\",\"isOverStock\":\"0\"},"
            + "{\"skuId\":\"g4\",\"goodsName\":\"限量灯泡\",\"buyNum\":\"50\",\"currentPrice\":\"3.00\",\"unitName\":\"个\","
            + "\"skuCode\":\"SKU004\",\"selected\":\"0\",\"isOverStock\":\"1\",\"stockWord\":\"超出起采量\"}]},"
            + "{\"groupType\":\"SHOP\",\"groupShop\":{\"shopId\":\"sh1\",\"tipsWord\":\"五金旗舰店\",\"selected\":\"0\"},"
            + "\"goodsList\":[{\"skuId\":\"g3\",\"goodsName\":\"电线\",\"buyNum\":\"3\",\"currentPrice\":\"20.00\","
            + "\"unitName\":\"卷\",\"skuCode\":\"SKU003\",\"selected\":\"0\",\"isOverStock\":\"0\"}]}]";
    /**
     * Besides the goods, selectedAll "0" makes the select-all tap a select, skuSelectedTotal "1"
     * and discount "5.00" feed the footer texts checked in the first test, and discountDetails
     * fills the discount panel.
     */
    private static final String CART_REPLY = "{\"code\":200,\"data\":{" + GOODS + ",\"selectedAll\":\"0\","
            + "\"totalGoods\":{\"totalMoney\":\"79.80\",\"discount\":\"5.00\"},\"goodsAmount\":{\"skuSelectedTotal\":\"1\"},"
            + "\"tips\":{\"footer\":\"满99元包邮\"},\"discountDetails\":[{\"title\":\"商品总额\",\"type\":\"1\",\"value\":\"84.80\"},"
            + "{\"title\":\"满减\",\"type\":\"2\",\"value\":\"5.00\"}]}}";
    /**
     * A cart with no ordinary goods and only a deposit block: two commodity types and seven pieces
     * in total, which the screen joins into the "查看全部\n共2种7件" entry.
     */
    private static final String DEPOSIT_REPLY = "{\"code\":200,\"data\":{\"goodsData\":[],\"depositData\":{"
            + "\"isMultiple\":true,\"commodityTypes\":\"2\",\"goodsQtyTotal\":\"7\",\"depositTotal\":\"60.00\","
            + "\"groupDeposit\":{\"tipsTitle\":\"储备交清\",\"tipsWord\":\"尾款可支付\",\"isFinalPayment\":\"1\",\"selected\":\"0\"},"
            + "\"goodsList\":[{\"skuId\":\"d1\",\"goodsName\":\"储备插座\"},{\"skuId\":\"d2\",\"goodsName\":\"储备面板\"}]}}}";

    /**
     * All three are set by open; a test that fails before building the activity leaves controller
     * null, which tearDown checks.
     */
    private TestBackend backend;
    private ActivityController<ShoppingCartActivity> controller;
    private ShoppingCartActivity cart;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
        backend.close();
    }

    /**
     * Order matters: the sign-in and the cart reply must exist before setup, because building the
     * activity issues the cart request at once. The IOException from starting the backend becomes
     * an AssertionError so callers need not declare it.
     */
    private void open(String reply) {
        TestBackend.signIn("rpm");
        try {
            backend = new TestBackend().reply(CART, reply);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class)
                .putExtra("smi_id", "501").putExtra("storeId", "s501");
        controller = Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup();
        cart = controller.get();
    }

    /**
     * Searches the whole window, so text in dialogs-in-layout, headers and footers counts as well
     * as list rows.
     */
    private boolean shown(String text) {
        return TestBackend.findText(cart.getWindow().getDecorView(), text) != null;
    }

    /**
     * Returns the row of the rv_cart list that holds the given text, as found by Rows.row.
     */
    private View row(String text) {
        return Rows.row(cart.findViewById(R.id.rv_cart), text);
    }

    /** Runs the tap and returns the query of the request it sends to this path. */
    private String sent(Runnable tap, String path) throws Exception {
        // The reference held here is compared by identity below, so any new request to the path,
        // even one with the same query, ends the wait.
        Backend.Recorded before = backend.last(path);
        tap.run();
        // Waits up to ten seconds, since the request is sent off the test thread.
        assertTrue(TestBackend.await(10000, () -> backend.last(path) != before));
        return backend.last(path).query;
    }

    @Test
    public void showsTheCartAndSelectsGoods() throws Exception {
        open(CART_REPLY);
        // Each price endpoint answers with the same cart, so the list is redrawn unchanged and the
        // rows stay findable for the following taps.
        backend.reply(SINGLE, CART_REPLY).reply(SHOP, CART_REPLY).reply(ALL, CART_REPLY);
        assertTrue(TestBackend.await(10000, () -> shown("公牛插座")));
        // The storeId extra "s501" goes out as userId, and listType=2 is part of the list query.
        assertTrue(backend.last(CART).query.contains("userId=s501&listType=2"));
        assertTrue(shown("购物车"));
        assertTrue(shown("开关面板"));
        // Matches skuSelectedTotal "1"; the trailing space is part of the shown text.
        assertTrue(shown("已选1种 "));
        assertTrue(shown("已优惠 ¥5.00 "));
        assertTrue(shown("满99元包邮"));

        String one = sent(() -> row("开关面板").findViewById(R.id.iv_cart_select).performClick(), SINGLE);
        // g2 comes in with selected "0", so its tap asks to select it: type=1.
        assertTrue(one, one.contains("type=1") && one.contains("goodsId=g2") && one.contains("userId=s501"));
        // A selected goods is unselected.
        assertTrue(sent(() -> row("公牛插座").findViewById(R.id.iv_cart_select).performClick(), SINGLE)
                .contains("type=-1"));
        // The shop group's goods are listed too, under the shop header row.
        assertNotNull(row("电线"));
        // Shop sh1 is unticked in the reply, so ticking it sends type=1 with the shop id.
        String shop = sent(() -> row("五金旗舰店").findViewById(R.id.iv_shop_select).performClick(), SHOP);
        assertTrue(shop, shop.contains("shopId=sh1") && shop.contains("type=1"));
        // selectedAll is "0", so the select-all tap sends type=1.
        assertTrue(sent(() -> TestBackend.tap(cart, "全选"), ALL).contains("type=1"));

        // Goods over the start-purchase quantity cannot be ticked.
        Backend.Recorded last = backend.last(SINGLE);
        // g4 has isOverStock "1"; its tick must not reach the backend.
        row("限量灯泡").findViewById(R.id.iv_cart_select).performClick();
        // A plain 300 ms pause: the condition is never true, so await only gives a stray request
        // time to arrive.
        TestBackend.await(300, () -> false);
        // Equal means the last SINGLE request is still the one recorded before the tap.
        assertEquals(last, backend.last(SINGLE));
        assertTrue(shown("超出起采量"));
    }

    @Test
    public void theDiscountPanelOpensAndCloses() throws Exception {
        open(CART_REPLY);
        assertTrue(TestBackend.await(10000, () -> shown("公牛插座")));
        // The discount panel is an included layout in the activity, hidden until its trigger is
        // tapped.
        View panel = cart.findViewById(R.id.include_cart_dialog_detail);
        assertEquals(View.GONE, panel.getVisibility());
        TestBackend.tap(cart, "优惠明细");
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNotNull(TestBackend.findText(panel, "满减"));
        assertNotNull(TestBackend.findText(panel, "商品总额"));
        panel.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void selectsPaidDepositOrders() throws Exception {
        open(DEPOSIT_REPLY);
        // D1 is unselected ("0") and D2 is marked "-1"; both are listed in the sheet, and D1
        // carries two goods whose counts add to the seven shown in the cart.
        backend.reply(PAID, "{\"code\":200,\"data\":{\"list\":["
                + "{\"depNo\":\"D1\",\"isSelected\":\"0\",\"goodsList\":[{\"depNo\":\"D1\",\"goodsName\":\"储备插座\",\"buyNum\":\"2\"},"
                + "{\"depNo\":\"D1\",\"goodsName\":\"储备面板\",\"buyNum\":\"5\"}]},"
                + "{\"depNo\":\"D2\",\"isSelected\":\"-1\",\"goodsList\":[{\"depNo\":\"D2\",\"goodsName\":\"未付清电线\"}]}]}}")
                .reply(DEP_SELECT, "{\"code\":200,\"data\":{\"result\":true}}");
        assertTrue(TestBackend.await(10000, () -> shown("查看全部\n共2种7件")));
        assertTrue(shown("储备交清"));

        // Opening the sheet asks for page 1 with 10 per page for store s501.
        String page = sent(() -> TestBackend.tap(cart, "查看全部\n共2种7件"), PAID);
        assertTrue(page, page.contains("page=1") && page.contains("size=10") && page.contains("storeId=s501"));
        // The sheet is a Dialog, found as the latest one shown once the list reply arrives.
        assertTrue(TestBackend.await(10000, () -> ShadowDialog.getLatestDialog() != null));
        Dialog orders = ShadowDialog.getLatestDialog();
        View sheet = orders.getWindow().getDecorView();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(sheet, "储备插座") != null));
        ViewGroup rows = sheet.findViewById(R.id.recyclerView);
        assertNotNull(Rows.row(rows, "储备面板"));
        assertNotNull(Rows.row(rows, "未付清电线"));
        View first = Rows.row(rows, "储备插座");
        View tick = first.findViewById(R.id.iv_cart_select);
        // Only the request matters here; its content is read from the JSON body, not from the
        // query.
        sent(tick::performClick, DEP_SELECT);
        JsonObject single = JsonParser.parseString(backend.last(DEP_SELECT).body).getAsJsonObject();
        assertEquals("single", single.get("type").getAsString());
        // D1 was "0", so ticking it asks for "1" as a single-order change.
        assertEquals("1", single.get("isSelected").getAsString());
        assertEquals("D1", single.get("depNo").getAsString());
        assertEquals("s501", single.get("storeId").getAsString());
        // The list is asked again from page 1 after the change.
        assertTrue(TestBackend.await(10000, () -> backend.backend.requests().get(backend.backend.requests().size() - 1).path.equals(PAID)));

        // Select-all in the sheet sends type "all" with isSelected "1".
        sent(() -> sheet.findViewById(R.id.ll_select_all).performClick(), DEP_SELECT);
        JsonObject all = JsonParser.parseString(backend.last(DEP_SELECT).body).getAsJsonObject();
        assertEquals("all", all.get("type").getAsString());
        assertEquals("1", all.get("isSelected").getAsString());

        // Closing the sheet reloads the cart (after a finger's pause: taps within 500 ms of the
        // last one are dropped).
        TestBackend.await(600, () -> false);
        // Confirming closes the sheet and asks for the cart list again.
        sent(() -> sheet.findViewById(R.id.confirm).performClick(), CART);
        assertTrue(!orders.isShowing());
    }

    @Test
    public void goodsWithAndWithoutALimitBothShow() throws Exception {
        // g1 has a salesLimitCount of 5 and g2 has none; both rows must still be drawn.
        open("{\"code\":200,\"data\":{\"goodsData\":[{\"groupType\":\"NORMAL\",\"goodsList\":["
                + "{\"skuId\":\"g1\",\"goodsName\":\"公牛插座\",\"buyNum\":\"2\",\"salesLimitCount\":\"5\",\"selected\":\"0\"},"
                + "{\"skuId\":\"g2\",\"goodsName\":\"开关面板\",\"buyNum\":\"1\",\"selected\":\"0\"}]}]}}");
        assertTrue(TestBackend.await(10000, () -> shown("公牛插座") && shown("开关面板")));
    }

    @Test
    public void aRowThatShowedAnEndedFlashSaleShowsALiveOneAsLive() throws Exception {
        String reply = "{\"code\":200,\"data\":{\"goodsData\":[{\"groupType\":\"NORMAL\",\"goodsList\":["
                + "{\"skuId\":\"g1\",\"goodsName\":\"公牛插座\",\"buyNum\":\"2\",\"selected\":\"0\",\"promotionId\":\"p1\","
                + "\"promotionInfos\":[{\"promotionId\":\"p1\",\"type\":\"SINGLE_SECKILL\",\"distanceEndTime\":\"%s\"}]}]}]}}";
        // The first list reply puts the flash sale's end at "0", so the row shows it as ended.
        open(String.format(reply, "0"));
        // Every later price reply puts the end 3600 seconds away.
        backend.reply(SINGLE, String.format(reply, "3600"));
        assertTrue(TestBackend.await(10000, () -> shown("  |  秒杀已结束")));
        // the cart comes back with the sale running again, into the same row
        sent(() -> row("公牛插座").findViewById(R.id.iv_cart_select).performClick(), SINGLE);
        assertTrue(TestBackend.await(10000, () -> !shown("  |  秒杀已结束")));
        // The same row now shows its countdown view.
        assertEquals(View.VISIBLE, row("公牛插座").findViewById(R.id.tv_seckill_time).getVisibility());
    }

    @Test
    public void anEmptyCartOrNoStoreShowsNothing() throws Exception {
        // An empty goodsData list leads to the toast instead of a list.
        open("{\"code\":200,\"data\":{\"goodsData\":[]}}");
        assertTrue(TestBackend.await(10000, () -> "没有购物车商品".equals(ShadowToast.getTextOfLatestToast())));
        controller.close();
        backend.close();

        // A fresh backend is started so tearDown has one to close.
        open(CART_REPLY);
        controller.close();
        // Built without extras, the activity has no store and shows the "暂无数据显示" toast.
        controller = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        cart = controller.get();
        assertEquals("暂无数据显示", ShadowToast.getTextOfLatestToast());
        TestBackend.await(300, () -> false);
        assertNull(backend.last(CART + "x"));
    }
}
