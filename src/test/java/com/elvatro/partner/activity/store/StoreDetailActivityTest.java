/*
 * Checks the store detail screen. The store, its current task and its function menu load from
 * stubbed replies, and taps open the log, cart, order-for-him, task, photo, web pages, dialler and
 * map route, each with the store's ids. open() stubs every request the screen makes and launches
 * it as a store row does, while shown() and started() read the window and the queue of started
 * activities. The store field lets a test alter the detail reply before open() registers it, and
 * tearDown closes whatever was built last.
 */
package com.elvatro.partner.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.WebActivity;
import com.elvatro.partner.activity.shopcart.ShoppingCartActivity;
import com.elvatro.partner.activity.web_view.RgShopWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** 门店详情, opened from a store row, with its functions and the entries to the cart and 帮他订货. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StoreDetailActivityTest {
    /**
     * The path embeds the store id 501 that open() passes as SalerData.
     */
    static final String DETAIL = "/crm-rp/app/store/501/new";
    /**
     * The canned store: id 501 is the row id and userId s501 is the store's user id, and the tests
     * expect each one in different extras and URLs.
     */
    static final String STORE = "{\"code\":200,\"data\":{\"id\":\"501\",\"userId\":\"s501\",\"name\":\"浦东五金店\","
            + "\"bd_name\":\"张伟\",\"address\":\"上海市浦东新区张杨路100号\",\"mobile\":\"13900000001\","
            + "\"img_url\":\"http://img.example/store501.png\",\"qpLevel\":\"甲\",\"qpLevelLast\":\"乙\",\"lat\":\"31.23\","
            + "\"lng\":\"121.54\",\"townCode\":\"310115001\",\"store_coupons_count\":\"3\",\"will_expired_coupons_count\":\"1\","
            + "\"gold_coin_number\":\"120\",\"extraInfos\":[{\"name\":\"新店\",\"colorType\":2},{\"name\":\"重点\",\"colorType\":1}]}}";
    /**
     * Three menu entries, which the tests tap by their menuName text.
     */
    private static final String MENUS = "{\"code\":200,\"data\":[{\"menuName\":\"购物车\",\"menuPermission\":\"store-cart\"},"
            + "{\"menuName\":\"操作日志\",\"menuPermission\":\"store-operation-log\"},"
            + "{\"menuName\":\"帮他订货\",\"menuPermission\":\"cart-add-goods\"}]}";

    private TestBackend backend;
    private ActivityController<StoreDetailActivity> controller;
    private StoreDetailActivity detail;
    /**
     * Defaults to STORE; aStoreWithoutAPhoneIsNotDialled swaps in a copy with an empty mobile
     * before calling open().
     */
    private String store = STORE;

    @After
    public void tearDown() {
        // Null only if a test failed before open() built the screen.
        if (controller != null) {
            controller.close();
        }
        backend.close();
    }

    /** Opens the detail as a store row does (SalerData = store id); survey is the inventory reply. */
    private void open(String survey, boolean waitForDetail) throws Exception {
        TestBackend.signIn("rpm");
        // Replies cover detail, menus, cart count, task list and inventory survey; the survey
        // reply alone decides whether the inventory prompt appears.
        backend = new TestBackend().reply(DETAIL, store)
                .reply("/crm-rp/access/app/function-menus?menuCode=store-detail", MENUS)
                .reply("/crm-rp-bff/cart/goods/num", "{\"code\":200,\"data\":{\"total_sku\":\"3\"}}")
                .reply("/crm-rp/app/task-center/store/task/list", "{\"code\":200,\"data\":{\"content\":["
                        + "{\"name\":\"五金新品动销\",\"days\":\"2\",\"hours\":\"5\",\"taskStatus\":\"20\"},"
                        + "{\"name\":\"旧任务\",\"taskStatus\":\"30\"}]}}")
                .reply("/crm-rp/app/store/exist/survey", survey);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class)
                .putExtra("SalerData", "501");
        controller = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup();
        detail = controller.get();
        // When true, waits until both the task list and the menu have rendered, since they arrive
        // on separate replies.
        if (waitForDetail) {
            assertTrue(TestBackend.await(10000, () -> shown("五金新品动销") && shown("操作日志")));
        }
    }

    private boolean shown(String text) {
        return TestBackend.findText(detail.getWindow().getDecorView(), text) != null;
    }

    /**
     * Pops the next started intent; null when nothing was started since the last call, which
     * several tests use to prove that a tap opened nothing.
     */
    private Intent started() {
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void showsTheStoreItsTaskAndFunctions() throws Exception {
        open("{\"code\":200,\"data\":{\"needEject\":\"0\"}}", true);
        // The detail query must carry user_id=u1001, while the cart-count query, awaited
        // separately, carries the store's user id s501.
        assertTrue(backend.last(DETAIL).query.contains("user_id=u1001"));
        assertTrue(backend.awaitRequest(10000, "/crm-rp-bff/cart/goods/num").query.contains("userId=s501"));
        assertTrue(shown("门店详情"));
        assertTrue(shown("浦东五金店"));
        assertTrue(shown("ID:s501"));
        assertTrue(shown("业务员：张伟"));
        // Worked from STORE: qpLevelLast 乙 and qpLevel 甲 give "乙-甲", store_coupons_count 3 gives
        // "3张", and gold_coin_number gives "120".
        assertTrue(shown("乙-甲"));
        assertTrue(shown("新店"));
        assertTrue(shown("3张"));
        assertTrue(shown("120"));
        assertTrue(shown("距任务结束"));
        assertTrue(shown("进行中"));
        // The cart count comes with its own reply.
        assertTrue(TestBackend.await(10000, () -> shown("3")));
        // No inventory task: no prompt.
        assertNull(ShadowDialog.getLatestDialog());

        // Each tap below is followed by started(), so each assertion reads exactly the intent that
        // tap produced: the log gets row id 501, the cart gets both ids, and ordering gets s501.
        TestBackend.tap(detail, "操作日志");
        Intent log = started();
        assertEquals(RemarkLogListActivity.class.getName(), log.getComponent().getClassName());
        assertEquals("501", log.getStringExtra("storeId"));
        TestBackend.tap(detail, "购物车");
        Intent cart = started();
        assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("501", cart.getStringExtra("smi_id"));
        assertEquals("s501", cart.getStringExtra("storeId"));
        TestBackend.tap(detail, "帮他订货");
        Intent order = started();
        assertEquals(OrderForHimActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("s501", order.getStringExtra("userId"));
        TestBackend.tap(detail, "进行中的任务");
        assertEquals("s501", started().getStringExtra("storeUserId"));
    }

    @Test
    public void aPendingInventoryTaskLeadsToItsPage() throws Exception {
        // needEject "1" with code INV7 is the case that raises the inventory prompt; confirming it
        // opens the inventory web page, whose URL carries the row id, the code, the store user id
        // and the session token.
        open("{\"code\":200,\"data\":{\"needEject\":\"1\",\"code\":\"INV7\"}}", true);
        // the prompt comes with the stock-check reply
        TestBackend.handled();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(TestBackend.findText(prompt.getWindow().getDecorView(), "该门店有盘点任务尚未完成，是否前往？") != null);
        prompt.findViewById(R.id.confirm).performClick();
        Intent page = started();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("门店盘点", page.getStringExtra("title"));
        String url = page.getStringExtra("Url");
        assertTrue(url, url.contains("smi_id=501") && url.contains("code=INV7") && url.contains("storeUserId=s501")
                && url.contains("token=tok-demo"));
    }

    @Test
    public void callsAndNavigatesToTheStore() throws Exception {
        // Location is granted before the screen opens, and the test waits for the sign-in log
        // request before tapping navigation.
        TestBackend.allowLocation();
        open("{\"code\":200,\"data\":{\"needEject\":\"0\"}}", true);
        // The dial intent carries the store's mobile from STORE as a tel URI.
        TestBackend.tap(detail, "拨打电话");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getData().toString());

        // Without the Baidu Maps app the user is asked to install it.
        assertTrue(TestBackend.await(10000, () -> backend.last("/crm-rp/app/signIn-log") != null));
        // With no installed activity resolving the map route, the tap starts nothing and shows an
        // install prompt instead.
        TestBackend.tap(detail, "导航");
        assertNull(started());
        assertTrue(TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "您尚未安装百度地图app或app版本过低，点击确认安装？") != null);

        // Once the app is installed, the route opens in it.
        ComponentName baiduMaps = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.MapsActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers a map activity with a VIEW filter for the baidumap scheme, so the next tap
        // resolves to it.
        packages.addActivityIfNotPresent(baiduMaps);
        IntentFilter routes = new IntentFilter(Intent.ACTION_VIEW);
        routes.addCategory(Intent.CATEGORY_DEFAULT);
        routes.addDataScheme("baidumap");
        packages.addIntentFilterForActivity(baiduMaps, routes);
        TestBackend.tap(detail, "导航");
        Intent route = started();
        // The destination is the store's lat and lng from STORE, 31.23 and 121.54, after a fixed
        // origin.
        assertTrue(route.getData().toString().startsWith("baidumap://map/direction?origin=31.308462,121.506192"
                + "&destination=31.23,121.54"));
    }

    @Test
    public void opensImagesProfileOftenBoughtAndFoundGoods() throws Exception {
        open("{\"code\":200,\"data\":{\"needEject\":\"0\"}}", true);
        // The photo opens the zoom screen with the store's img_url as its path extra.
        detail.findViewById(R.id.img).performClick();
        Intent zoom = started();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("http://img.example/store501.png", zoom.getStringExtra("path"));
        // Builds the zoom screen from the captured intent, and try-with-resources closes it
        // afterwards.
        try (ActivityController<ZoomImageActivity> image = Robolectric.buildActivity(ZoomImageActivity.class, zoom).setup()) {
            // A tap on the photo closes it.
            image.get().findViewById(R.id.img1).performClick();
            assertTrue(image.get().isFinishing());
        }

        TestBackend.tap(detail, "更多");
        Intent more = started();
        assertEquals(RgShopWebActivity.class.getName(), more.getComponent().getClassName());
        assertTrue(more.getStringExtra("Url").endsWith("resources-position?customerId=501&storeUserId=s501"));
        // The more page is expected to load its URL with an rguniq_time parameter appended, while
        // the two WebActivity pages below load theirs unchanged.
        assertTrue(loads(RgShopWebActivity.class, more, R.id.bridgeWebView).startsWith(more.getStringExtra("Url") + "&rguniq_time="));

        TestBackend.tap(detail, "常购清单");
        Intent often = started();
        assertEquals(WebActivity.class.getName(), often.getComponent().getClassName());
        assertEquals("常购清单", often.getStringExtra("title"));
        assertTrue(often.getStringExtra("Url").contains("often-buy?user_id=501&token=tok-demo"));
        assertEquals(often.getStringExtra("Url"), loads(WebActivity.class, often, R.id.webview01));

        TestBackend.tap(detail, "精选好货");
        Intent find = started();
        assertEquals("精选好货", find.getStringExtra("title"));
        assertTrue(find.getStringExtra("Url").contains("find-goods?user_id=501&token=tok-demo"));
        assertEquals(find.getStringExtra("Url"), loads(WebActivity.class, find, R.id.webview01));
    }

    /** The page that this screen, opened with the intent, loads into its web view. */
    private static String loads(Class<? extends android.app.Activity> screen, Intent intent, int webView) {
        // loads() builds the screen from the captured intent and returns its web view's last
        // loaded URL; the screen is closed on return, so only the string outlives it.
        try (ActivityController<? extends android.app.Activity> page = Robolectric.buildActivity(screen, intent).setup()) {
            return shadowOf((WebView) page.get().findViewById(webView)).getLastLoadedUrl();
        }
    }

    @Test
    public void aStoreWithoutAPhoneIsNotDialled() throws Exception {
        // Replacing the number with an empty string leaves mobile empty, which must give a toast
        // instead of a dial intent.
        store = STORE.replace("13900000001", "");
        // No wait for task and menu here; the test waits only for the store name.
        open("{\"code\":200,\"data\":{\"needEject\":\"0\"}}", false);
        assertTrue(TestBackend.await(10000, () -> shown("浦东五金店")));
        TestBackend.tap(detail, "拨打电话");
        assertEquals("没有客户电话", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void nothingOpensBeforeTheStoreHasLoaded() throws Exception {
        open("{\"code\":200,\"data\":{\"needEject\":\"0\"}}", false);
        // Registered after the first open, this reply is what the rebuilt screen below is expected
        // to get for the detail request.
        backend.reply(DETAIL, "{\"code\":500,\"message\":\"门店不存在\"}");
        controller.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class)
                .putExtra("SalerData", "501");
        controller = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup();
        detail = controller.get();
        assertTrue(TestBackend.await(10000, () -> "门店不存在".equals(ShadowToast.getTextOfLatestToast())));
        // With no detail loaded, a menu tap only shows the loading toast, and the task area stays
        // hidden.
        TestBackend.tap(detail, "常购清单");
        assertEquals("正在加载数据...", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        assertEquals(View.GONE, detail.findViewById(R.id.taskLayout).getVisibility());

        // A row without a store id.
        controller.close();
        // Built without an intent, so there is no SalerData; the screen shows an error toast but
        // must stay open.
        controller = Robolectric.buildActivity(StoreDetailActivity.class).setup();
        detail = controller.get();
        assertEquals("数据异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }
}
