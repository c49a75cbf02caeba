/*
 * A Robolectric test opens ProvinceDirectBrandActivity for one province, passed as GroupId and
 * GroupName extras, against a canned brand-contrast reply. It checks that the request names the
 * province, that header and percentage labels are built from the reply, and that a brand's QP
 * company rows fold open and closed. countShown walks the view tree and counts the visible
 * TextViews whose text matches exactly, so the test can tell how many fold toggles are actually on
 * screen and not only present in the layout.
 */
package com.elvatro.partner.activity.directbrand;

import static org.junit.Assert.assertEquals;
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

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** The brand comparison of one province; brands with QP figures fold open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ProvinceDirectBrandActivityTest {
    /**
     * Brand-contrast path; its query is URL-encoded, so the test decodes it before matching the
     * Chinese province name.
     */
    private static final String INFO = "/crm-rp/app/brand-contrast/province/brand-contrast-info";
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void compareBrandsAndFoldTheirQpFigures() throws Exception {
        TestBackend.signIn("rpm");
        // Two brands: 牧场鲜奶 has two QP companies and 山泉水 has an empty list, so only the first brand
        // has anything to fold.
        backend = new TestBackend().reply(INFO, "{\"code\":200,\"data\":["
                + "{\"serialNumber\":\"1\",\"brandName\":\"牧场鲜奶\",\"brandDayGmv\":\"12000\",\"brandDaySaleStoreCount\":\"30\","
                + "\"qpDirectGmvContrast\":\"40\",\"qpGmvGmvContrasts\":[{\"qpCompanyName\":\"杭州企拍\",\"qpDayGmv\":\"5000\","
                + "\"qpProvinceGmvContrast\":\"42\"},{\"qpCompanyName\":\"宁波企拍\",\"qpDayGmv\":\"3000\",\"qpProvinceGmvContrast\":\"25\"}]},"
                + "{\"serialNumber\":\"2\",\"brandName\":\"山泉水\",\"brandDayGmv\":\"8000\",\"brandDaySaleStoreCount\":\"20\","
                + "\"qpDirectGmvContrast\":\"10\",\"qpGmvGmvContrasts\":[]}]}");
        // DirectBrandActivity opens a province with its id and name
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProvinceDirectBrandActivity.class)
                .putExtra("GroupId", "22").putExtra("GroupName", "浙江省");
        try (ActivityController<ProvinceDirectBrandActivity> controller = Robolectric.buildActivity(ProvinceDirectBrandActivity.class, intent).setup()) {
            ProvinceDirectBrandActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "山泉水") != null));
            // The request carries the province name from the GroupName extra as provinceName.
            assertTrue(URLDecoder.decode(backend.last(INFO).query, StandardCharsets.UTF_8).contains("provinceName=浙江省"));
            assertNotNull(TestBackend.findText(root, "浙江省直营品牌对比"));
            // The 40 is the first brand's qpDirectGmvContrast, shown with a label and a % suffix.
            assertNotNull(TestBackend.findText(root, "企拍直营控比:40%"));
            // only the brand with QP figures can fold open, and it starts folded
            assertEquals(1, countShown(root, "展开"));
            // Tapping the single visible 展开 opens the first brand's company rows; 宁波企拍 is the
            // second of them.
            TestBackend.tap(activity, "展开");
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "宁波企拍") != null));
            // The 42 is 杭州企拍's qpProvinceGmvContrast, shown with its label and a % suffix.
            assertNotNull(TestBackend.findText(root, "商GMV/省GMV:42%"));
            TestBackend.tap(activity, "收起");
            // After 收起 the company rows go away, which the test checks through the second
            // company's name.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "宁波企拍") == null));
        }
    }

    /**
     * Depth-first count: a view that is not shown adds 0 and its children are skipped, a matching
     * TextView adds 1, and a ViewGroup adds its children's counts. For example, with one brand row
     * showing 展开 and the other row's toggle hidden, the result is 1.
     */
    private static int countShown(View view, String text) {
        // isShown is false when the view or any ancestor is not visible, so this one check prunes
        // whole hidden subtrees.
        if (!view.isShown()) {
            return 0;
        }
        // A match counts once and is not searched further; other views fall through and are
        // checked for children.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return 1;
        }
        int count = 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                count += countShown(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
        return count;
    }
}
