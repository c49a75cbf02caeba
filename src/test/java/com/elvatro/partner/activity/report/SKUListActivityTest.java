/*
 * Opens the SKU list the way the product report does for one second-level category, with
 * TestBackend answering the SKU endpoint. It then checks the request body the screen sends and the
 * rows it draws. The backend is created inside the test and closed in tearDown.
 */
package com.elvatro.partner.activity.report;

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

/** The SKUs sold in one category, opened from the product report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SKUListActivityTest {
    private static final String SKU = "/crm-rp/app/goods-report/group/sku";
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void skusOfACategory() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(SKU, "{\"code\":200,\"data\":[{\"skuName\":\"牧场鲜奶1L\",\"skuCode\":\"SKU1\",\"gmv\":\"12000\",\"orderCnt\":\"30\"},"
                + "{\"skuName\":\"牧场酸奶\",\"skuCode\":\"SKU2\",\"gmv\":\"800\",\"orderCnt\":\"12\"}]}");
        // ProductReportNewActivity opens a second-level category with these extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SKUListActivity.class)
                .putExtra("name", "碳酸饮料").putExtra("queryType", "2").putExtra("date_type", "1").putExtra("brandMain", "")
                .putExtra("groupId", "11").putExtra("yearMonth", "2024-05").putExtra("date", "2024-05-20").putExtra("memberId", "m1");
        try (ActivityController<SKUListActivity> controller = Robolectric.buildActivity(SKUListActivity.class, intent).setup()) {
            View root = controller.get().getWindow().getDecorView();
            // The list fills only after the reply arrives off the main thread, so the test waits
            // for the last row's name before reading the request or any other row.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "牧场酸奶") != null));
            String body = backend.last(SKU).body;
            assertTrue(body.contains("\"name\":\"碳酸饮料\""));
            assertTrue(body.contains("\"queryType\":\"2\""));
            assertTrue(body.contains("\"yearMonth\":\"2024-05\""));
            // The date field is expected empty even though a date extra is passed; with these
            // extras the period travels in yearMonth.
            assertTrue(body.contains("\"date\":\"\""));
            assertTrue(body.contains("\"memberId\":\"m1\""));
            // gmv is shown in units of ten thousand with two decimals, so 12000 / 10000 gives 1.20
            // followed by the unit.
            assertTrue(TestBackend.findText(root, "销售额:¥1.20万") != null);
            assertTrue(TestBackend.findText(root, "SKU: SKU2") != null);
            assertTrue(TestBackend.findText(root, "数量: 12") != null);
            // The category name from the name extra is also drawn on screen.
            assertTrue(TestBackend.findText(root, "碳酸饮料") != null);
        }
    }
}
