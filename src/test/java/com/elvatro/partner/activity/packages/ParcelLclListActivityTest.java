/*
 * Tests the merged-box screen, where a stubbed merge-detail reply lists two packages of one box
 * and marks the second as abnormal. The screen is opened with the extras the merged tab's row
 * sets. One test checks the query sent, the abnormal label and that tapping a package starts the
 * package detail. The other checks that feedback is refused until a package is checked, and that
 * the form then receives that package, its order and its model.
 */
package com.elvatro.partner.activity.packages;

import static com.elvatro.partner.activity.packages.PackageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvatro.partner.TestBackend;
import com.elvatro.partner.model.MergePackageVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** A merged box (拼箱) and its packages, opened from the sign-in list's merged tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ParcelLclListActivityTest {
    /**
     * Path of the merged-box lookup, queried by merge code with paging that starts at page 0.
     */
    static final String DETAIL = "/crm-rp/app/package/merge-detail";
    private TestBackend backend;
    private ActivityController<ParcelLclListActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        // Both entries share one mergeId and list the same two codes, as members of one box do;
        // only the code, the abnormal flag and the order differ.
        backend = new TestBackend().reply(DETAIL, "{\"code\":200,\"data\":["
                + box("P2001", "0", "SO2001") + "," + box("P2002", "1", "SO2002") + "]}");
    }

    /**
     * abnormal "1" marks a package with a reported exception, which the screen labels "异常件".
     */
    private static String box(String code, String abnormal, String order) {
        return "{\"mergeId\":\"m1\",\"packageCode\":\"" + code + "\",\"packageCodes\":[\"P2001\",\"P2002\"],"
                + "\"status\":\"1\",\"statusTxt\":\"待签收\",\"abnormal\":\"" + abnormal + "\","
                + "\"sendTime\":\"2026-12-01 10:00:00\",\"storeName\":\"阳光便利店\",\"selfMentionName\":\"东门自提点\","
                + "\"orderList\":[{\"orderNumber\":\"" + order + "\"}]}";
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /** Opens the box with the Intent the merged tab's row builds. */
    private ParcelLclListActivity open() throws InterruptedException {
        // packageCodes is put as an ArrayList so it travels as a String ArrayList extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParcelLclListActivity.class)
                .putExtra("mergeCode", "M2001").putExtra("mergeId", "m1")
                .putExtra("packageCodes", new ArrayList<>(Arrays.asList("P2001", "P2002")))
                .putExtra("startDate", "2026-12-01 00:00:00").putExtra("endDate", "2026-12-31 23:59:59");
        controller = Robolectric.buildActivity(ParcelLclListActivity.class, intent).setup();
        ParcelLclListActivity screen = controller.get();
        // Waits for the second package so both rows are rendered before any tap.
        assertTrue(TestBackend.await(5000, () -> WaitSignPackageListActivityTest.shown(screen, "箱号：P2002")));
        return screen;
    }

    @Test
    public void showsTheBoxPackagesAndOpensOne() throws Exception {
        ParcelLclListActivity screen = open();
        String query = query(backend.last(DETAIL));
        // The query carries mergeCode from the Intent and page=0, the first page.
        assertTrue(query, query.contains("mergeCode=M2001") && query.contains("page=0"));
        assertTrue(WaitSignPackageListActivityTest.shown(screen, "异常件"));

        // Tapping a package row starts PackageContactOrderActivity with that row's package code.
        TestBackend.tap(screen, "箱号：P2002");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageContactOrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P2002", detail.getStringExtra("packageCode"));
    }

    @Test
    public void feedbackSendsTheCheckedPackagesOfTheBox() throws Exception {
        ParcelLclListActivity screen = open();
        // With nothing checked, the screen only shows a toast and starts no activity.
        TestBackend.tap(screen, "异常反馈");
        assertEquals("请选择异常的包裹", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The first "选择" found belongs to the first row, so P2001 becomes the checked package.
        TestBackend.findText(screen.getWindow().getDecorView(), "选择").performClick();
        TestBackend.tap(screen, "异常反馈");
        Intent feedback = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeedBackErrorPackageActivity.class.getName(), feedback.getComponent().getClassName());
        // Only the checked package and its order are passed, not the whole box.
        assertEquals(Arrays.asList("P2001"), feedback.getStringArrayListExtra("feedbackPackageNo"));
        assertEquals(Arrays.asList("SO2001"), feedback.getStringArrayListExtra("orderNumbers"));
        assertEquals("P2001", ((ArrayList<MergePackageVO>) feedback.getSerializableExtra("MergePackageVO")).get(0).getPackageCode());
        assertTrue(feedback.getBooleanExtra("isMergePackage", false));
        // Reading with a default of true shows that isPinxiang was set to false, not left out.
        assertFalse(feedback.getBooleanExtra("isPinxiang", true));
    }
}
