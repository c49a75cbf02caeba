/*
 * Drives FindStoreLocationActivity against a TestBackend that answers the store-list path with two
 * stores. The tests check the list request, the markers, the store popup, and what each role may
 * do on the map. Each test first calls open, which signs in, builds the backend and launches the
 * activity with the extras 我的门店 sends. tearDown then closes the controller and the backend. The
 * rpm role gets canSelect false and can only view markers and details, while rp may tick stores
 * and hand them to the selected-stores list.
 */
package com.elvatro.partner.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.model.SaleTraceData;
import com.google.gson.JsonObject;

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

/** 寻找客户地图 and picking stores on it to assign, opened from 我的门店's map button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class FindStoreLocationActivityTest {
    /**
     * Package-private so NotFollowStoreListActivityTest can reuse the same path.
     */
    static final String LIST = "/crm-rp/app/store/list";
    /**
     * Canned answer for LIST with two stores that both have coordinates, so the map gets two
     * markers. Only 501 carries saleUserName and mobile, which is why the popup checks for that
     * store expect the group name joined to the salesperson, and the phone number.
     */
    static final String STORES = "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
            + "{\"storeId\":\"501\",\"storeName\":\"浦东五金店\",\"mobile\":\"13900000001\",\"saleGroupName\":\"华东一组\","
            + "\"saleUserName\":\"张伟\",\"lat\":\"31.23\",\"lng\":\"121.54\",\"level\":\"甲\",\"address\":\"上海市浦东新区张杨路100号\"},"
            + "{\"storeId\":\"502\",\"storeName\":\"闵行建材店\",\"mobile\":\"13900000002\",\"saleGroupName\":\"华东二组\","
            + "\"lat\":\"31.11\",\"lng\":\"121.38\",\"level\":\"乙\",\"address\":\"上海市闵行区莘庄路8号\"}]}}";

    private TestBackend backend;
    private ActivityController<FindStoreLocationActivity> controller;
    private FindStoreLocationActivity map;

    @After
    public void tearDown() {
        // controller is null when open fails before the activity is built.
        if (controller != null) {
            controller.close();
        }
        backend.close();
    }

    /** Opens the map as 我的门店's map button does after a region was picked there. */
    private void open(String role, String regionCode) throws Exception {
        TestBackend.signIn(role);
        // The reply has to be registered before the activity is built, because the list request is
        // awaited right after open returns.
        backend = new TestBackend().reply(LIST, STORES);
        // canSelect comes from the role: rpm gets false and any other role gets true. For example,
        // open("rp", "") sends canSelect true, and that is why the button bar is visible in the rp
        // test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindStoreLocationActivity.class)
                .putExtra("canSelect", !role.equals("rpm"))
                .putExtra("isPlan", false)
                .putExtra("region_code", regionCode)
                .putExtra("town_code", "")
                .putExtra("nameText", "上海市浦东新区")
                .putExtra("mainRole", role);
        // setup() takes the activity through create, start and resume, so its views can be queried
        // at once.
        controller = Robolectric.buildActivity(FindStoreLocationActivity.class, intent).setup();
        map = controller.get();
    }

    private MapView mapView() {
        // The map container's first child is taken as the MapView, and markers are then counted
        // and clicked as that view's children.
        return (MapView) ((ViewGroup) map.findViewById(R.id.map)).getChildAt(0);
    }

    private boolean shown(String text) {
        // Searches the activity window's decor view, so popup text placed on the map counts as
        // shown.
        return TestBackend.findText(map.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void markersOpenTheStorePopupAndItsDetail() throws Exception {
        open("rpm", "310115");
        // The list is requested for the given region with a page size of 10000.
        JsonObject body = Rows.body(backend.awaitRequest(10000, LIST));
        assertEquals("310115", body.get("regionCode").getAsString());
        assertEquals("10000", body.get("size").getAsString());
        // One marker per store, after the map surface.
        assertTrue(TestBackend.await(10000, () -> mapView().getChildCount() == 3));
        // For rpm the select and confirm buttons stay hidden.
        assertEquals(View.GONE, map.findViewById(R.id.btnLayout).getVisibility());

        // The test taps 502's marker and then 501's. The later check that 闵行建材店 is gone shows the
        // popup is replaced rather than stacked.
        mapView().getChildAt(2).performClick();
        assertTrue(shown("闵行建材店"));
        mapView().getChildAt(1).performClick();
        assertTrue(shown("浦东五金店"));
        assertTrue(shown("华东一组张伟"));
        assertTrue(shown("13900000001"));
        assertTrue(!shown("闵行建材店"));
        // rpm only looks: the popup has no tick box.
        assertEquals(View.GONE, TestBackend.findText(map.getWindow().getDecorView(), "浦东五金店")
                .getRootView().findViewById(R.id.checkbox).getVisibility());

        // Tapping the store name in the popup opens its detail screen, with the store id under the
        // SalerData extra.
        TestBackend.tap(map, "浦东五金店");
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("SalerData"));
    }

    @Test
    public void rpmIsAskedForARegionFirst() throws Exception {
        // An empty region for rpm must produce the hint toast and no list request.
        open("rpm", "");
        assertEquals("请在上方先选择地区", ShadowToast.getTextOfLatestToast());
        // The condition is never true, so this simply waits 500 ms, giving a stray list request
        // time to arrive before the test asserts that none was sent.
        TestBackend.await(500, () -> false);
        assertNull(backend.last(LIST));
        // The region label from nameText is shown even though nothing was loaded.
        assertTrue(shown("所在地区：上海市浦东新区"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rpTicksStoresOnTheMapAndListsThem() throws Exception {
        // Unlike rpm, rp loads the list even with an empty region.
        open("rp", "");
        // rp loads without a region and may select.
        backend.awaitRequest(10000, LIST);
        assertTrue(TestBackend.await(10000, () -> mapView().getChildCount() == 3));
        assertEquals(View.VISIBLE, map.findViewById(R.id.btnLayout).getVisibility());
        // Confirming with nothing ticked gives a toast and starts no screen.
        TestBackend.tap(map, "已选客户");
        assertEquals("未选择客户", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());

        mapView().getChildAt(1).performClick();
        // The popup sits inside the MapView, so its checkbox is found through the map view.
        View box = mapView().findViewById(R.id.checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        // The child count is taken before ticking, so the assertion measures only the marker the
        // tick adds.
        int views = mapView().getChildCount();
        box.performClick();
        // The ticked store gets a marker of its own on top.
        assertEquals(views + 1, mapView().getChildCount());

        TestBackend.tap(map, "已选客户");
        Intent picked = shadowOf(map).getNextStartedActivity();
        assertEquals(SelectStoreListActivity.class.getName(), picked.getComponent().getClassName());
        // The selection arrives as a serializable ArrayList of SaleTraceData, and the unchecked
        // cast is what the method's annotation covers.
        ArrayList<SaleTraceData> stores = (ArrayList<SaleTraceData>) picked.getSerializableExtra("selectData");
        assertEquals(1, stores.size());
        assertEquals("501", stores.get(0).getStoreId());
    }
}
