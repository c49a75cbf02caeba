/*
 * Checks the month data board of a province group. A canned reply is served on the month-detail
 * path, and the screen is started with the extras the month ranking passes. The test waits for the
 * asynchronous load to finish, then compares the shown figures and the query the screen sent.
 */
package com.elvatro.partner.activity.dayranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

/** The month data board of a province or QP group, opened from the month ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class DayRankingDetailNewActivityTest {
    /**
     * Path the canned reply is registered on, and the path whose last recorded request the
     * assertions inspect.
     */
    private static final String MONTH = "/crm-rp/app/month/ranking/detail";
    private TestBackend backend;

    @After
    public void tearDown() {
        // Closes the backend that the test built, after the test has run.
        backend.close();
    }

    /**
     * Reads the current text of the view with this id under root; the cast throws if that view is
     * not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void monthDataBoard() throws Exception {
        // The role is signed in before the backend exists. In the reply, targetGmv 100000 is
        // expected to show as 10.00万 (100000 / 10000), and gmvCompletionRate 88 as 88.00%.
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(MONTH, "{\"code\":200,\"data\":{\"month\":\"2024-05\",\"groupName\":\"江苏省\","
                + "\"targetGmv\":\"100000\",\"gmv\":\"88000\",\"gmvCompletionRate\":\"88\",\"gmvFdt\":\"50000\",\"gmvFdtRate\":\"57\","
                + "\"gmvDt\":\"38000\",\"gmvDtRate\":\"43\",\"r1r4Gmv\":\"30000\",\"r1r4GmvRate\":\"34\","
                + "\"r5Gmv\":\"28000\",\"r5GmvRate\":\"32\",\"r8Gmv\":\"30000\",\"r8GmvRate\":\"34\","
                + "\"moveSaleStoreCount\":\"40\",\"newFirstOrdersStoreCount\":\"6\","
                + "\"visitShopCount\":\"90\",\"effectiveVisitStoreCount\":\"70\"}}");
        // DayRankingListActivity (month tab) opens a province row with these extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DayRankingDetailNewActivity.class)
                .putExtra("groupId", "21").putExtra("groupName", "江苏省").putExtra("queryType", "current")
                .putExtra("isGroup", true);
        // setup() drives the activity through create, start and resume; try-with-resources closes
        // the controller when the block ends.
        try (ActivityController<DayRankingDetailNewActivity> controller = Robolectric.buildActivity(DayRankingDetailNewActivity.class, intent).setup()) {
            View root = controller.get().getWindow().getDecorView();
            // The group name appears only once the reply is bound, so this wait orders every later
            // assertion after the load, with up to 5000 ms allowed.
            assertTrue(TestBackend.await(5000, () -> "江苏省".equals(text(root, R.id.groupName))));
            // The groupId and queryType extras from the Intent must reach the request's query
            // string.
            assertTrue(backend.last(MONTH).query.contains("groupId=21"));
            assertTrue(backend.last(MONTH).query.contains("queryType=current"));
            assertEquals("省份月数据", text(root, R.id.title));
            assertEquals("2024-05", text(root, R.id.date));
            assertEquals("10.00万", text(root, R.id.monthTarget));
            assertEquals("88.00%", text(root, R.id.gmvRate));
            // The store section can bind after the header fields, so it gets its own wait.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "门店数据") != null));
            assertNotNull(TestBackend.findText(root, "有效拜访门店"));
            // 70 is the effectiveVisitStoreCount of the reply, shown under the 有效拜访门店 label.
            assertNotNull(TestBackend.findText(root, "70"));
        }
    }
}
