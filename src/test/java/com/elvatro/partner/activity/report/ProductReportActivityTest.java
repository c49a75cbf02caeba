/*
 * Covers ProductReportActivity, built from an intent carrying only the main role. The test
 * registers the group list and a two-category report, then waits for the rows. It checks the links
 * from a category's name, from its GMV and from its second-level rows. Finally it swaps the reply
 * for an empty list and checks that a brand filter clears the old rows. GROUPS and GROUPS_REPLY
 * come from ProductReportNewActivityTest.
 */
package com.elvatro.partner.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The legacy product report; nothing in the app opens it, so it starts from its Intent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ProductReportActivityTest {
    private static final String REPORT = "/crm-rp/app/goods-report/group";
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void legacyReportAndItsLinks() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(ProductReportNewActivityTest.GROUPS, ProductReportNewActivityTest.GROUPS_REPLY)
                .reply(REPORT, "{\"code\":200,\"data\":[{\"firstName\":\"饮料\",\"gmv\":\"12000\",\"trxStoreCnt\":\"12\","
                        + "\"secItemList\":[{\"secName\":\"碳酸饮料\",\"gmv\":\"7000\",\"trxStoreCnt\":\"8\"},{\"secName\":\"果汁\",\"gmv\":\"5000\",\"trxStoreCnt\":\"6\"}]},"
                        + "{\"firstName\":\"乳品\",\"gmv\":\"8000\",\"trxStoreCnt\":\"9\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductReportActivity.class).putExtra("mainRole", "rpm");
        try (ActivityController<ProductReportActivity> controller = Robolectric.buildActivity(ProductReportActivity.class, intent).setup()) {
            ProductReportActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "乳品>") != null));
            // With no group given, the first group of the list, id 11, is the one requested.
            assertTrue(backend.last(REPORT).body.contains("\"groupId\":\"11\""));

            // Category names carry a trailing ">" and open the category's month-by-month detail.
            TestBackend.tap(activity, "饮料>");
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProductDetailReportActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("饮料", detail.getStringExtra("name"));
            // The GMV of 12000 shows as 1.2万. It opens the SKU list with queryType 1, which marks
            // a first-level category.
            TestBackend.tap(activity, "1.2万>");
            Intent sku = shadowOf(activity).getNextStartedActivity();
            assertEquals(SKUListActivity.class.getName(), sku.getComponent().getClassName());
            assertEquals("1", sku.getStringExtra("queryType"));

            // the category row folds out its second level
            assertNull(TestBackend.findText(root, "碳酸饮料"));
            // Tapping the row's store count folds the second level out; until then its names are
            // not in the view tree.
            TestBackend.tap(activity, "成交门店数:12");
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "碳酸饮料") != null));
            // A second-level row opens the SKU list with its own name and queryType 2.
            TestBackend.tap(activity, "果汁");
            Intent second = shadowOf(activity).getNextStartedActivity();
            assertEquals(SKUListActivity.class.getName(), second.getComponent().getClassName());
            assertEquals("果汁", second.getStringExtra("name"));
            assertEquals("2", second.getStringExtra("queryType"));

            // a filter with no sales leaves no rows of the last one
            backend.reply(REPORT, "{\"code\":200,\"data\":[]}");
            TestBackend.tap(activity, "品牌");
            // The brand tab sends queryType 2. The next wait then proves the rows of the earlier
            // reply are removed rather than left in place.
            assertTrue(TestBackend.await(5000, () -> backend.last(REPORT).body.contains("\"queryType\":\"2\"")));
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "乳品>") == null));
        }
    }
}
