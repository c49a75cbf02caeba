/*
 * Checks the map that shows a modification's old and new store location. locationOf opens the
 * detail screen for rpm with a chosen new latitude and waits for its "lat:" label. It then taps
 * the location button and returns the Intent that tap starts, closing the detail screen as the try
 * block ends. The tests start the map screen from that Intent. When the latitudes differ, it draws
 * the after and before markers in that order and shows no unchanged toast. When they are equal, it
 * shows that toast.
 */
package com.elvatro.partner.activity.storealter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The old and new store location of a modification, side by side on a map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StoreAlterLocationActivityTest {
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    /** The modification's location button, as StoreAlterActivity hands on both points. */
    private Intent locationOf(String afterLat) throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply("/crm-rp/app/store-modify-apply/301",
                StoreAlterActivityTest.modification(1, "u2002", afterLat));
        // try-with-resources closes the detail controller once the Intent is read, so tearDown
        // only has to close the backend.
        try (ActivityController<StoreAlterActivity> detail = Robolectric.buildActivity(StoreAlterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreAlterActivity.class)
                        .putExtra("applyId", "301").putExtra("mainRole", "rpm")).setup()) {
            StoreAlterActivity screen = detail.get();
            // The lat label shows "lat:" plus the new latitude, so waiting for it makes sure the
            // reply is applied before the location button is tapped.
            assertTrue(TestBackend.await(5000, () -> ("lat:" + afterLat).equals(
                    ((TextView) screen.findViewById(R.id.lat)).getText().toString())));
            TestBackend.tap(screen, "门店位置信息");
            return shadowOf(screen).getNextStartedActivity();
        }
    }

    @Test
    public void bothLocationsAreShownOnTheMap() throws Exception {
        Intent map = locationOf("31.308462");
        assertEquals(StoreAlterLocationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("31.308462", map.getStringExtra("afterLat"));
        assertEquals("31.301000", map.getStringExtra("beforeLat"));

        // Clearing toasts left by the detail screen keeps an older toast from deciding the
        // assertNotEquals below.
        ShadowToast.reset();
        try (ActivityController<StoreAlterLocationActivity> controller =
                     Robolectric.buildActivity(StoreAlterLocationActivity.class, map).setup()) {
            StoreAlterLocationActivity screen = controller.get();
            assertEquals("门店位置信息", ((TextView) screen.findViewById(R.id.title)).getText().toString());
            // The MapView is the first child of the map container. Among its children, only
            // ImageViews that have a drawable are taken as markers, identified by the resource
            // each drawable came from.
            MapView mapView = (MapView) ((ViewGroup) screen.findViewById(R.id.map)).getChildAt(0);
            List<Integer> points = new ArrayList<>();
            for (int i = 0; i < mapView.getChildCount(); i++) {
                if (mapView.getChildAt(i) instanceof ImageView && ((ImageView) mapView.getChildAt(i)).getDrawable() != null) {
                    points.add(shadowOf(((ImageView) mapView.getChildAt(i)).getDrawable()).getCreatedFromResId());
                }
            }
            // The after marker must be added before the before marker; reversing the order fails
            // this list comparison.
            assertEquals(Arrays.asList(R.mipmap.ic_location_after, R.mipmap.ic_location_before), points);
            assertNotEquals("门店经纬度未被修改", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anUnchangedLocationIsPointedOut() throws Exception {
        // With a new latitude equal to beforeLat, and both longitudes equal in the fixture, the
        // two points are the same.
        Intent map = locationOf("31.301000");

        try (ActivityController<StoreAlterLocationActivity> controller =
                     Robolectric.buildActivity(StoreAlterLocationActivity.class, map).setup()) {
            // The toast is raised during setup, so it can be checked without touching the screen.
            assertEquals("门店经纬度未被修改", ShadowToast.getTextOfLatestToast());
        }
    }
}
