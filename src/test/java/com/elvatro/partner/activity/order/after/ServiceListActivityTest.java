/*
 * Drives the store's after-sale order screen through Robolectric against a canned list reply, and
 * checks both the list requests it sends and the rows it draws. The activity is opened with a
 * store user id. Each screen action is matched to the list request it triggers by counting list
 * requests before the action and waiting for that count to grow. Both tests share the one backend
 * set up per test, and each test must call open() so that tearDown has a controller to close.
 */
package com.elvatro.partner.activity.order.after;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/** A store's after-sale orders, opened as the store function 售后 opens it (storeUserId). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ServiceListActivityTest {
    /**
     * Every list request goes to this path, and count() and next() filter on it.
     */
    private static final String LIST = "/crm-mobile/after-sale-order/v1/list";

    /**
     * The fake server and its recorded requests; setUp creates it fresh for each test.
     */
    private TestBackend backend;
    /**
     * Set only by open(); tearDown closes it, so each test has to open the screen.
     */
    private ActivityController<ServiceListActivity> controller;
    private ServiceListActivity list;

    /**
     * Runs before each test and replies to every list request with the same two orders: AS001 with
     * two SKUs, and AS002 with none.
     */
    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        backend = new TestBackend().reply(LIST, "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
                + "{\"afterSalesNo\":\"AS001\",\"storeName\":\"浦东五金店\",\"status\":\"待审核\",\"orderStatus\":\"0\","
                + "\"createdAt\":\"2024-05-12 10:20:00\",\"skuItems\":[{\"skuName\":\"电钻\",\"skuCode\":\"1001\"},{\"skuName\":\"批头\",\"skuCode\":\"1002\"}]},"
                + "{\"afterSalesNo\":\"AS002\",\"storeName\":\"浦东五金店\",\"status\":\"已完成\",\"orderStatus\":\"2\","
                + "\"createdAt\":\"2024-05-11 15:02:00\",\"skuItems\":[]}]}}");
    }

    @After
    public void tearDown() {
        // The activity is closed before the backend it talks to.
        controller.close();
        backend.close();
    }

    private void open() {
        // The storeUserId extra is what the first list request is expected to echo back as
        // storeUserId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceListActivity.class)
                .putExtra("storeUserId", "3001");
        // setup() runs the activity through create, start and resume, which sends the first list
        // request.
        controller = Robolectric.buildActivity(ServiceListActivity.class, intent).setup();
        list = controller.get();
    }

    private boolean shows(String text) {
        // Searches the whole window's view tree, so text in any row or header counts.
        return TestBackend.findText(list.getWindow().getDecorView(), text) != null;
    }

    /**
     * Returns the body of the newest list request once more than before have been recorded, so a
     * body from an earlier request is never read by mistake. It fails the test if none arrives
     * within ten seconds.
     */
    private JsonObject next(int before) throws InterruptedException {
        assertTrue(TestBackend.await(10000, () -> count() > before));
        return JsonParser.parseString(backend.last(LIST).body).getAsJsonObject();
    }

    private int count() {
        // Counts only list requests, so requests to other paths (such as the enum list) do not
        // move the count.
        int n = 0;
        for (Backend.Recorded request : backend.backend.requests()) {
            n += request.path.equals(LIST) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void listsTheStoresAfterSalesByTabAndSearch() throws Exception {
        open();
        JsonObject first = next(0);
        // The default tab sends an orderType array whose first entry is the empty string.
        assertEquals("", first.getAsJsonArray("orderType").get(0).getAsString());
        assertEquals("3001", first.get("storeUserId").getAsString());
        // A row joins the first SKU's name and code with the item count, so AS001 with two SKUs
        // reads as this text. Rows draw after the reply, hence the wait.
        assertTrue(TestBackend.await(10000, () -> shows("电钻  1001  等2件商品")));
        // AS002 has an empty skuItems array, so its row shows a count of zero and no SKU name.
        assertTrue(shows("0件商品"));
        assertTrue(shows("已完成"));

        // Taken just before the tap, so next(sent) waits for the request that the tap causes.
        int sent = count();
        TestBackend.tap(list, "处理中");
        // The 处理中 tab asks with orderType "1".
        assertEquals("1", next(sent).getAsJsonArray("orderType").get(0).getAsString());

        sent = count();
        TestBackend.tap(list, "搜索");
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) search.findViewById(R.id.editcount)).setText("13700000000");
        search.findViewById(R.id.confirm).performClick();
        // The text confirmed in the search dialog goes out as keyWord on the reload.
        assertEquals("13700000000", next(sent).get("keyWord").getAsString());
        assertTrue(shows("13700000000"));

        // The search reload gets the same canned reply, so the AS001 row comes back; the wait
        // makes sure it is bound before it is tapped.
        assertTrue(TestBackend.await(10000, () -> shows("电钻  1001  等2件商品")));
        TestBackend.tap(list, "电钻  1001  等2件商品");
        // Tapping the row starts the detail screen with the row's afterSalesNo passed as the
        // afterSaleNo extra.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("AS001", detail.getStringExtra("afterSaleNo"));
    }

    @Test
    public void withoutTabsTheDefaultTypeIsAskedFor() throws Exception {
        // An empty data array from the enum endpoint leaves the screen without tabs.
        backend.reply("/crm-mobile/after-sale-order/v1/getEnumList", "{\"code\":200,\"data\":[]}");
        open();

        // Without tabs, the very first request already carries orderType "1" rather than the empty
        // string.
        assertEquals("1", next(0).getAsJsonArray("orderType").get(0).getAsString());
        assertTrue(TestBackend.await(10000, () -> shows("电钻  1001  等2件商品")));
    }
}
