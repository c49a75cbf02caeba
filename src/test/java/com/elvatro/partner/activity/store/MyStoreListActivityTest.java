/*
 * Exercises the list, keyword search, filter panel, sorting, data columns and assignment of
 * MyStoreListActivity against a TestBackend. setUp registers replies for both list endpoints and
 * the tag filter configuration before any test signs in. open then signs in with a role, launches
 * the list as the home grid does, and waits for store 501 to appear. The role decides the endpoint
 * and the controls: rpm loads MANAGE with no ticks, while rp is opened with showType FenPei, loads
 * BD and gets a selection bar. reload ties a tap to the list request it causes, so each test reads
 * exactly the body that the tap sent.
 */
package com.elvatro.partner.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.google.gson.JsonObject;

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

import backend.Backend;

/** 我的门店, opened from the home grid item store-manage-v2, including assigning stores from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MyStoreListActivityTest {
    static final String MANAGE = "/crm-mobile/store/v1/manage-store-page";
    static final String BD = "/crm-mobile/store/v1/bd-store-page";
    /**
     * Kept separate so the search reply can reuse it. Its level and last-month level produce the
     * 乙-甲 label, and its tag produces 新店.
     */
    private static final String STORE_501 = "{\"storeBaseInfo\":{\"storeId\":\"501\",\"storeName\":\"浦东五金店\","
            + "\"saleName\":\"张伟\",\"storeAddress\":\"上海市浦东新区张杨路100号\"},\"storePortraitInfo\":{\"gmvMonth\":\"1200\","
            + "\"level\":\"甲\",\"levelLastMonth\":\"乙\"},\"storeTags\":[\"新店\"]}";
    /**
     * Store 502 has no level or tags, so those checks can only pass through store 501's row.
     */
    static final String STORES = "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":[" + STORE_501 + ","
            + "{\"storeBaseInfo\":{\"storeId\":\"502\",\"storeName\":\"闵行建材店\",\"saleName\":\"李娜\","
            + "\"storeAddress\":\"上海市闵行区莘庄路8号\"},\"storePortraitInfo\":{\"gmvMonth\":\"800\"}}]}}";
    /**
     * Two tag groups keyed storeType and storeScale. Their tag names become tappable choices, and
     * tapping 建材 later sends t2 under storeType.
     */
    private static final String TAGS = "{\"code\":200,\"data\":["
            + "{\"key\":\"storeType\",\"value\":\"门店类型\",\"data\":[{\"tagId\":\"t1\",\"tagName\":\"五金\"},"
            + "{\"tagId\":\"t2\",\"tagName\":\"建材\"}]},"
            + "{\"key\":\"storeScale\",\"value\":\"门店规模\",\"data\":[{\"tagId\":\"s1\",\"tagName\":\"大型\"},"
            + "{\"tagId\":\"s2\",\"tagName\":\"小型\"}]}]}";

    private TestBackend backend;
    private ActivityController<MyStoreListActivity> controller;
    private MyStoreListActivity activity;

    @Before
    public void setUp() throws Exception {
        // Both endpoints return the same stores, so rpm and rp see the same rows.
        backend = new TestBackend().reply(MANAGE, STORES).reply(BD, STORES)
                .reply("/crm-mobile/store-tag/v1/filter/config", TAGS);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
        backend.close();
    }

    /** Opens the list as the home grid does for this role and waits for its rows and filter tags. */
    private void open(String role) throws Exception {
        TestBackend.signIn(role);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyStoreListActivity.class);
        // Only rp is opened with showType FenPei, which leads to the BD endpoint and the selection
        // bar.
        if (role.equals("rp")) {
            intent.putExtra("showType", "FenPei");
        }
        intent.putExtra("mainRole", role);
        controller = Robolectric.buildActivity(MyStoreListActivity.class, intent).setup();
        activity = controller.get();
        // Store 501 is in both endpoints' replies, so this wait works for every role.
        assertTrue(TestBackend.await(10000, () -> shown("浦东五金店")));
        TestBackend.handled();
    }

    private boolean shown(String text) {
        return TestBackend.findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps a control, then waits for the next list request and returns its body. */
    private JsonObject reload(Runnable tap, String path) throws Exception {
        // The request count is taken before the tap, so an older request to the same path cannot
        // satisfy the wait.
        int before = backend.backend.requests().size();
        tap.run();
        // Passes once a new request has arrived and the newest request to the path sits at or
        // after the old size. For example, with 4 requests recorded before the tap, the latest
        // MANAGE request must be at index 4 or later.
        assertTrue(TestBackend.await(10000, () -> backend.backend.requests().size() > before
                && backend.last(path) != null && backend.backend.requests().lastIndexOf(backend.last(path)) >= before));
        return Rows.body(backend.last(path));
    }

    @Test
    public void listsStoresAndSearchesByKeyword() throws Exception {
        open("rpm");
        // The first load asks for page 1, sorted by distance.
        JsonObject first = Rows.body(backend.last(MANAGE));
        assertEquals(1, first.get("page").getAsInt());
        assertEquals("distance", first.get("sortType").getAsString());
        assertTrue(shown("共计2家"));
        assertTrue(shown("业务员:张伟"));
        // Last month's level comes before the current one, giving 乙-甲.
        assertTrue(shown("乙-甲"));
        assertTrue(shown("新店"));
        assertTrue(shown("闵行建材店"));

        // The search answers with the one store found.
        backend.reply(MANAGE, "{\"code\":200,\"data\":{\"totalElements\":1,\"content\":[" + STORE_501 + "]}}");
        ((EditText) activity.findViewById(R.id.searchText)).setText("五金");
        // The reply was swapped before the tap, so this search is answered with one store.
        JsonObject search = reload(() -> TestBackend.tap(activity, "搜索"), MANAGE);
        assertEquals("五金", search.get("keyword").getAsString());
        assertTrue(TestBackend.await(10000, () -> shown("共计1家") && shown("浦东五金店")));
        // The new answer replaces the rows instead of being appended to them.
        assertFalse(shown("闵行建材店"));

        TestBackend.tap(activity, "浦东五金店");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("SalerData"));
    }

    @Test
    public void filtersByLevelCouponGmvAndTag() throws Exception {
        open("rpm");
        // The filter panel stays hidden until 筛选 is tapped, and the shadow behind it appears with
        // it.
        View panel = activity.findViewById(R.id.filterLayout);
        assertEquals(View.GONE, panel.getVisibility());
        TestBackend.tap(activity, "筛选");
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shadowView).getVisibility());

        activity.findViewById(R.id.levelA).performClick();
        activity.findViewById(R.id.isCoupon).performClick();
        // An amount without a GMV option only warns; it is still sent.
        ((EditText) activity.findViewById(R.id.gmvStartMoney)).setText("100");
        // The warning appears as soon as the amount is typed, before any GMV option is picked.
        assertEquals("需要选择成交GMV才能生效", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.gmvMonth).performClick();
        ((EditText) activity.findViewById(R.id.gmvEndMoney)).setText("5000");
        TestBackend.tap(activity, "建材");

        // Each choice maps to a field: levelA becomes 甲 in currentLevel, isCoupon becomes
        // haveCoupon "1", gmvMonth becomes gmvFilterType "2", the amounts are sent as strings, and
        // 建材 becomes t2 in storeType.
        JsonObject body = reload(() -> TestBackend.tap(activity, "确定"), MANAGE);
        assertEquals("甲", body.getAsJsonArray("currentLevel").get(0).getAsString());
        assertEquals("1", body.get("haveCoupon").getAsString());
        assertEquals("2", body.get("gmvFilterType").getAsString());
        assertEquals("100", body.get("gmvStart").getAsString());
        assertEquals("5000", body.get("gmvEnd").getAsString());
        assertEquals("t2", body.getAsJsonArray("storeType").get(0).getAsString());
        // Confirming closes the panel.
        assertEquals(View.GONE, panel.getVisibility());

        // 重置 clears every choice; the next 确定 sends none of them.
        TestBackend.tap(activity, "筛选");
        TestBackend.tap(activity, "重置");
        JsonObject cleared = reload(() -> TestBackend.tap(activity, "确定"), MANAGE);
        // After a reset, three different empty forms are sent: currentLevel as an empty array,
        // haveCoupon and gmvStart as empty strings, and storeType left out entirely.
        assertEquals(0, cleared.getAsJsonArray("currentLevel").size());
        assertEquals("", cleared.get("haveCoupon").getAsString());
        assertEquals("", cleared.get("gmvStart").getAsString());
        assertFalse(cleared.has("storeType"));
    }

    @Test
    public void sortsByTheChosenKeyAndOrder() throws Exception {
        open("rpm");
        // The tab starts as 当前距离, which matches the first request's distance sort.
        TestBackend.tap(activity, "当前距离");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sortLayout).getVisibility());
        // Sorting 本月GMV downwards is sent as sortType gmvM with sortValue "1".
        View row = Rows.row(activity.findViewById(R.id.rvSort), "本月GMV");
        row.findViewById(R.id.sortDown).performClick();

        JsonObject body = reload(() -> TestBackend.tap(activity, "确定"), MANAGE);
        assertEquals("gmvM", body.get("sortType").getAsString());
        assertEquals("1", body.get("sortValue").getAsString());
        // The tab label follows the chosen key.
        assertEquals("本月GMV", ((TextView) activity.findViewById(R.id.sortedTabText)).getText().toString());

        // The tab now reads 本月GMV, so tapping that text reopens the sort panel.
        TestBackend.tap(activity, "本月GMV");
        TestBackend.tap(activity, "重置");
        JsonObject unsorted = reload(() -> TestBackend.tap(activity, "确定"), MANAGE);
        // A reset leaves sortType out of the request, and the tab falls back to 排序.
        assertFalse(unsorted.has("sortType"));
        assertEquals("排序", ((TextView) activity.findViewById(R.id.sortedTabText)).getText().toString());
    }

    @Test
    public void dataColumnsAreChosenOnTheirOwnScreen() throws Exception {
        open("rpm");
        // The default columns show in each row.
        ViewGroup list = activity.findViewById(R.id.recyclerview);
        // The default columns include 本月GMV, filled from gmvMonth 1200.
        View row = Rows.row(list, "浦东五金店");
        assertNotNull(TestBackend.findText(row, "本月GMV"));
        assertNotNull(TestBackend.findText(row, "1200"));

        // Columns are edited on EditStoreListInfoActivity, not inside the list.
        TestBackend.tap(activity, "门店信息编辑");
        assertEquals(EditStoreListInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rpTicksStoresAndAssignsThem() throws Exception {
        open("rp");
        // rp asks the bd endpoint and gets the selection bar.
        assertNotNull(backend.last(BD));
        assertNull(backend.last(MANAGE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectAllLayout).getVisibility());

        // Assigning with nothing ticked must toast and start no screen.
        TestBackend.tap(activity, "指派");
        assertEquals("请勾选店铺", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        View row = Rows.row(activity.findViewById(R.id.recyclerview), "闵行建材店");
        row.findViewById(R.id.checkbox).performClick();
        assertTrue(shown("已选：1 个"));
        TestBackend.tap(activity, "指派");
        Intent assign = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectBdActivity.class.getName(), assign.getComponent().getClassName());
        // The ticked ids travel as an int array, so the store id "502" arrives as the number 502.
        assertEquals(502, assign.getIntArrayExtra("selectlist")[0]);
        assertEquals(1, assign.getIntArrayExtra("selectlist").length);

        // 全选 ticks both stores, and the counter follows.
        TestBackend.tap(activity, "全选");
        assertTrue(shown("已选：2 个"));
    }

    @Test
    public void rolesDecideTicksAndTheMapsSelection() throws Exception {
        open("rpm");
        // For rpm there is no select-all bar and no checkbox on the rows.
        assertEquals(View.GONE, activity.findViewById(R.id.selectAllLayout).getVisibility());
        View row = Rows.row(activity.findViewById(R.id.recyclerview), "浦东五金店");
        assertEquals(View.GONE, row.findViewById(R.id.checkbox).getVisibility());
        // The map button: rpm may look but not select.
        activity.findViewById(R.id.button1).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindStoreLocationActivity.class.getName(), map.getComponent().getClassName());
        assertFalse(map.getBooleanExtra("canSelect", true));
        assertEquals("rpm", map.getStringExtra("mainRole"));

        // The rpm screen is closed before reopening as rp, because open overwrites controller and
        // activity and tearDown closes only the latest one.
        controller.close();
        open("rp");
        activity.findViewById(R.id.button1).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("canSelect", false));
    }

    @Test
    public void aFailedListShowsItsMessageAndNoCount() throws Exception {
        // This reply replaces the MANAGE answer from setUp before the screen opens, and its
        // message becomes the toast.
        backend.reply(MANAGE, "{\"code\":500,\"message\":\"服务繁忙\"}");
        TestBackend.signIn("rpm");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyStoreListActivity.class)
                .putExtra("mainRole", "rpm");
        controller = Robolectric.buildActivity(MyStoreListActivity.class, intent).setup();
        activity = controller.get();
        // The test polls because the toast only follows the reply, which arrives later.
        assertTrue(TestBackend.await(10000, () -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(shown("浦东五金店"));
    }
}
