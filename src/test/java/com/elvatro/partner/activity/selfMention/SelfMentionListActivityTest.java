/*
 * Checks the self-pickup point list. After one detail request it shows each point as a numbered
 * row whose details start folded. Tapping the details label unfolds a row, with its fields filled
 * and its fold icon turned, and a second tap folds it again.
 */
package com.elvatro.partner.activity.selfMention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** My self-pickup points, opened from the Me tab's 自提点信息 section; each folds open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SelfMentionListActivityTest {
    private TestBackend backend;
    private ActivityController<SelfMentionListActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Sign-in and backend run before each test. The test adds its reply before building the
        // activity, so the reply is there for the request fired in setup().
        TestBackend.signIn("rp");
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    @Test
    public void listsMyPickupPointsAndFoldsTheirDetails() throws Exception {
        // The screen is expected to request this exact path. The wait below checks that the
        // request arrived.
        backend.reply("/crm-rp/app/qp/detail/u1001", "{\"code\":200,\"data\":{\"selfMentionInfos\":["
                + "{\"selfMentionName\":\"五角场自提点\",\"selfMentionContactName\":\"张三\",\"selfMentionContactPhone\":\"13900000001\","
                + "\"selfMentionProvinceName\":\"上海市\",\"selfMentionCityName\":\"上海城区\",\"selfMentionRegionName\":\"杨浦区\","
                + "\"selfMentionTownName\":\"五角场街道\",\"selfMentionAddress\":\"国定路1号\",\"selfMentionPerformanceTime\":\"9:00-18:00\","
                + "\"selfMentionAssoRegionNames\":\"杨浦区\"},"
                + "{\"selfMentionName\":\"江湾自提点\",\"selfMentionContactName\":\"李四\",\"selfMentionContactPhone\":\"13900000002\","
                + "\"selfMentionProvinceName\":\"上海市\",\"selfMentionCityName\":\"上海城区\",\"selfMentionRegionName\":\"虹口区\","
                + "\"selfMentionTownName\":\"江湾镇\",\"selfMentionAddress\":\"场中路2号\",\"selfMentionPerformanceTime\":\"8:00-20:00\","
                + "\"selfMentionAssoRegionNames\":\"虹口区\"}]}}");
        controller = Robolectric.buildActivity(SelfMentionListActivity.class).setup();
        SelfMentionListActivity list = controller.get();

        assertNotNull(backend.awaitRequest(5000, "/crm-rp/app/qp/detail/u1001"));
        // Rows are labelled by position, with 自提点1 and 自提点2 rather than the point names, so the
        // second label shows that both rows are in.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(list.getWindow().getDecorView(), "自提点2") != null));
        View first = TestBackend.findText(list.getWindow().getDecorView(), "自提点1");
        // The label sits two levels below the row view. A change to the row layout's nesting would
        // break this lookup.
        View row = (View) first.getParent().getParent();
        View details = row.findViewById(R.id.constraintLayout);
        // isShown() is false while the details, or any parent, are not visible, so each row starts
        // folded.
        assertFalse(details.isShown());

        // The assertions that follow expect this tap to act on the first row, the one holding the
        // 自提点1 label.
        TestBackend.tap(list, "详情");
        assertTrue(details.isShown());
        assertNotNull(TestBackend.findText(row, "五角场自提点"));
        assertNotNull(TestBackend.findText(row, "张三"));
        assertNotNull(TestBackend.findText(row, "13900000001"));
        // Province, city, district, town and street are joined with no separators into one line.
        assertNotNull(TestBackend.findText(row, "上海市上海城区杨浦区五角场街道国定路1号"));
        assertNotNull(TestBackend.findText(row, "9:00-18:00"));
        // An open row turns its fold icon by 180 degrees.
        assertEquals(180f, row.findViewById(R.id.foldIcon).getRotation(), 0f);

        TestBackend.tap(list, "详情");
        assertFalse(details.isShown());
    }
}
