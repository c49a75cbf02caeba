/*
 * Exercises the day and month ranking screen against canned replies on the day and month list
 * paths. The main test starts with default filters, then switches the day and figure tabs. It
 * moves to the month tab and checks that the filters reset, then taps a province row, a QP row and
 * the header to see which screen each opens and with which extras. The other tests cover a row
 * without the province flag and a drilled-down screen that keeps its filters from the Intent. Each
 * started Intent is read back from the activity's shadow.
 */
package com.elvatro.partner.activity.dayranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** Day and month rankings of a group, drilled down by group. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class DayRankingListActivityTest {
    /**
     * Day ranking path; its last request's query shows which day and figure filters are active.
     */
    private static final String DAY = "/crm-rp/app/day/ranking/list";
    private static final String MONTH = "/crm-rp/app/month/ranking/list";
    /**
     * Format string whose %s slot sits just before "rankings". Passing TOP adds a top group to the
     * reply, and passing "" leaves it out. Its first row has isProvinceGroup "1" and its second
     * "0".
     */
    private static final String RANKING = "{\"code\":200,\"data\":{%s\"rankings\":["
            + "{\"groupId\":\"21\",\"groupName\":\"江苏省\",\"isProvinceGroup\":\"1\",\"targetGmv\":\"50000\",\"gmv\":\"42000\","
            + "\"gmvCompletionRate\":\"84\",\"gmvFdtRate\":\"60\",\"effectiveVisitStoreCount\":\"30\",\"avgVisitStoreCount\":\"6\",\"moveSaleStoreCompletionRate\":\"80\"},"
            + "{\"groupId\":\"31\",\"groupName\":\"南京企拍\",\"isProvinceGroup\":\"0\",\"targetGmv\":\"20000\",\"gmv\":\"9000\","
            + "\"gmvCompletionRate\":\"45\",\"gmvFdtRate\":\"50\",\"effectiveVisitStoreCount\":\"7\",\"avgVisitStoreCount\":\"2\",\"moveSaleStoreCompletionRate\":\"40\"}]}}";
    /**
     * Ends in a comma so that it slots into RANKING ahead of "rankings". Its targetGmv 200000 is
     * expected as 20.00万, and its gmvCompletionRate 60 as 60.00%.
     */
    private static final String TOP = "\"top\":{\"groupId\":\"11\",\"groupName\":\"华东大区\",\"targetGmv\":\"200000\","
            + "\"gmv\":\"120000\",\"gmvCompletionRate\":\"60\",\"gmvFdtRate\":\"65\",\"targetMoveSaleStoreCount\":\"200\","
            + "\"moveSaleStoreCount\":\"150\",\"moveSaleStoreCompletionRate\":\"75\"},";
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void rankingsByTabAndDrillDown() throws Exception {
        TestBackend.signIn("rpm");
        // The day and month paths get the same body, so the same rows appear on both tabs.
        backend = new TestBackend().reply(DAY, String.format(RANKING, TOP)).reply(MONTH, String.format(RANKING, TOP));
        // the home panel's 日排行 opens this screen with a plain Intent
        try (ActivityController<DayRankingListActivity> controller = Robolectric.buildActivity(DayRankingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DayRankingListActivity.class)).setup()) {
            DayRankingListActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // Waits for the second row, so the whole list has been bound before the query is
            // checked.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "南京企拍") != null));
            // A plain Intent yields the default filters: queryType today and fieldCode 1.
            assertTrue(backend.last(DAY).query.contains("queryType=today"));
            assertTrue(backend.last(DAY).query.contains("fieldCode=1"));
            // The header is visible because the reply carries a top group.
            assertEquals(View.VISIBLE, root.findViewById(R.id.groupLayout).getVisibility());
            assertEquals("华东大区", text(root, R.id.groupName));
            assertEquals("目标销售额", text(root, R.id.text1));
            assertEquals("20.00万", text(root, R.id.value1));
            // value3 holds the top group's gmvCompletionRate of 60, not its gmvFdtRate of 65.
            assertEquals("60.00%", text(root, R.id.value3));

            // Tabs are found by their label; the wait that follows holds until a new request
            // reflects the tap.
            TestBackend.tap(activity, "昨日");
            assertTrue(TestBackend.await(5000, () -> backend.last(DAY).query.contains("queryType=yesterday")));
            TestBackend.tap(activity, "动销店达成率");
            // Switching the figure must keep the day chosen before, so both parameters are checked
            // on the same request.
            assertTrue(TestBackend.await(5000, () -> backend.last(DAY).query.contains("fieldCode=2")
                    && backend.last(DAY).query.contains("queryType=yesterday")));

            // the month tab resets the filters to this month and the first figure
            TestBackend.tap(activity, "月排行");
            // last(MONTH) stays null until the month tab sends its first request.
            assertTrue(TestBackend.await(5000, () -> backend.last(MONTH) != null));
            assertTrue(backend.last(MONTH).query.contains("queryType=current"));
            assertTrue(backend.last(MONTH).query.contains("fieldCode=1"));
            // On the month tab, tl_6 is shown and tl_5 is hidden.
            assertEquals(View.VISIBLE, root.findViewById(R.id.tl_6).getVisibility());
            assertEquals(View.GONE, root.findViewById(R.id.tl_5).getVisibility());

            // a province row opens the ranking of its groups with the same filters
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "江苏省") != null));
            TestBackend.tap(activity, "江苏省");
            // getNextStartedActivity removes the Intent it returns, so each later tap is checked
            // against its own Intent.
            Intent nested = shadowOf(activity).getNextStartedActivity();
            assertEquals(DayRankingListActivity.class.getName(), nested.getComponent().getClassName());
            assertEquals("21", nested.getStringExtra("groupId"));
            // The default false makes this fail if the isList extra is missing, not only if it is
            // false.
            assertTrue(nested.getBooleanExtra("isList", false));
            // After the month tab, the drill-down carries rateType 2, queryType current and
            // fieldCode 1.
            assertEquals("2", nested.getStringExtra("rateType"));
            assertEquals("current", nested.getStringExtra("queryType"));
            assertEquals("1", nested.getStringExtra("fieldCode"));

            // a QP group row opens its month detail
            TestBackend.tap(activity, "南京企拍");
            // The QP row (isProvinceGroup "0") opens the new detail screen rather than a nested
            // ranking.
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(DayRankingDetailNewActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("31", detail.getStringExtra("groupId"));
            assertTrue(detail.getBooleanExtra("isGroup", false));

            // the header opens the detail of the group itself
            TestBackend.tap(activity, "华东大区");
            Intent header = shadowOf(activity).getNextStartedActivity();
            assertEquals(DayRankingDetailNewActivity.class.getName(), header.getComponent().getClassName());
            assertEquals("11", header.getStringExtra("groupId"));
            // The default true makes the assertion fail if isGroup is absent; the header must pass
            // false explicitly.
            assertFalse(header.getBooleanExtra("isGroup", true));
        }
    }

    @Test
    public void aRowWithoutTheProvinceFlagOpensTheRankingOfItsGroups() throws Exception {
        TestBackend.signIn("rpm");
        // No top group and no province flag; only ids, names and two rates.
        backend = new TestBackend().reply(DAY, "{\"code\":200,\"data\":{\"rankings\":[{\"groupId\":\"41\",\"groupName\":\"浙江省\","
                + "\"targetGmv\":\"30000\",\"gmv\":\"15000\",\"gmvCompletionRate\":\"50\",\"gmvFdtRate\":\"40\"}]}}");
        try (ActivityController<DayRankingListActivity> controller = Robolectric.buildActivity(DayRankingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DayRankingListActivity.class)).setup()) {
            DayRankingListActivity activity = controller.get();
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(activity.getWindow().getDecorView(), "浙江省") != null));
            TestBackend.tap(activity, "浙江省");
            // The row's own groupId 41 must be passed on to the nested screen.
            Intent nested = shadowOf(activity).getNextStartedActivity();
            assertEquals(DayRankingListActivity.class.getName(), nested.getComponent().getClassName());
            assertEquals("41", nested.getStringExtra("groupId"));
        }
    }

    @Test
    public void drilledDownScreenKeepsItsFiltersAndRowKinds() throws Exception {
        TestBackend.signIn("rpm");
        // Formatting with "" leaves the reply without a top group.
        backend = new TestBackend().reply(DAY, String.format(RANKING, ""));
        Intent nested = new Intent(RuntimeEnvironment.getApplication(), DayRankingListActivity.class)
                .putExtra("groupId", "21").putExtra("groupName", "江苏省").putExtra("isList", true)
                .putExtra("rateType", "1").putExtra("queryType", "yesterday").putExtra("fieldCode", "3");
        try (ActivityController<DayRankingListActivity> controller = Robolectric.buildActivity(DayRankingListActivity.class, nested).setup()) {
            DayRankingListActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "南京企拍") != null));
            assertTrue(backend.last(DAY).query.contains("groupId=21"));
            assertTrue(backend.last(DAY).query.contains("queryType=yesterday"));
            assertTrue(backend.last(DAY).query.contains("fieldCode=3"));
            // no top group: no header
            assertEquals(View.GONE, root.findViewById(R.id.groupLayout).getVisibility());
            // visits: a province row keeps its two figures, a QP row collapses to one line
            assertNotNull(TestBackend.findText(root, "有效拜访店数：7"));
            // The province row keeps the label of its second figure, avgVisitStoreCount.
            assertNotNull(TestBackend.findText(root, "商均拜访店数"));
            TestBackend.tap(activity, "南京企拍");
            Intent detail = shadowOf(activity).getNextStartedActivity();
            // On a drilled-down screen a QP row opens the older detail screen and passes on this
            // screen's rateType and queryType.
            assertEquals(DayRankingDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("1", detail.getStringExtra("rateType"));
            assertEquals("yesterday", detail.getStringExtra("queryType"));
        }
    }
}
