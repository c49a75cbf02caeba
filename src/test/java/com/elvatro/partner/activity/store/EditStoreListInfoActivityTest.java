/*
 * Checks that the column choice made in EditStoreListInfoActivity shows up in MyStoreListActivity.
 * The first activity enforces a cap per group of checkboxes, refusing a fifth month column with a
 * toast until one is unticked, and the second group caps at three. After it finishes, a new
 * MyStoreListActivity, fed the store list from MyStoreListActivityTest's canned reply, shows the
 * newly chosen daily GMV column and not the unticked month SKU one.
 */
package com.elvatro.partner.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

/** 门店信息编辑 (from 我的门店) chooses the data columns of the store rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class EditStoreListInfoActivityTest {
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void chosenColumnsShowInTheStoreRows() throws Exception {
        TestBackend.signIn("rpm");
        // The store list reply is only needed by the second activity, but it must be registered
        // before that activity is built.
        backend = new TestBackend().reply(MyStoreListActivityTest.MANAGE, MyStoreListActivityTest.STORES);
        try (ActivityController<EditStoreListInfoActivity> controller =
                     Robolectric.buildActivity(EditStoreListInfoActivity.class).setup()) {
            EditStoreListInfoActivity edit = controller.get();
            // The boxes have no click listener of their own; a tap toggles them.
            CheckBox dailyGmv = edit.findViewById(R.id.daily_gmv);
            // Four month columns are ticked by default; a fifth is refused.
            assertTrue(((CheckBox) edit.findViewById(R.id.month_sku)).isChecked());
            // The month group is full, so this fifth tick is refused with the toast and the box
            // stays clear.
            dailyGmv.performClick();
            assertEquals("最多只能选择4个", ShadowToast.getTextOfLatestToast());
            assertFalse(dailyGmv.isChecked());
            // Unticking month_sku frees a slot, so the retry is accepted.
            edit.findViewById(R.id.month_sku).performClick();
            dailyGmv.performClick();
            assertTrue(dailyGmv.isChecked());
            // The second group holds three.
            edit.findViewById(R.id.goldCoinNumber).performClick();
            assertEquals("最多只能选择3个", ShadowToast.getTextOfLatestToast());

            // Finishing through the back button ends the edit before the list is opened.
            TestBackend.tap(edit, "返回");
            assertTrue(edit.isFinishing());
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyStoreListActivity.class)
                .putExtra("mainRole", "rpm");
        try (ActivityController<MyStoreListActivity> controller =
                     Robolectric.buildActivity(MyStoreListActivity.class, intent).setup()) {
            MyStoreListActivity list = controller.get();
            View root = list.getWindow().getDecorView();
            assertTrue(TestBackend.await(10000, () -> TestBackend.findText(root, "浦东五金店") != null));
            View row = Rows.row(list.findViewById(R.id.recyclerview), "浦东五金店");
            // The row must carry the column ticked above and not the one removed, which shows the
            // choice carried over to a new activity.
            assertNotNull(TestBackend.findText(row, "今日GMV"));
            assertNull(TestBackend.findText(row, "本月SKU"));
        }
    }
}
