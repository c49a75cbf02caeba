/*
 * Checks ShoppingCartNewActivity, which builds its list from two replies: the info reply gives
 * groups, prices and ticks by goodsId, and the goods-detail reply supplies names and
 * specifications for those ids. open points every path at canned JSON, with each price endpoint
 * answering with the same groups, so the list stays the same after each tap. The first test checks
 * the joined rows and the requests sent by single, shop, select-all and sold-out ticks; the second
 * checks the empty cart.
 */
package com.elvatro.partner.activity.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.store.Rows;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The older cart screen; nothing opens it, so it is opened by its Intent (smi_id, storeId). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ShoppingCartNewActivityTest {
    private static final String INFO = "/crm-rp/app/cart/info";
    private static final String DETAIL = "/crm-rp/app/cart/goods-detail";
    private static final String ONE = "/crm-rp/app/cart/shoppingCartSingleGoods/calculate-price";
    private static final String SHOP = "/crm-rp/app/cart/storeGoods/calculate-price";
    private static final String ALL = "/crm-rp/app/cart/shopping-cart/calculate-price";
    /**
     * Ticks here are numbers, not strings, and goods carry no names. Three groups cover ordinary
     * goods with g1 ticked, shop sh1 with g3, and a SELL_OUT group with g9.
     */
    private static final String GROUPS = "{\"code\":200,\"data\":{\"selectedAll\":0,\"totalGoods\":{\"totalMoney\":\"79.80\"},"
            + "\"goodsData\":[{\"groupType\":\"NORMAL\",\"groupShop\":{\"selected\":0},\"groupPromotion\":{\"tipsWord\":\"\"},"
            + "\"goodsList\":[{\"goodsId\":\"g1\",\"buyNum\":\"2\",\"onlinePrice\":\"39.9\",\"unitName\":\"个\",\"selected\":1},"
            + "{\"goodsId\":\"g2\",\"buyNum\":\"1\",\"onlinePrice\":\"12\",\"unitName\":\"个\",\"selected\":0}]},"
            + "{\"groupType\":\"SHOP\",\"groupShop\":{\"shopId\":\"sh1\",\"tipsWord\":\"五金旗舰店\",\"selected\":0},"
            + "\"groupPromotion\":{\"tipsWord\":\"\"},\"goodsList\":[{\"goodsId\":\"g3\",\"buyNum\":\"3\",\"onlinePrice\":\"20\","
            + "\"unitName\":\"卷\",\"selected\":0}]},"
            + "{\"groupType\":\"SELL_OUT\",\"groupShop\":{\"selected\":0},\"groupPromotion\":{\"tipsWord\":\"\"},"
            + "\"goodsList\":[{\"goodsId\":\"g9\",\"buyNum\":\"1\",\"onlinePrice\":\"8\",\"unitName\":\"个\",\"selected\":0}]}]}}";
    /**
     * Names by goodsId for all four goods; only g1 has a specification.
     */
    private static final String GOODS = "{\"code\":200,\"data\":[{\"goodsId\":\"g1\",\"name\":\"公牛插座\",\"specification\":\"五孔\"},"
            + "{\"goodsId\":\"g2\",\"name\":\"开关面板\"},{\"goodsId\":\"g3\",\"name\":\"电线\"},{\"goodsId\":\"g9\",\"name\":\"旧款灯泡\"}]}";

    private TestBackend backend;
    private ActivityController<ShoppingCartNewActivity> controller;
    private ShoppingCartNewActivity cart;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private void open(String groups) throws Exception {
        TestBackend.signIn("rpm");
        // Price replies repeat the given groups, so a tap leaves the list as it was.
        backend = new TestBackend().reply(INFO, groups).reply(DETAIL, GOODS)
                .reply(ONE, groups).reply(SHOP, groups).reply(ALL, groups);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCartNewActivity.class)
                .putExtra("smi_id", "501").putExtra("storeId", "s501");
        controller = Robolectric.buildActivity(ShoppingCartNewActivity.class, intent).setup();
        cart = controller.get();
    }

    private boolean shown(String text) {
        return TestBackend.findText(cart.getWindow().getDecorView(), text) != null;
    }

    private View row(String text) {
        return Rows.row(cart.findViewById(R.id.recyclerview), text);
    }

    private String sent(Runnable tap, String path) throws Exception {
        Backend.Recorded before = backend.last(path);
        tap.run();
        assertTrue(TestBackend.await(10000, () -> backend.last(path) != before));
        return backend.last(path).query;
    }

    @Test
    public void showsTheCartAndSelectsGoods() throws Exception {
        open(GROUPS);
        // Names are drawn with two leading spaces, so lookups include them.
        assertTrue(TestBackend.await(10000, () -> shown("  公牛插座") && shown("79.80")));
        // Here storeId is the smi_id extra "501", while the price requests below send the storeId
        // extra "s501" as userId.
        assertTrue(backend.last(INFO).query.contains("token=tok-demo&storeId=501"));
        // Goods ids from all groups, in list order g1, g2, g3, g9, are joined by commas and
        // URL-encoded as %2C.
        assertTrue(backend.last(DETAIL).query.startsWith("goodsIds=g1%2Cg2%2Cg3%2Cg9"));
        assertTrue(shown("购物车"));
        assertTrue(shown("五孔"));
        // g1 has selected 1 in the info reply.
        assertTrue(((CheckBox) row("  公牛插座").findViewById(R.id.choice)).isChecked());

        String one = sent(() -> row("  开关面板").findViewById(R.id.choice).performClick(), ONE);
        assertTrue(one, one.contains("userId=s501") && one.contains("goodsId=g2") && one.contains("type=1"));
        String shop = sent(() -> row("五金旗舰店").findViewById(R.id.choice_shop).performClick(), SHOP);
        assertTrue(shop, shop.contains("shopId=sh1") && shop.contains("type=1"));
        assertTrue(sent(() -> cart.findViewById(R.id.allchoice).performClick(), ALL).contains("type=1"));

        // Sold-out goods cannot be ticked outside edit mode.
        Backend.Recorded last = backend.last(ONE);
        CheckBox soldOut = row("  旧款灯泡").findViewById(R.id.choice);
        // g9 sits in the SELL_OUT group and is shown with the "已下架" label.
        assertTrue(TestBackend.findText(row("  旧款灯泡"), "已下架") != null);
        soldOut.performClick();
        // The box is set back to unticked after the click, and no single-goods request follows.
        assertFalse(soldOut.isChecked());
        TestBackend.await(300, () -> false);
        assertEquals(last, backend.last(ONE));
    }

    @Test
    public void anEmptyCartSaysSo() throws Exception {
        open("{\"code\":200,\"data\":{\"selectedAll\":0,\"totalGoods\":{\"totalMoney\":\"0\"},\"goodsData\":[]}}");
        // The empty text is checked only after the info request has been seen.
        backend.awaitRequest(10000, INFO);
        assertTrue(TestBackend.await(10000, () -> shown("购物车为空")));
        // The bottom bar is hidden for an empty cart.
        assertEquals(View.GONE, cart.findViewById(R.id.id_shopcart_rl).getVisibility());
    }
}
