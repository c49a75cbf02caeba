/*
 * Checks the store list in two launch modes. In the rule-picking mode a tick returns that store's
 * id and name as the result and finishes. In the assigning mode select-all sends every listed id
 * on to the salesperson picker. Both tests reuse the list path and the two-store reply from
 * FindStoreLocationActivityTest, register it before launching, and close the backend in tearDown.
 */
package com.elvatro.partner.activity.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** 门店, opened by 添加规则商品 to pick the rule's store (getRuleStore, for result 4098). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StoreNewListActivityTest {
    /**
     * Shared with FindStoreLocationActivityTest, so both stub the same endpoint with the same
     * reply.
     */
    private static final String LIST = FindStoreLocationActivityTest.LIST;
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void aTickedStoreGoesBackToTheRuleForm() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(LIST, FindStoreLocationActivityTest.STORES);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreNewListActivity.class)
                .putExtra("getRuleStore", true);
        try (ActivityController<StoreNewListActivity> controller =
                     Robolectric.buildActivity(StoreNewListActivity.class, intent).setup()) {
            StoreNewListActivity stores = controller.get();
            View root = stores.getWindow().getDecorView();
            assertTrue(TestBackend.await(10000, () -> TestBackend.findText(root, "闵行建材店") != null
                    && TestBackend.findText(root, "签约门店(2)") != null));
            assertTrue(TestBackend.findText(root, "门店") != null);
            // Picking: no map, no assigning bar.
            assertEquals(View.GONE, stores.findViewById(R.id.selectMapLayout).getVisibility());
            assertEquals(View.GONE, stores.findViewById(R.id.select_next_layout).getVisibility());

            // Counts the requests already recorded, so the wait below can tell a new list request
            // from the first one; with 2 recorded, the tab's request must appear at index 2 or
            // later.
            int before = backend.backend.requests().size();
            TestBackend.tap(stores, "当月未成交");
            assertTrue(TestBackend.await(10000, () -> backend.backend.requests().lastIndexOf(backend.last(LIST)) >= before));
            // The tab changes the posted queryType to "1", and its count label must come from the
            // new reply.
            assertEquals("1", Rows.body(backend.last(LIST)).get("queryType").getAsString());
            // The tab's count comes with its reply.
            assertTrue(TestBackend.await(10000, () -> TestBackend.findText(root, "当月未成交(2)") != null));

            // In picking mode the row checkbox is visible, and one click finishes the screen with
            // RESULT_OK, storeId 502 and the store name.
            View box = Rows.row(stores.findViewById(R.id.recyclerview), "闵行建材店").findViewById(R.id.checkbox);
            assertEquals(View.VISIBLE, box.getVisibility());
            box.performClick();
            assertTrue(stores.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(stores).getResultCode());
            Intent result = shadowOf(stores).getResultIntent();
            assertEquals("502", result.getStringExtra("storeId"));
            assertEquals("闵行建材店", result.getStringExtra("storeName"));
        }
    }

    @Test
    public void selectAllHandsEachStoreOnToTheAssigning() throws Exception {
        TestBackend.signIn("rp");
        backend = new TestBackend().reply(LIST, FindStoreLocationActivityTest.STORES);
        // FenPei with mainRole rp selects the assigning mode; no getRuleStore extra is set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreNewListActivity.class)
                .putExtra("showType", "FenPei").putExtra("mainRole", "rp");
        try (ActivityController<StoreNewListActivity> controller =
                     Robolectric.buildActivity(StoreNewListActivity.class, intent).setup()) {
            StoreNewListActivity stores = controller.get();
            View root = stores.getWindow().getDecorView();
            assertTrue(TestBackend.await(10000, () -> TestBackend.findText(root, "闵行建材店") != null));
            TestBackend.tap(stores, "全选");
            // The wait covers the rows being redrawn after select-all; Rows.row scrolls the list
            // if the row is off screen.
            assertTrue(TestBackend.await(5000, () -> ((CheckBox) Rows.row(stores.findViewById(R.id.recyclerview), "闵行建材店")
                    .findViewById(R.id.checkbox)).isChecked()));
            TestBackend.tap(stores, "指派");
            Intent next = shadowOf(stores).getNextStartedActivity();
            assertEquals(SelectBdActivity.class.getName(), next.getComponent().getClassName());
            // Both ids are expected in list order, 501 then 502.
            assertArrayEquals(new int[]{501, 502}, next.getIntArrayExtra("selectlist"));
        }
    }
}
