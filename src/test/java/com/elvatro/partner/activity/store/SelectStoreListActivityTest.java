/*
 * Checks the list of stores picked on the map. It renders the rows it is handed and passes only
 * ticked store ids on to the salesperson picker. It refuses to go on when nothing is ticked, and
 * it finishes once the picker reports RESULT_OK. Everything comes from the intent, so no backend
 * is stubbed and tearDown only closes the controller.
 */
package com.elvatro.partner.activity.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.model.SaleTraceData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The stores picked on the map (已选客户) are shown, ticked and handed to 指派给. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SelectStoreListActivityTest {
    private ActivityController<SelectStoreListActivity> controller;

    @After
    public void tearDown() {
        controller.close();
    }

    @Test
    public void pickedStoresShowAndGoToTheAssignee() throws Exception {
        TestBackend.signIn("rp");
        // What the map hands on: the stores ticked there.
        ArrayList<SaleTraceData> picked = new Gson().fromJson("[{\"storeId\":\"501\",\"storeName\":\"浦东五金店\","
                + "\"saleGroupName\":\"华东一组\",\"saleUserName\":\"张伟\",\"nature\":\"1\",\"level\":\"甲\",\"checked\":true},"
                + "{\"storeId\":\"502\",\"storeName\":\"闵行建材店\",\"saleGroupName\":\"华东二组\",\"checked\":true}]",
                new TypeToken<ArrayList<SaleTraceData>>() { }.getType());
        // The ArrayList travels as the selectData extra, and both entries arrive with checked
        // true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectStoreListActivity.class)
                .putExtra("selectData", picked);
        controller = Robolectric.buildActivity(SelectStoreListActivity.class, intent).setup();
        SelectStoreListActivity list = controller.get();
        View root = list.getWindow().getDecorView();

        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "浦东五金店") != null));
        // The row's second line joins group name and salesperson with three spaces; nature "1"
        // with level 甲 is expected as the label checked next, while the second store lacks these
        // fields.
        assertTrue(TestBackend.findText(root, "华东一组   张伟") != null);
        assertTrue(TestBackend.findText(root, " 公牛店甲 ") != null);
        assertTrue(TestBackend.findText(root, "闵行建材店") != null);

        // The rows arrive ticked, so both go on; unticking one leaves the other.
        Rows.row(list.findViewById(R.id.recyclerview), "闵行建材店").findViewById(R.id.checkbox).performClick();
        // After unticking 502 only 501 remains, so the started intent must carry {501} under
        // selectlist.
        TestBackend.tap(list, "指派");
        // getNextStartedActivity removes the intent it returns, which is why the later assertNull
        // sees only starts made after this point.
        Intent assign = shadowOf(list).getNextStartedActivity();
        assertEquals(SelectBdActivity.class.getName(), assign.getComponent().getClassName());
        assertArrayEquals(new int[] {501}, assign.getIntArrayExtra("selectlist"));

        // Nothing ticked: a toast and no next screen.
        list.findViewById(R.id.allchoice).performClick();
        // Two clicks on the select-all control must leave no row ticked, which the toast and the
        // absent start then confirm.
        list.findViewById(R.id.allchoice).performClick();
        TestBackend.tap(list, "指派");
        assertEquals("请勾选店铺", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // The assignment done, this list closes.
        shadowOf(list).receiveResult(assign, Activity.RESULT_OK, new Intent());
        assertTrue(list.isFinishing());
    }
}
