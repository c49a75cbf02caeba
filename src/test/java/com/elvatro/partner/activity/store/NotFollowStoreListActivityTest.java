/*
 * Tests NotFollowStoreListActivity against replies for the store-list path it shares with the map
 * test, and for the search-type dictionary. open signs in as rpm, registers both replies, launches
 * the screen with the caller's intent, and waits for the rows and the 全部(2) tab. next ties a tap
 * to the list request it produces by comparing request counts. The tests differ only in their
 * intent: a userId alone leads to queryType 3, while statisticsType is passed through into the
 * request.
 */
package com.elvatro.partner.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 未跟进门店, from the QP tab (the user's own) or a sign-in statistics row (its period). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class NotFollowStoreListActivityTest {
    private static final String LIST = FindStoreLocationActivityTest.LIST;
    private TestBackend backend;
    private ActivityController<NotFollowStoreListActivity> controller;
    private NotFollowStoreListActivity stores;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private void open(Intent intent) throws Exception {
        TestBackend.signIn("rpm");
        // Store 501 carries the group, salesperson, last order time, total GMV and a nature code,
        // while 502 has only a group and another nature code. The two nature codes give the two
        // store-type labels checked in the first test.
        backend = new TestBackend().reply(LIST, "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
                + "{\"storeId\":\"501\",\"storeName\":\"浦东五金店\",\"saleGroupName\":\"华东一组\",\"saleUserName\":\"张伟\","
                + "\"lastTrxTime\":\"2024-03-01\",\"lastSignTime\":\"2024-04-02\",\"totalGmv\":\"1200\",\"nature\":\"1\"},"
                + "{\"storeId\":\"502\",\"storeName\":\"闵行建材店\",\"saleGroupName\":\"华东二组\",\"nature\":\"4\"}]}}")
                .reply("/crm-rp/dictionary/store/search", "{\"code\":200,\"data\":["
                        + "{\"cnName\":\"门店名称\",\"enName\":\"storeName\"},{\"cnName\":\"手机号\",\"enName\":\"mobile\"}]}");
        controller = Robolectric.buildActivity(NotFollowStoreListActivity.class, intent).setup();
        stores = controller.get();
        // The 全部 tab shows totalElements from the reply, here 2.
        assertTrue(TestBackend.await(10000, () -> shown("闵行建材店") && shown("全部(2)")));
    }

    private boolean shown(String text) {
        return TestBackend.findText(stores.getWindow().getDecorView(), text) != null;
    }

    private JsonObject next(Runnable tap) throws Exception {
        int before = backend.backend.requests().size();
        tap.run();
        // With 3 requests recorded before the tap, the newest LIST request must be at index 3 or
        // later. The open call has already recorded one LIST request, so a LIST request always
        // exists to look up.
        assertTrue(TestBackend.await(10000, () -> backend.backend.requests().size() > before
                && backend.backend.requests().lastIndexOf(backend.last(LIST)) >= before));
        return Rows.body(backend.last(LIST));
    }

    @Test
    public void listsTheUsersUnfollowedStores() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), NotFollowStoreListActivity.class)
                .putExtra("userId", "u1001"));
        JsonObject first = Rows.body(backend.last(LIST));
        assertEquals("3", first.get("queryType").getAsString());
        assertEquals("u1001", first.get("userId").getAsString());
        assertTrue(shown("未跟进门店"));
        // The group and the salesperson are joined by three spaces.
        assertTrue(shown("华东一组   张伟"));
        assertTrue(shown("最后下单时间:2024-03-01"));
        assertTrue(shown("¥ 1200"));
        assertTrue(shown("公牛店"));
        assertTrue(shown("批发型店"));
        // For rpm the rows have no checkbox.
        assertEquals(View.GONE, Rows.row(stores.findViewById(R.id.recyclerview), "浦东五金店")
                .findViewById(R.id.checkbox).getVisibility());

        TestBackend.tap(stores, "浦东五金店");
        Intent detail = shadowOf(stores).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("SalerData"));

        // The map search passes queryType 3 on and does not allow selection.
        TestBackend.tap(stores, "地图搜索");
        Intent map = shadowOf(stores).getNextStartedActivity();
        assertEquals(FindStoreLocationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("3", map.getStringExtra("queryType"));
        assertFalse(map.getBooleanExtra("canSelect", false));

        // A level tab narrows the list.
        assertEquals("甲", next(() -> TestBackend.tap(stores, "甲")).get("storeLevel").getAsString());

        // 筛选: the chosen search type carries the typed words under its own key.
        TestBackend.handled();
        // The search dialog lists the dictionary's cnName entries. Picking 手机号 makes the typed
        // text go out under its enName, mobile.
        TestBackend.tap(stores, "筛选");
        Dialog search = ShadowDialog.getLatestDialog();
        View form = search.getWindow().getDecorView();
        TestBackend.findText(form, "手机号").performClick();
        ((EditText) form.findViewById(R.id.editText)).setText("13900000001");
        // Confirming the dialog triggers the list request with the new field.
        JsonObject byMobile = next(() -> form.findViewById(R.id.confirm).performClick());
        assertEquals("13900000001", byMobile.get("mobile").getAsString());

    }

    @Test
    public void aSignInRowsPeriodNarrowsTheList() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), NotFollowStoreListActivity.class)
                .putExtra("statisticsType", "day").putExtra("userId", "u2001"));
        JsonObject first = Rows.body(backend.last(LIST));
        // Both statisticsType and userId from the intent reach the first request.
        assertEquals("day", first.get("statisticsType").getAsString());
        assertEquals("u2001", first.get("userId").getAsString());
    }
}
