/*
 * Covers the store analysis: store detail must open it only once its store has loaded, and its
 * sales, product and behaviour tabs must render their replies and send the right filters. Each
 * test saves an "rpm" user, stubs replies on a new TestBackend, and opens the screen with store id
 * s2001. Expected dates come from DateUtil at run time, so the checks follow the clock. A tab's
 * content is waited for by polling its text views, since replies arrive on the network thread.
 */
package com.elvatro.partner.activity.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.store.StoreDetailActivity;
import com.elvatro.partner.utils.DateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The store analysis, opened from store detail, and its three tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StoreAnalysisActivityTest {
    /**
     * Store detail fetches the store by the id in the path, matching the SalerData extra openStore
     * passes.
     */
    private static final String STORE = "/crm-rp/app/store/s2001/new";
    private static final String SALES = "/crm-rp/app/store/sale-report/per-month";
    private static final String PRODUCTS = "/crm-rp/app/goods-report/store";
    private static final String BEHAVIOUR = "/crm-rp/app/store/behavior";
    /** The sales tab opens first; the report always carries the months of its range. */
    private static final String SALES_REPLY = "{\"code\":200,\"data\":{\"storeCreatedMonthsNum\":\"12\",\"lastPayTime\":\"2024-05-20 10:00\","
            + "\"signAvg\":\"18\",\"orderNumAvg\":\"6\",\"gmvAvg\":\"3200\",\"priceCustomerAvg\":\"530\",\"gmvFdtAvg\":\"2100\",\"report\":["
            + "{\"statisticsDate\":\"2024-04\",\"loginDaysMonth\":\"20\",\"orderMonth\":\"7\",\"gmvMonth\":\"3500\",\"transactionMonth\":\"500\","
            + "\"gmvMonthDt\":\"1200\",\"gmvMonthFdt\":\"2300\",\"gmvMonthFdtRatio\":\"66\"},"
            + "{\"statisticsDate\":\"2024-05\",\"loginDaysMonth\":\"16\",\"orderMonth\":\"5\",\"gmvMonth\":\"2900\",\"transactionMonth\":\"580\","
            + "\"gmvMonthDt\":\"900\",\"gmvMonthFdt\":\"2000\",\"gmvMonthFdtRatio\":\"69\"}]}}";
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * The store id travels as the "SalerData" extra.
     */
    private static ActivityController<StoreDetailActivity> openStore() {
        return Robolectric.buildActivity(StoreDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StoreDetailActivity.class).putExtra("SalerData", "s2001")).setup();
    }

    // StoreDetailActivity's lookStoreAnalyse builds this Intent with the store's id
    private static ActivityController<StoreAnalysisActivity> openAnalysis() {
        return Robolectric.buildActivity(StoreAnalysisActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StoreAnalysisActivity.class).putExtra("storeId", "s2001")).setup();
    }

    /**
     * The view at id must be a TextView, or the cast fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void storeDetailOpensTheAnalysisOfItsStore() throws Exception {
        TestBackend.signIn("rpm");
        // allowLocation gives store detail location permission and a fix.
        TestBackend.allowLocation();
        backend = new TestBackend().reply(STORE, "{\"code\":200,\"data\":{\"id\":\"s2001\",\"userId\":\"u2001\",\"name\":\"浦东五金店\"}}");
        try (ActivityController<StoreDetailActivity> controller = openStore()) {
            StoreDetailActivity activity = controller.get();
            // The store name appears only once the store reply has been applied, after which the
            // analysis may open.
            assertTrue(TestBackend.await(5000, () -> "浦东五金店".equals(text(activity.getWindow().getDecorView(), R.id.storeName))));
            activity.findViewById(R.id.lookStoreAnalyse).performClick();
            Intent analysis = shadowOf(activity).getNextStartedActivity();
            assertEquals(StoreAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
            // The analysis receives the loaded store's id.
            assertEquals("s2001", analysis.getStringExtra("storeId"));
        }
        // before the store has loaded the analysis cannot open
        backend.reply(STORE, "{\"code\":500,\"message\":\"门店不存在\"}");
        try (ActivityController<StoreDetailActivity> controller = openStore()) {
            StoreDetailActivity activity = controller.get();
            assertTrue(TestBackend.await(5000, () -> backend.last(STORE) != null));
            // A condition that never holds keeps the main looper running for 300 ms, so the failed
            // reply is handled before the click.
            TestBackend.await(300, () -> false);
            activity.findViewById(R.id.lookStoreAnalyse2).performClick();
            // The click is answered with a loading toast instead of opening the analysis.
            assertEquals("正在加载数据...", ShadowToast.getTextOfLatestToast());
            Intent next;
            // Every started activity is drained, and none may be the analysis.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                assertTrue(!StoreAnalysisActivity.class.getName().equals(next.getComponent().getClassName()));
            }
        }
    }

    @Test
    public void salesReportTab() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(SALES, SALES_REPLY);
        try (ActivityController<StoreAnalysisActivity> controller = openAnalysis()) {
            View root = controller.get().getWindow().getDecorView();
            // per_login_count shows signAvg ("18"), so seeing it means the sales reply has been
            // rendered.
            assertTrue(TestBackend.await(5000, () -> "18".equals(text(root, R.id.per_login_count))));
            String body = backend.last(SALES).body;
            assertTrue(body.contains("\"storeId\":\"s2001\""));
            // The range starts 5 months before the current one, so six months counting the current
            // month.
            assertTrue(body.contains("\"start_date\":\"" + DateUtil.monthPlusMinus(DateUtil.getCurrentDate3(), -5) + "\""));
            assertTrue(body.contains("\"end_date\":\"" + DateUtil.getCurrentDate3() + "\""));
            assertEquals("门店分析", text(root, R.id.title));
            // storeCreatedMonthsNum "12" becomes "12个月".
            assertEquals("建立时间：12个月", text(root, R.id.create_date));
            assertEquals("订单更新时间：2024-05-20 10:00", text(root, R.id.order_last));
            // the latest month fills the month panel
            assertEquals("5月登入次数", text(root, R.id.textView4));
            assertEquals("16", text(root, R.id.this_login_count));
            assertEquals("900", text(root, R.id.this_order_money_dt));
        }
    }

    @Test
    public void salesReportWithoutMonthsOrRatio() throws Exception {
        TestBackend.signIn("rpm");
        // a range without months
        backend = new TestBackend().reply(SALES, SALES_REPLY.replaceFirst("\\[.*]", "[]"));
        try (ActivityController<StoreAnalysisActivity> controller = openAnalysis()) {
            View root = controller.get().getWindow().getDecorView();
            // The averages must still render when there are no months.
            assertTrue(TestBackend.await(5000, () -> "18".equals(text(root, R.id.per_login_count))));
        }
        // a month whose 非大通 ratio is empty
        backend.reply(SALES, SALES_REPLY.replace("\"69\"", "\"\""));
        try (ActivityController<StoreAnalysisActivity> controller = openAnalysis()) {
            View root = controller.get().getWindow().getDecorView();
            // With an empty ratio, the month panel must still fill.
            assertTrue(TestBackend.await(5000, () -> "16".equals(text(root, R.id.this_login_count))));
        }
    }

    @Test
    public void productReportTab() throws Exception {
        TestBackend.signIn("rpm");
        // The category 饮料 has two second-level categories; 乳品 has none.
        backend = new TestBackend().reply(SALES, SALES_REPLY)
                .reply(PRODUCTS, "{\"code\":200,\"data\":[{\"firstName\":\"饮料\",\"gmv\":\"12000\",\"skuCnt\":\"30\","
                        + "\"secItemList\":[{\"secName\":\"碳酸饮料\",\"gmv\":\"7000\",\"skuCnt\":\"18\"},{\"secName\":\"果汁\",\"gmv\":\"5000\",\"skuCnt\":\"12\"}]},"
                        + "{\"firstName\":\"乳品\",\"gmv\":\"8000\",\"skuCnt\":\"20\"}]}");
        try (ActivityController<StoreAnalysisActivity> controller = openAnalysis()) {
            StoreAnalysisActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // The product request is sent only after this tab is chosen.
            TestBackend.tap(activity, "产品报表");
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "乳品") != null));
            String body = backend.last(PRODUCTS).body;
            assertTrue(body.contains("\"storeId\":\"s2001\""));
            // The default grouping is queryType 1 (category), starting from the first day of the
            // current month.
            assertTrue(body.contains("\"queryType\":\"1\""));
            assertTrue(body.contains("\"begin\":\"" + DateUtil.getFirstDayOfMonth() + "\""));
            // Two top-level categories, and 30 + 20 = 50 SKUs.
            assertEquals("共计：分类数2个，SKU数50个", text(root, R.id.text_count));

            // a category folds out its second level, whose rows open their SKUs
            assertNull(TestBackend.findText(root, "碳酸饮料"));
            // Tapping 饮料's SKU count reaches that row's listener and folds the row out.
            TestBackend.tap(activity, "SKU数：30");
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "碳酸饮料") != null));
            TestBackend.tap(activity, "果汁");
            Intent sku = shadowOf(activity).getNextStartedActivity();
            assertEquals(CustomerSKUListActivity.class.getName(), sku.getComponent().getClassName());
            assertEquals("果汁", sku.getStringExtra("secName"));
            assertEquals("s2001", sku.getStringExtra("storeId"));
            // The second-level row passes its name with the tab's current filters.
            assertEquals("1", sku.getStringExtra("queryType"));

            // the filters are check boxes that act on their checked state
            TestBackend.findText(root, "大通").performClick();
            // Checking "大通" reloads the report with brandMain 1.
            assertTrue(TestBackend.await(5000, () -> backend.last(PRODUCTS).body.contains("\"brandMain\":\"1\"")));
            // by brand, a row opens the brand's SKUs at once
            TestBackend.findText(root, "品牌").performClick();
            // Switching to brands reloads with queryType 2, and the summary label changes to 品牌数
            // with the same counts.
            assertTrue(TestBackend.await(5000, () -> backend.last(PRODUCTS).body.contains("\"queryType\":\"2\"")
                    && "共计：品牌数2个，SKU数50个".equals(text(root, R.id.text_count))));
            // The list is rebuilt from the new reply, so the row is looked up again before
            // tapping.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "乳品") != null));
            TestBackend.tap(activity, "乳品");
            Intent brand = shadowOf(activity).getNextStartedActivity();
            assertEquals(CustomerSKUListActivity.class.getName(), brand.getComponent().getClassName());
            assertEquals("乳品", brand.getStringExtra("secName"));
            assertEquals("2", brand.getStringExtra("queryType"));
            // The brandMain filter set earlier is still passed to the SKU list.
            assertEquals("1", brand.getStringExtra("brandMain"));
        }
    }

    @Test
    public void storeBehaviourTab() throws Exception {
        TestBackend.signIn("rpm");
        // The code below reads this value as a four-digit year, then the month from index 5.
        String month = DateUtil.getCurrentDate3();
        // Every date is built from the current month, so the reply matches the month the tab asks
        // for first.
        backend = new TestBackend().reply(SALES, SALES_REPLY)
                .reply(BEHAVIOUR, "{\"code\":200,\"data\":{\"recent_sale_order_data\":[{\"order_date\":\"" + month + "-02\"},"
                        + "{\"check_date\":\"" + month + "-05\",\"trace_date\":\"" + month + "-05\"}],"
                        + "\"recent_browse_category_data\":[{\"categoryName\":\"饮料\",\"rankValue\":\"1\",\"browseDate\":\"" + month + "-03\"},"
                        + "{\"categoryName\":\"乳品\",\"rankValue\":\"2\",\"browseDate\":\"" + month + "-04\"}],"
                        + "\"recent_browse_sku_data\":[{\"i_name\":\"牧场鲜奶1L\",\"line_price\":\"0\",\"onlineprice\":\"25\",\"onlineprice_c\":\"0\",\"unit_name\":\"箱\"},"
                        + "{\"i_name\":\"山泉水\",\"line_price\":\"0\",\"onlineprice\":\"20\",\"onlineprice_c\":\"0\",\"unit_name\":\"箱\"}]}}");
        try (ActivityController<StoreAnalysisActivity> controller = openAnalysis()) {
            StoreAnalysisActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            TestBackend.tap(activity, "门店行为");
            // The second category's browse date shows that the category list has been rendered.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "浏览时间：" + month + "-04") != null));
            assertTrue(backend.last(BEHAVIOUR).body.contains("\"storeId\":\"s2001\""));
            // The tab asks for the current month first.
            assertTrue(backend.last(BEHAVIOUR).body.contains("\"recent_start_date\":\"" + month + "\""));

            // the SKUs browsed instead of the categories
            TestBackend.findText(root, "SKU").performClick();
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "山泉水") != null));

            // the previous month asks for that month's behaviour
            TestBackend.tap(activity, "<");
            String previous = DateUtil.monthPlusMinus(month, -1);
            assertTrue(TestBackend.await(5000, () -> backend.last(BEHAVIOUR).body.contains("\"recent_start_date\":\"" + previous + "\"")));
            // Year and month are parsed as ints, so a month "03" is shown as "3月".
            assertEquals(Integer.parseInt(previous.substring(0, 4)) + "年" + Integer.parseInt(previous.substring(5)) + "月", text(root, R.id.tv_s));
        }
    }
}
