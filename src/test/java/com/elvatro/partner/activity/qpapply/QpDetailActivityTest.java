/*
 * Checks the QP detail screen, which loads details for the qpUserId extra and renders them with a
 * foldable list of self-pickup points. open signs in and answers the detail endpoint with fixed
 * details and the given pickup-point array. It then starts the activity with qpUserId 2002 and
 * waits until the team name appears; shows is the presence check both tests use. One test checks
 * that the points start folded and that tapping 详情 opens and closes the first one. The other
 * checks that an empty array hides the section while the rest still renders.
 */
package com.elvatro.partner.activity.qpapply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A QP's details and its self-pickup points, opened from the members screen (企拍详情). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class QpDetailActivityTest {
    /**
     * The trailing 2002 must match the qpUserId extra set in open, or the screen would request a
     * path the backend does not answer.
     */
    static final String DETAIL = "/crm-rp/app/qp/detail/2002";
    private TestBackend backend;
    private ActivityController<QpDetailActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private QpDetailActivity open(String points) throws Exception {
        TestBackend.signIn("rp");
        // The points argument is spliced in unquoted as the value of selfMentionInfos, so callers
        // pass a JSON array literal, with [] meaning no points.
        backend = new TestBackend().reply(DETAIL, "{\"code\":200,\"data\":{\"qpTeamName\":\"闵行工具企拍\",\"qpName\":\"李娜\","
                + "\"qpTypeName\":\"个人企拍\",\"mobile\":\"13912345678\",\"email\":\"lina@example.com\",\"provinceName\":\"上海市\","
                + "\"regionName\":\"上海市\",\"cityName\":\"闵行区\",\"townName\":\"莘庄镇\",\"address\":\"沪闵路200号\","
                + "\"groupName\":\"华东二组\",\"selfMentionInfos\":" + points + "}}");
        controller = Robolectric.buildActivity(QpDetailActivity.class, new Intent().putExtra("qpUserId", "2002")).setup();
        QpDetailActivity screen = controller.get();
        // Details arrive asynchronously; waiting up to 5000 ms for the team name ensures every
        // later check sees a loaded screen.
        assertTrue(TestBackend.await(5000, () -> shows(screen, "闵行工具企拍")));
        return screen;
    }

    private static boolean shows(QpDetailActivity screen, String text) {
        return TestBackend.findText(screen.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void detailsShowAndPickupPointsFold() throws Exception {
        QpDetailActivity screen = open("[{\"selfMentionName\":\"莘庄自提点\",\"selfMentionAssoRegionNames\":\"上海市闵行区\","
                + "\"selfMentionContactName\":\"王强\",\"selfMentionContactPhone\":\"13800001111\",\"selfMentionProvinceName\":\"上海市\","
                + "\"selfMentionCityName\":\"上海市\",\"selfMentionRegionName\":\"闵行区\",\"selfMentionTownName\":\"莘庄镇\","
                + "\"selfMentionAddress\":\"莘松路1号\",\"selfMentionPerformanceTime\":\"09:00-18:00\"},"
                + "{\"selfMentionName\":\"七宝自提点\",\"selfMentionAssoRegionNames\":\"上海市闵行区\",\"selfMentionContactName\":\"赵敏\","
                + "\"selfMentionContactPhone\":\"13800002222\",\"selfMentionProvinceName\":\"上海市\",\"selfMentionCityName\":\"上海市\","
                + "\"selfMentionRegionName\":\"闵行区\",\"selfMentionTownName\":\"七宝镇\",\"selfMentionAddress\":\"七莘路2号\","
                + "\"selfMentionPerformanceTime\":\"10:00-20:00\"}]");
        assertTrue(shows(screen, "李娜"));
        assertTrue(shows(screen, "个人企拍"));
        assertTrue(shows(screen, "13912345678"));
        // The area line joins provinceName, regionName, cityName and townName with no separator,
        // in that order. Here that gives 上海市 + 上海市 + 闵行区 + 莘庄镇, and the street address is not part
        // of it.
        assertTrue(shows(screen, "上海市上海市闵行区莘庄镇"));
        assertTrue(shows(screen, "华东二组"));
        // Each pickup point gets a header numbered from 1 in list order. The first point's contact
        // name is absent, which shows the points start folded.
        assertTrue(shows(screen, "自提点1"));
        assertTrue(shows(screen, "自提点2"));
        assertNull(TestBackend.findText(screen.getWindow().getDecorView(), "王强"));

        // The first 详情 tap expands point 1, revealing its name, its full address (the four area
        // names followed by the street) and its service hours.
        TestBackend.tap(screen, "详情");
        assertTrue(shows(screen, "莘庄自提点"));
        assertTrue(shows(screen, "上海市上海市闵行区莘庄镇莘松路1号"));
        assertTrue(shows(screen, "09:00-18:00"));
        // The fold icon is found inside the header that holds the 自提点1 text; it rotates to 180
        // when open and back to 0 when closed.
        View icon = ((View) TestBackend.findText(screen.getWindow().getDecorView(), "自提点1").getParent())
                .findViewById(R.id.foldIcon);
        assertEquals(180f, icon.getRotation(), 0f);

        // A second tap on 详情 collapses the point again: its name is gone and the icon returns to
        // 0.
        TestBackend.tap(screen, "详情");
        assertNull(TestBackend.findText(screen.getWindow().getDecorView(), "莘庄自提点"));
        assertEquals(0f, icon.getRotation(), 0f);
    }

    @Test
    public void aQpWithoutPickupPointsHidesTheSection() throws Exception {
        QpDetailActivity screen = open("[]");
        // linearLayout2 is the pickup-point section; with an empty array it is GONE, while other
        // details such as the email still render.
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayout2).getVisibility());
        assertTrue(shows(screen, "lina@example.com"));
    }
}
