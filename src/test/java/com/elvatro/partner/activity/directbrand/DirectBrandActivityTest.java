/*
 * A single Robolectric test loads DirectBrandActivity against a canned list of two province
 * groups, waits for the rows, and taps one. It checks that this starts ProvinceDirectBrandActivity
 * with the tapped row's groupId and groupName in the GroupId and GroupName extras. The test
 * creates the backend field, and tearDown closes it.
 */
package com.elvatro.partner.activity.directbrand;

import static org.junit.Assert.assertEquals;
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

/** The provinces of the direct-brand comparison; a province opens its comparison. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class DirectBrandActivityTest {
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void listProvincesAndOpenOne() throws Exception {
        TestBackend.signIn("rpm");
        // Two provinces, so the tap on the second row (22, 浙江省) shows that the extras come from
        // the row that was tapped and not from the first row.
        backend = new TestBackend().reply("/crm-rp/app/rp-user/province/groups", "{\"code\":200,\"data\":["
                + "{\"groupId\":\"21\",\"groupName\":\"江苏省\"},{\"groupId\":\"22\",\"groupName\":\"浙江省\"}]}");
        // the home grid's 直营品牌对比 cell opens this screen with a plain Intent
        try (ActivityController<DirectBrandActivity> controller = Robolectric.buildActivity(DirectBrandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DirectBrandActivity.class)).setup()) {
            DirectBrandActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // Waiting for the second province means the whole list is bound before the title is
            // checked and the row is tapped.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "浙江省") != null));
            assertTrue(TestBackend.findText(root, "直营品牌对比") != null);
            TestBackend.tap(activity, "浙江省");
            Intent province = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProvinceDirectBrandActivity.class.getName(), province.getComponent().getClassName());
            // The extra keys are capitalised (GroupId, GroupName), the same keys the province
            // screen's own test puts in its intent.
            assertEquals("22", province.getStringExtra("GroupId"));
            assertEquals("浙江省", province.getStringExtra("GroupName"));
        }
    }
}
