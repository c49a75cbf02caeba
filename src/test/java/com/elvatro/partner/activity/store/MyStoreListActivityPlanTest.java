/*
 * Checks MyStoreListActivity in plan mode, where ticked stores are added to a visit plan through
 * one add request, whether they were ticked in the list or on the map it opens. planStores signs
 * in as rps, answers the list, map and add paths, and opens the screen with the plan id, targets
 * and isPlan true, as the objectives screen would. It then waits for the first row. Both tests
 * tick store 501 and share assertAddedToThePlan, which checks the add body and the launch of
 * VisitPlanDetailActivity. Every opened controller goes into screens, so tearDown closes the list
 * and the map alike.
 */
package com.elvatro.partner.activity.store;

import static com.elvatro.partner.activity.visit.VisitSteps.awaitText;
import static com.elvatro.partner.activity.visit.VisitSteps.awaitToast;
import static com.elvatro.partner.activity.visit.VisitSteps.intent;
import static com.elvatro.partner.activity.visit.VisitSteps.open;
import static com.elvatro.partner.activity.visit.VisitSteps.shows;
import static com.elvatro.partner.activity.visit.VisitSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.visitplan.VisitPlanDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** My stores in plan mode, where stores are added to a visit plan from the list or the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MyStoreListActivityPlanTest {
    private static final String ADD = "/crm-rp/app/visit/plan/add/store";

    private TestBackend backend;
    /**
     * A list is used because the map test opens a second activity that also has to be closed.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        backend.close();
    }

    /** My stores as the objectives screen opens them for plan vp5 with objectives t1 and t3. */
    private MyStoreListActivity planStores() throws Exception {
        TestBackend.signIn("rps");
        // bd-store-page feeds the list rows, app/store/list feeds the map markers, and ADD answers
        // with the plan id vp5.
        backend = new TestBackend()
                .reply("/crm-mobile/store/v1/bd-store-page", "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
                        + "{\"storeBaseInfo\":{\"storeId\":\"501\",\"storeName\":\"浦东五金店\",\"saleName\":\"张伟\"}},"
                        + "{\"storeBaseInfo\":{\"storeId\":\"502\",\"storeName\":\"闵行建材店\",\"saleName\":\"李娜\"}}]}}")
                .reply("/crm-rp/app/store/list", "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
                        + "{\"storeId\":\"501\",\"storeName\":\"浦东五金店\",\"lat\":\"31.23\",\"lng\":\"121.54\"},"
                        + "{\"storeId\":\"502\",\"storeName\":\"闵行建材店\",\"lat\":\"31.11\",\"lng\":\"121.38\"}]}}")
                .reply(ADD, "{\"code\":200,\"data\":\"vp5\"}");
        // The extras carry the plan id and the targets t1 and t3, and these values must reappear
        // in the add request body.
        ActivityController<MyStoreListActivity> controller = open(MyStoreListActivity.class,
                intent(MyStoreListActivity.class).putExtra("visitPlanId", "vp5").putExtra("targetGmv", "5000")
                        .putExtra("targetMoveSaleStoreCount", "20").putExtra("mainRole", "rps").putExtra("isPlan", true)
                        .putStringArrayListExtra("visitTargets", new ArrayList<>(Arrays.asList("t1", "t3"))));
        screens.add(controller);
        // The test waits for the first row so that later taps find loaded rows.
        awaitText(controller.get(), "浦东五金店");
        return controller.get();
    }

    private void assertAddedToThePlan(Activity from) throws InterruptedException {
        Backend.Recorded added = backend.awaitRequest(10000, ADD);
        // The body is matched by substrings, so key order does not matter, but each array must
        // match exactly. For example, ticking a second store would change storeIds and fail this
        // check. The body itself is used as the failure message.
        assertTrue(added.body, added.body.contains("\"storeIds\":[\"501\"]") && added.body.contains("\"visitPlanId\":\"vp5\"")
                && added.body.contains("\"visitTargets\":[\"t1\",\"t3\"]"));
        // The plan screen starts after the add reply comes back, so the test polls for a started
        // activity before reading it.
        assertTrue(TestBackend.await(10000, () -> shadowOf(from).peekNextStartedActivity() != null));
        Intent plan = started(from, VisitPlanDetailActivity.class);
        assertEquals("vp5", plan.getStringExtra("visitPlanId"));
        // The default is true, so a missing isDetail extra would fail this check.
        assertFalse(plan.getBooleanExtra("isDetail", true));
    }

    @Test
    public void tickedStoresOfTheListAreAddedToThePlan() throws Exception {
        MyStoreListActivity stores = planStores();
        // Adding with nothing ticked must toast and send nothing.
        TestBackend.tap(stores, "添加门店");
        awaitToast("请勾选店铺");
        assertNull(backend.last(ADD));

        ViewGroup list = stores.findViewById(R.id.recyclerview);
        View row = null;
        // Scans the rows currently laid out for the one holding the store name. If more than one
        // row matched, the last match would be kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestBackend.findText(list.getChildAt(i), "浦东五金店") != null) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(row);
        row.findViewById(R.id.checkbox).performClick();
        TestBackend.tap(stores, "添加门店");
        assertAddedToThePlan(stores);
    }

    @Test
    public void storesTickedOnTheMapAreAddedToThePlan() throws Exception {
        MyStoreListActivity stores = planStores();
        TestBackend.tap(stores, "地图");
        // The map is opened in plan mode through the isPlan extra.
        Intent mapIntent = started(stores, FindStoreLocationActivity.class);
        assertTrue(mapIntent.getBooleanExtra("isPlan", false));
        // The map is launched by hand from the captured intent, because a started intent is only
        // recorded, not run.
        ActivityController<FindStoreLocationActivity> controller = open(FindStoreLocationActivity.class, mapIntent);
        screens.add(controller);
        FindStoreLocationActivity map = controller.get();
        MapView mapView = (MapView) ((ViewGroup) map.findViewById(R.id.map)).getChildAt(0);
        assertTrue(TestBackend.await(10000, () -> mapView.getChildCount() == 3));
        // In plan mode the map shows 添加门店 instead of 已选客户.
        assertFalse(shows(map, "已选客户"));

        TestBackend.tap(map, "添加门店");
        awaitToast("未选择客户");
        assertNull(backend.last(ADD));
        // Child 1 is the first marker, which is store 501.
        mapView.getChildAt(1).performClick();
        awaitText(map, "浦东五金店");
        mapView.findViewById(R.id.checkbox).performClick();
        TestBackend.tap(map, "添加门店");
        // The map path must send the same add body and open the plan detail from the map screen.
        assertAddedToThePlan(map);
    }
}
