/*
 * Tests the commission-rule search screen in its direct-brand, store-brand and SKU-code modes.
 * Each open stubs the view-permission endpoint and waits for that request, so the search controls
 * reflect isView before the test acts. A brand search first resolves the typed name through the
 * brand dictionary and sends the first match's code as brandId to the rule endpoint. An empty
 * dictionary result ends with a toast and no rule request. An SKU search goes straight to the SKU
 * rule endpoint.
 */
package com.elvatro.partner.activity.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Commission rules by direct brand, store brand or SKU code (home grid commission-rule-v2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CommissionRuleActivityTest {
    /**
     * The permission reply decides whether the search layout and the third tab are shown.
     */
    private static final String PERMISSION = "/crm-rp-commission/app/commission-rule/view-restriction";
    private static final String BRAND = "/crm-rp-commission/dictionary/brand";
    private TestBackend backend;
    private ActivityController<CommissionRuleActivity> controller;
    private CommissionRuleActivity screen;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        // Both dictionary names contain the query "五金之星", and the tests expect b1, the first
        // entry.
        backend = new TestBackend()
                .reply(BRAND, "{\"code\":200,\"data\":[{\"code\":\"b1\",\"name\":\"五金之星\"},{\"code\":\"b2\",\"name\":\"五金之星二\"}]}")
                .reply("/crm-rp-commission/app/commission-rule/category-brand", "{\"code\":200,\"data\":[{\"brandName\":\"五金之星\",\"brandTypeText\":\"直营\","
                        + "\"commissionRate\":\"5\",\"categoryNames\":[\"手动工具\",\"电动工具\"],\"saleRegions\":[\"上海\",\"江苏\"]},{\"brandName\":\"五金之星\","
                        + "\"brandTypeText\":\"直营\",\"commissionRate\":\"3\",\"isSpecialStore\":\"1\",\"storeNames\":[\"浦东五金店\"]}]}")
                .reply("/crm-rp-commission/app/commission-rule/store-brand", "{\"code\":200,\"data\":[{\"brandName\":\"五金之星\",\"brandTypeText\":\"店铺\","
                        + "\"commissionRate\":\"4\",\"categoryNames\":[\"手动工具\"]},{\"brandName\":\"五金之星\",\"brandTypeText\":\"店铺\",\"commissionRate\":\"2\"}]}")
                .reply("/crm-rp-commission/app/commission-rule/sku", "{\"code\":200,\"data\":[{\"skuCode\":\"K1\",\"skuName\":\"扳手\",\"skuType\":\"商品\","
                        + "\"skuImg\":\"http://img.example/k1.png\",\"categoryName\":\"手动工具\",\"commissionRate\":\"6\",\"saleRegions\":[\"上海\"]},"
                        + "{\"skuCode\":\"K1-2\",\"skuName\":\"扳手套装\",\"categoryName\":\"手动工具\",\"commissionRate\":\"5\"}]}");
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /**
     * Stubs the permission reply before building the activity because setup sends that request.
     * The screen is kept for search() and the assertions.
     */
    private View open(boolean isView) throws Exception {
        backend.reply(PERMISSION, "{\"code\":200,\"data\":{\"isView\":" + isView + "}}");
        controller = Robolectric.buildActivity(CommissionRuleActivity.class).setup();
        screen = controller.get();
        assertNotNull(backend.awaitRequest(5000, PERMISSION));
        TestBackend.handled();
        return screen.getWindow().getDecorView();
    }

    /**
     * Types the text and taps the search button. An empty string exercises the empty-input toast.
     */
    private void search(String text) {
        ((EditText) screen.findViewById(R.id.searchText)).setText(text);
        TestBackend.tap(screen, "搜索");
    }

    @Test
    public void rulesByDirectBrandAndBySku() throws Exception {
        View root = open(true);
        search("");
        // An empty search names the direct-brand field in a toast and sends no dictionary request.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("直营品牌名称"));
        assertNull(backend.last(BRAND));

        search("五金之星");
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "佣金率:5%") != null));
        // The dictionary is queried by name, and its first code b1 then goes to the rule query as
        // brandId.
        assertTrue(backend.last(BRAND).query.contains("name="));
        assertTrue(backend.last("/crm-rp-commission/app/commission-rule/category-brand").query.contains("brandId=b1"));
        // Category and region lists are each joined with newlines into a single view.
        assertNotNull(TestBackend.findText(root, "手动工具\n电动工具"));
        assertNotNull(TestBackend.findText(root, "上海\n江苏"));
        assertNotNull(TestBackend.findText(root, "特殊门店："));

        // The SKU tab switches the search target, and result rows are prefixed with "skucode:".
        TestBackend.tap(screen, "商品编码");
        search("K1");
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "skucode:K1") != null));
        assertTrue(backend.last("/crm-rp-commission/app/commission-rule/sku").query.contains("skuCode=K1"));
        assertNotNull(TestBackend.findText(root, "6%"));
        // Tapping the goods image starts an activity with the image URL in the "path" extra.
        screen.findViewById(R.id.ivGoods).performClick();
        Intent zoom = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://img.example/k1.png", zoom.getStringExtra("path"));
    }

    @Test
    public void storeBrandRulesAndAnUnknownBrand() throws Exception {
        View root = open(true);
        TestBackend.tap(screen, "店铺品牌");
        // The dictionary is re-stubbed empty so that the store-brand search resolves no brand.
        backend.reply(BRAND, "{\"code\":200,\"data\":[]}");
        search("无此品牌");
        assertTrue(TestBackend.await(5000, () -> "未查寻到此品牌规则".equals(ShadowToast.getTextOfLatestToast())));
        // An unresolved brand sends no store-brand rule request.
        assertNull(backend.last("/crm-rp-commission/app/commission-rule/store-brand"));

        // Restores the dictionary so that the next search resolves b1 again.
        backend.reply(BRAND, "{\"code\":200,\"data\":[{\"code\":\"b1\",\"name\":\"五金之星\"},{\"code\":\"b2\",\"name\":\"五金之星二\"}]}");
        search("五金之星");
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "佣金率:4%") != null));
        assertTrue(backend.last("/crm-rp-commission/app/commission-rule/store-brand").query.contains("brandId=b1"));
    }

    @Test
    public void withoutTheViewRightThereIsNoSearch() throws Exception {
        open(false);
        // Without the view right, both the search layout and the third tab are hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.searchLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tl_3).getVisibility());
    }
}
