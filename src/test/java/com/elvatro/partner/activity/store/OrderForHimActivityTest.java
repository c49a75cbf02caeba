/*
 * Tests OrderForHimActivity, which orders goods on a store's behalf: it lists the store's
 * often-bought goods, searches the catalogue with filter sheets, and adds goods to the store
 * user's cart. setUp signs in as rpm, answers all five endpoints and opens the screen with smi_id
 * 501 and userId s501. It then waits for the second often-bought row and the cart count 3 from
 * NUM. The two ids go to different places: smi_id becomes the user_id of the often-bought query,
 * while userId is sent with the count, search, add and cart requests. sent captures the request a
 * tap causes by comparing it with the last recorded one.
 */
package com.elvatro.partner.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.shopcart.ShoppingCartActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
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

/** 帮他订货, the store function cart-add-goods (smi_id = store id, userId = store user). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class OrderForHimActivityTest {
    private static final String OFTEN = "/crm-rp/app/store/purchase_goods_list";
    private static final String SEARCH = "/crm-rp-bff/goods/v2/list";
    private static final String FILTERS = "/crm-rp-bff/goods/v2/filtrate";
    private static final String ADD = "/crm-rp-bff/cart/goods/add";
    private static final String NUM = "/crm-rp-bff/cart/goods/num";
    private TestBackend backend;
    private ActivityController<OrderForHimActivity> controller;
    private OrderForHimActivity order;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        // OFTEN uses snake_case fields and a numeric price, while SEARCH uses camelCase fields and
        // string prices. FILTERS offers two option groups, and ADD returns the new cart count 4.
        backend = new TestBackend()
                .reply(OFTEN, "{\"code\":200,\"data\":{\"oftenGoods\":["
                        + "{\"goods_id\":\"g1\",\"sku\":\"SKU001\",\"i_name\":\"公牛插座\",\"onlineprice\":39.9,\"min_order\":\"2\",\"unitName\":\"个\"},"
                        + "{\"goods_id\":\"g2\",\"sku\":\"SKU002\",\"i_name\":\"开关面板\",\"onlineprice\":12,\"min_order\":\"1\",\"unitName\":\"个\"}]}}")
                .reply(NUM, "{\"code\":200,\"data\":{\"total_sku\":\"3\"}}")
                .reply(SEARCH, "{\"code\":200,\"data\":[{\"skuId\":\"g7\",\"skuCode\":\"SKU007\",\"goodsName\":\"正泰插座\","
                        + "\"currentPrice\":\"25.00\",\"minOrder\":\"1\"},{\"skuId\":\"g8\",\"skuCode\":\"SKU008\","
                        + "\"goodsName\":\"公牛排插\",\"currentPrice\":\"45.00\",\"minOrder\":\"1\"}]}")
                .reply(FILTERS, "{\"code\":200,\"data\":{\"right\":{\"items\":["
                        + "{\"name\":\"品牌\",\"values\":[{\"id\":\"b1\",\"text\":\"公牛\"},{\"id\":\"b2\",\"text\":\"正泰\"}]},"
                        + "{\"name\":\"分类\",\"values\":[{\"id\":\"c1\",\"text\":\"插座\"},{\"id\":\"c2\",\"text\":\"开关\"}]}]}}}")
                .reply(ADD, "{\"code\":200,\"data\":{\"cart_num\":{\"total_sku\":\"4\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderForHimActivity.class)
                .putExtra("smi_id", "501").putExtra("userId", "s501");
        controller = Robolectric.buildActivity(OrderForHimActivity.class, intent).setup();
        order = controller.get();
        // The 3 comes from total_sku in the NUM reply.
        assertTrue(TestBackend.await(10000, () -> shown("开关面板") && shown("3")));
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private boolean shown(String text) {
        return TestBackend.findText(order.getWindow().getDecorView(), text) != null;
    }

    private Backend.Recorded sent(Runnable tap, String path) throws Exception {
        // before is null when the path has not been requested yet, and then any first request
        // satisfies the wait.
        Backend.Recorded before = backend.last(path);
        tap.run();
        // The check compares references, so only a newly recorded request ends the wait.
        assertTrue(TestBackend.await(10000, () -> backend.last(path) != before));
        return backend.last(path);
    }

    @Test
    public void browsesOftenBoughtGoodsAndSearches() throws Exception {
        // The often-bought query starts with user_id set to smi_id, then page 1.
        assertTrue(backend.last(OFTEN).query.startsWith("user_id=501&page=1"));
        assertTrue(backend.last(NUM).query.contains("userId=s501"));
        assertTrue(shown("帮他订货"));
        assertTrue(shown("公牛插座"));
        assertTrue(shown("SKU: SKU001"));
        // The numeric price 39.9 is shown as given.
        assertTrue(shown("¥39.9"));
        View filters = order.findViewById(R.id.filtrate_layout);
        // The filter bar stays hidden until a search with a keyword.
        assertEquals(View.GONE, filters.getVisibility());

        // No keyword: a hint, and the often-bought list is reloaded.
        sent(() -> TestBackend.tap(order, "搜索"), OFTEN);
        assertEquals("请输入商品名称或skucode", ShadowToast.getTextOfLatestToast());
        assertTrue(TestBackend.await(10000, () -> shown("开关面板")));
        assertNull(backend.last(SEARCH));

        ((EditText) order.findViewById(R.id.m_ed)).setText("插座");
        JsonObject search = Rows.body(sent(() -> TestBackend.tap(order, "搜索"), SEARCH));
        assertEquals("插座", search.get("keyword").getAsString());
        assertEquals("s501", search.get("userId").getAsString());
        assertTrue(TestBackend.await(10000, () -> shown("正泰插座")));
        Rows.row(order.findViewById(R.id.recyclerview), "SKU: SKU008");
        // Filter options are fetched for the search, with a keyword parameter in their query, and
        // only then does the filter bar appear.
        assertTrue(TestBackend.await(10000, () -> backend.last(FILTERS) != null
                && backend.last(FILTERS).query.contains("keyword=%E6%8F%92%E5%BA%A7")));
        assertEquals(View.VISIBLE, filters.getVisibility());

        TestBackend.handled();
        TestBackend.tap(order, "品牌");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView brands = sheet.findViewById(R.id.xListView);
        // Position 1 in the brand sheet is the second value, b2. Its id is sent as brandId, and
        // its text becomes the label shown.
        JsonObject byBrand = Rows.body(sent(() -> brands.performItemClick(brands.getChildAt(1), 1, 1), SEARCH));
        assertEquals("b2", byBrand.get("brandId").getAsString());
        assertTrue(shown("正泰"));

        // The cart screen gets the store user id under storeId and the store id under smi_id.
        TestBackend.tap(order, "购物车");
        Intent cart = shadowOf(order).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("s501", cart.getStringExtra("storeId"));
        assertEquals("501", cart.getStringExtra("smi_id"));
    }

    @Test
    public void addsGoodsToTheCustomersCart() throws Exception {
        View row = Rows.row(order.findViewById(R.id.recyclerview), "公牛插座");
        row.findViewById(R.id.m_buy_butn).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        EditText count = quantity.findViewById(R.id.countnum);
        // Starts at the minimum order.
        assertEquals("2", count.getText().toString());
        assertTrue(TestBackend.findText(quantity.getWindow().getDecorView(), "(2个起卖)") != null);

        // Not a multiple of the minimum: refused, nothing sent.
        count.setText("3");
        // 3 is not a multiple of the minimum 2, so it is refused, nothing is sent and the dialog
        // stays open.
        quantity.findViewById(R.id.confirm).performClick();
        assertEquals("购买数量必须为2的倍数", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(ADD));
        assertTrue(quantity.isShowing());

        // After plus the count reads 4. The total of 159.60 is 4 × 39.9 shown to two decimals.
        quantity.findViewById(R.id.countplus).performClick();
        assertEquals("4", count.getText().toString());
        assertTrue(TestBackend.findText(quantity.getWindow().getDecorView(), "总价：159.60") != null);
        JsonObject add = Rows.body(sent(() -> quantity.findViewById(R.id.confirm).performClick(), ADD));
        assertEquals("s501", add.get("userId").getAsString());
        assertEquals("g1", add.get("goodsId").getAsString());
        // The quantity is sent as a number, not a string.
        assertEquals(4, add.get("num").getAsInt());
        assertTrue(TestBackend.await(10000, () -> "加购成功".equals(ShadowToast.getTextOfLatestToast())));
        // The cart count now shows total_sku 4 from the ADD reply.
        assertTrue(shown("4"));
        assertTrue(!quantity.isShowing());
    }

    @Test
    public void confirmingAtOnceAddsTheMinimum() throws Exception {
        Rows.row(order.findViewById(R.id.recyclerview), "公牛插座").findViewById(R.id.m_buy_butn).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        // Confirming without touching the count adds the minimum of 2.
        JsonObject add = Rows.body(sent(() -> quantity.findViewById(R.id.confirm).performClick(), ADD));
        assertEquals("g1", add.get("goodsId").getAsString());
        assertEquals(2, add.get("num").getAsInt());
    }
}
