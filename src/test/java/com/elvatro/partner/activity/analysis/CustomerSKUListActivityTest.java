/*
 * Opens the SKU list with the extras the product tab passes and checks that those filters reach
 * the request body and that each SKU's name, code, amount and count are shown. The "secName" extra
 * goes out as "name". The backend is made inside the test, after an "rpm" user is saved.
 */
package com.elvatro.partner.activity.analysis;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

/** The SKUs a store bought in one category, opened from the store analysis product tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CustomerSKUListActivityTest {
    /**
     * The body of this POST carries every filter; the test reads it with substring checks.
     */
    private static final String SKU = "/crm-rp/app/goods-report/store/sku";
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void skusOfAStoreCategory() throws Exception {
        TestBackend.signIn("rpm");
        // Two SKUs; the second name is what the test waits for as a sign that both rows are shown.
        backend = new TestBackend().reply(SKU, "{\"code\":200,\"data\":[{\"skuName\":\"橙汁1L\",\"skuCode\":\"SKU7\",\"gmv\":\"12000\",\"orderCnt\":\"30\"},"
                + "{\"skuName\":\"苹果汁\",\"skuCode\":\"SKU8\",\"gmv\":\"800\",\"orderCnt\":\"4\"}]}");
        // ProductReportFragment passes its filters with the category name
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerSKUListActivity.class)
                .putExtra("secName", "果汁").putExtra("storeId", "s2001").putExtra("queryType", "1")
                .putExtra("brandMain", "1").putExtra("begin", "2024-05-01").putExtra("end", "2024-05-20");
        try (ActivityController<CustomerSKUListActivity> controller = Robolectric.buildActivity(CustomerSKUListActivity.class, intent).setup()) {
            View root = controller.get().getWindow().getDecorView();
            // Waiting on the last row means the reply has been rendered.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "苹果汁") != null));
            String body = backend.last(SKU).body;
            // The category arrives as the "secName" extra but is sent under "name".
            assertTrue(body.contains("\"name\":\"果汁\""));
            assertTrue(body.contains("\"storeId\":\"s2001\""));
            assertTrue(body.contains("\"brandMain\":\"1\""));
            assertTrue(body.contains("\"begin\":\"2024-05-01\""));
            assertTrue(body.contains("\"end\":\"2024-05-20\""));
            // gmv "12000" is divided by 10000 and shown with two decimals: 1.20 followed by "万".
            assertNotNull(TestBackend.findText(root, "销售额:1.20万"));
            assertNotNull(TestBackend.findText(root, "SKU:SKU7"));
            // The count comes from orderCnt, here the second SKU's 4.
            assertNotNull(TestBackend.findText(root, "数量:4"));
        }
    }
}
