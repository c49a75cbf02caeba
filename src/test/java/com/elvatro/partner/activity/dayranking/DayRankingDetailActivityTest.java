/*
 * Opens DayRankingDetailActivity the way a ranking list does. isGroup chooses a QP group (true) or
 * a province (false), and rateType chooses day ("1") or month ("2") data. The tests check the
 * labels, figures and section visibility each combination gives. Day mode requests DAY and month
 * mode requests MONTH, each with groupId and queryType in the query. Each test signs in and builds
 * its own backend, which tearDown closes, while each screen is closed by its try-with-resources
 * block.
 */
package com.elvatro.partner.activity.dayranking;

import static org.junit.Assert.assertEquals;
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

/** The day or month data of a QP group or a province, opened from a ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class DayRankingDetailActivityTest {
    private static final String DAY = "/crm-rp/app/day/ranking/detail";
    private static final String MONTH = "/crm-rp/app/month/ranking/detail";
    /**
     * Assigned in each test, so tearDown relies on every test creating it.
     */
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    // DayRankingListActivity builds this Intent for a row (isGroup true) or its header (false)
    private ActivityController<DayRankingDetailActivity> open(boolean isGroup, String rateType, String queryType) {
        // setup() resumes the screen, which starts its request, so callers wait on a view before
        // checking anything.
        return Robolectric.buildActivity(DayRankingDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DayRankingDetailActivity.class).putExtra("groupId", "31").putExtra("groupName", "南京企拍")
                .putExtra("isGroup", isGroup).putExtra("rateType", rateType).putExtra("queryType", queryType)).setup();
    }

    /**
     * Assumes the id belongs to a TextView; any other view fails the cast.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void dayDataOfAQpGroup() throws Exception {
        TestBackend.signIn("rpm");
        // The rates arrive as bare numbers such as "50", and the screen appends "%".
        backend = new TestBackend().reply(DAY, "{\"code\":200,\"data\":{\"date\":\"2024-05-20\",\"groupName\":\"南京企拍\","
                + "\"newMonthFirstOrdersStoreCount\":\"4\",\"newFirstOrdersStoreCount\":\"2\",\"visitShopCount\":\"18\","
                + "\"moveSaleStoreCount\":\"9\",\"visitShopToOrdersConversionRate\":\"50\",\"visitStoreCount\":\"22\","
                + "\"firstVisitStoreTime\":\"08:30\",\"lastVisitStoreTime\":\"17:45\",\"visitStoreDuration\":\"6小时\","
                + "\"meanVisitStoreDuration\":\"16分钟\",\"byVisitingAndVisitStoreCount\":\"5/22\","
                + "\"byVisitingAndVisitStoreRate\":\"23\",\"byVisitingCount\":\"5\"}}");
        try (ActivityController<DayRankingDetailActivity> controller = open(true, "1", "yesterday")) {
            View root = controller.get().getWindow().getDecorView();
            // Waits until R.id.name shows the group before reading the other fields.
            assertTrue(TestBackend.await(5000, () -> "南京企拍".equals(text(root, R.id.name))));
            assertTrue(backend.last(DAY).query.contains("groupId=31"));
            assertTrue(backend.last(DAY).query.contains("queryType=yesterday"));
            assertEquals("企拍日数据", text(root, R.id.title));
            assertEquals("日期", text(root, R.id.tv));
            assertEquals("企拍组", text(root, R.id.tv2));
            assertEquals("2024-05-20", text(root, R.id.data));
            assertEquals("50%", text(root, R.id.visitShopToOrdersConversionRate));
            assertEquals("17:45", text(root, R.id.lastVisitStoreTime));
            assertEquals("23%", text(root, R.id.byVisitingAndVisitStoreRate));
            // A group's day data shows all three sections.
            assertEquals(View.VISIBLE, root.findViewById(R.id.linearLayout).getVisibility());
            assertEquals(View.VISIBLE, root.findViewById(R.id.groupLayout).getVisibility());
            assertEquals(View.VISIBLE, root.findViewById(R.id.groupLayout2).getVisibility());
        }
    }

    @Test
    public void provinceAndMonthModesShowTheirOwnSections() throws Exception {
        TestBackend.signIn("rpm");
        // The province's day reply holds only its name, which is enough for the label and
        // visibility checks.
        backend = new TestBackend().reply(DAY, "{\"code\":200,\"data\":{\"groupName\":\"江苏省\"}}")
                .reply(MONTH, "{\"code\":200,\"data\":{\"month\":\"2024-05\",\"groupName\":\"江苏省\",\"gmv\":\"88000\","
                        + "\"moveSaleStoreCount\":\"40\",\"newFirstOrdersStoreCount\":\"6\",\"visitShopCount\":\"90\","
                        + "\"effectiveVisitStoreCount\":\"70\"}}");
        // a province's day data has no QP-only rows
        try (ActivityController<DayRankingDetailActivity> controller = open(false, "1", "today")) {
            View root = controller.get().getWindow().getDecorView();
            assertTrue(TestBackend.await(5000, () -> "江苏省".equals(text(root, R.id.name))));
            assertEquals("省份日数据", text(root, R.id.title));
            assertEquals("省份", text(root, R.id.tv2));
            // A province's day data hides groupLayout but keeps groupLayout2.
            assertEquals(View.GONE, root.findViewById(R.id.groupLayout).getVisibility());
            assertEquals(View.VISIBLE, root.findViewById(R.id.groupLayout2).getVisibility());
        }
        // month data relabels the figures and drops the day-only sections
        try (ActivityController<DayRankingDetailActivity> controller = open(false, "2", "last")) {
            View root = controller.get().getWindow().getDecorView();
            // In month mode, R.id.data shows the month instead of a date.
            assertTrue(TestBackend.await(5000, () -> "2024-05".equals(text(root, R.id.data))));
            assertTrue(backend.last(MONTH).query.contains("queryType=last"));
            assertEquals("省份月数据", text(root, R.id.title));
            // tv3 is relabelled, and monthFirstOrdersStore shows gmv 88000 instead of a store
            // count.
            assertEquals("当月GMV", text(root, R.id.tv3));
            assertEquals("88000", text(root, R.id.monthFirstOrdersStore));
            // The conversion-rate view shows effectiveVisitStoreCount 70 with no "%".
            assertEquals("70", text(root, R.id.visitShopToOrdersConversionRate));
            // Month mode hides linearLayout and groupLayout2.
            assertEquals(View.GONE, root.findViewById(R.id.linearLayout).getVisibility());
            assertEquals(View.GONE, root.findViewById(R.id.groupLayout2).getVisibility());
        }
    }
}
