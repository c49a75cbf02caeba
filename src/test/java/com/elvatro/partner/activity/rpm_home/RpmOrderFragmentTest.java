/*
 * Robolectric tests for the home activity's order tab, run against a scripted TestBackend. setUp
 * queues canned replies for the after-sale, work-order and special-approval lists. Each test may
 * add replies, opens the tab through openOrderTab, then taps tabs, filters, searches and rows. It
 * checks the JSON body or query of the recorded list requests, the texts shown and the intents
 * started. The counting helpers record how many requests a path has had before an action, so
 * awaitNext can wait for the first-page request that the action causes.
 */
package com.elvatro.partner.activity.rpm_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.order.OrderBListActivity;
import com.elvatro.partner.activity.order.OrderDetailActivity;
import com.elvatro.partner.activity.order.SpecialOrderActivity;
import com.elvatro.partner.activity.order.after.ServiceDetailActivity;
import com.elvatro.partner.activity.packages.ErrorPackageDetailActivity;
import com.elvatro.partner.approval.Sent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The order tab's four lists (B-side orders, after-sales, work orders, approvals). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RpmOrderFragmentTest {
    /**
     * Only the last two tests reply on this menu path; its menuPermission codes decide which top
     * tabs the order tab builds, and a null data list makes it report failure.
     */
    private static final String MENU = "/crm-rp/access/v2/permission/rp_app_v2?perCode=order-v2";
    private static final String ORDERS = "/crm-rp-php/v0.2/ps_order/get_main_order_list";
    private static final String AFTER_SALES = "/crm-mobile/after-sale-order/v1/list";
    private static final String WORK_ORDERS = "/crm-rp/app/exception-order/list";
    private static final String SPECIALS = "/crm-rp/app/special-apply/list";

    private TestBackend backend;
    /**
     * Stays null when a test fails before openOrderTab builds the activity, which is why tearDown
     * checks it.
     */
    private ActivityController<ManageHomeActivity> controller;
    private ManageHomeActivity home;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
        // setUp assigns the backend before every test, so it is closed without a null check after
        // the activity is gone.
        backend.close();
    }

    /** The backend with two rows for each list of the tab (B-side orders come from the data set). */
    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        // The second row has an empty skuItems array; the after-sale test expects it to render as
        // "0件商品", while the first row's single item renders with its name and code.
        backend.reply(AFTER_SALES, "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
                + "{\"afterSalesNo\":\"AS001\",\"storeName\":\"浦东五金店\",\"status\":\"待审核\",\"orderStatus\":\"0\","
                + "\"createdAt\":\"2024-05-12 10:20:00\",\"skuItems\":[{\"skuName\":\"电钻\",\"skuCode\":\"1001\"}]},"
                + "{\"afterSalesNo\":\"AS002\",\"storeName\":\"闵行建材店\",\"status\":\"已完成\",\"orderStatus\":\"2\","
                + "\"createdAt\":\"2024-05-11 15:02:00\",\"skuItems\":[]}]}}");
        // The rows carry two different orderStatus values so the work-order test can see two
        // status labels at once.
        backend.reply(WORK_ORDERS, "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
                + "{\"exceptionOrderNo\":\"WO01\",\"salesOrderNumbers\":\"SO240512001\",\"packageCodes\":\"PK01\","
                + "\"createdAt\":\"2024-05-12 10:20:00\",\"exceptionTypeDesc\":\"少件\",\"description\":\"缺两件\",\"orderStatus\":\"1\"},"
                + "{\"exceptionOrderNo\":\"WO02\",\"salesOrderNumbers\":\"SO240511007\",\"packageCodes\":\"PK02\","
                + "\"createdAt\":\"2024-05-11 15:02:00\",\"exceptionTypeDesc\":\"破损\",\"description\":\"外箱破\",\"orderStatus\":\"3\"}]}}");
        // The two rows differ in status so one of them renders as an approved label in the
        // approval test.
        backend.reply(SPECIALS, "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
                + "{\"applyNumber\":\"SP01\",\"storeName\":\"浦东五金店\",\"applyAmount\":\"300.00\",\"applyTypeText\":\"价格特批\","
                + "\"dealTypeText\":\"补差\",\"createTime\":\"2024-05-12 10:20:00\",\"status\":\"10\"},"
                + "{\"applyNumber\":\"SP02\",\"storeName\":\"闵行建材店\",\"applyAmount\":\"80.00\",\"applyTypeText\":\"运费特批\","
                + "\"dealTypeText\":\"返还\",\"createTime\":\"2024-05-11 15:02:00\",\"status\":\"99\"}]}}");
    }

    /** Signs in as rpm, opens home with the order and me tabs, and taps the order tab. */
    private void openOrderTab() throws Exception {
        // The role is set before the activity is built, so the home screen starts as an rpm and
        // the requests carry that user's id (u1001 in the assertions below).
        TestBackend.signIn("rpm");
        // Only two navigation codes are granted, so the home shows just the me and order pages.
        backend.reply("/crm-rp/access/v2/permission/rp_app_v2/navigation",
                "{\"code\":200,\"data\":[{\"permissionCode\":\"mine-v2\"},{\"permissionCode\":\"order-v2\"}]}");
        // setup() drives the activity through create, start and resume before the test touches it.
        controller = Robolectric.buildActivity(ManageHomeActivity.class).setup();
        home = controller.get();
        // The bottom tabs answer taps once the navigation codes have built the pages.
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Tapping before the pager has an adapter would find no tab text, so this waits up to ten
        // seconds for the pages.
        assertTrue(TestBackend.await(10000, () -> pager.getAdapter() != null));
        TestBackend.tap(home, "订单");
        // The tab's menu and its after-sale tabs each refresh the current list when they land;
        // both refreshes land before a test counts its requests.
        TestBackend.handled();
        TestBackend.handled();
    }

    private View root() {
        return home.getWindow().getDecorView();
    }

    /**
     * Searches the whole decor view, so any text in the window counts, including dialogs attached
     * to it.
     */
    private boolean shows(String text) {
        return TestBackend.findText(root(), text) != null;
    }

    private void awaitShown(String text) throws InterruptedException {
        assertTrue("shows " + text, TestBackend.await(10000, () -> shows(text)));
    }

    /**
     * Only valid for requests whose body is a JSON object; firstPage reads the query instead when
     * the body is empty.
     */
    private static JsonObject json(Backend.Recorded request) {
        return JsonParser.parseString(request.body).getAsJsonObject();
    }

    /**
     * Waits for a new first-page request to the path (one after the count already sent) and
     * returns the last; the pages that a short list loads on its own after a reply are skipped.
     */
    private Backend.Recorded awaitNext(String path, int before) throws InterruptedException {
        // firstPage is called again after the wait so the newest matching request is returned,
        // which may be later than the one that ended the wait.
        assertTrue(TestBackend.await(10000, () -> firstPage(path, before) != null));
        return firstPage(path, before);
    }

    /**
     * Counts requests to the path in recorded order and skips the first before of them; of the
     * rest, it keeps the last whose page is "0". For example, with before = 2 and five requests to
     * the path carrying pages 0, 0, 0, 1, 0, indexes 2 and 4 qualify and index 4 is returned. The
     * page comes from the query string for bodyless requests and from the JSON page field
     * otherwise.
     */
    private Backend.Recorded firstPage(String path, int before) {
        Backend.Recorded found = null;
        int n = 0;
        for (Backend.Recorded request : backend.backend.requests()) {
            // n only advances for requests to this path, because the path test short-circuits
            // first.
            if (request.path.equals(path) && n++ >= before && "0".equals(request.body.isEmpty()
                    ? Sent.query(request, "page") : json(request).get("page").getAsString())) {
                found = request;
            }
        }
        return found;
    }

    /**
     * Counts every request to the path whatever its page; tests take this count just before the
     * action they want to observe.
     */
    private int count(String path) {
        int n = 0;
        for (Backend.Recorded request : backend.backend.requests()) {
            if (request.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** Types into the search dialog that the 搜索 button opens and confirms it. */
    private void search(String text) {
        // Assumes the 搜索 tap opens its AlertDialog synchronously, so the latest AlertDialog is the
        // search dialog.
        TestBackend.tap(home, "搜索");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editcount)).setText(text);
        dialog.findViewById(R.id.confirm).performClick();
    }

    /** Taps a shown text of a dialog: the click goes to the nearest listening parent (a row). */
    private static void tapIn(Dialog dialog, String text) {
        View view = TestBackend.findText(dialog.getWindow().getDecorView(), text);
        // Climbs from the text view to the first ancestor with a click listener, since rows
        // usually listen on the row and not on the text inside it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Each call pops one intent off the shadow's queue of started activities, so consecutive calls
     * see consecutive starts.
     */
    private Intent nextStarted() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void bOrdersListByStatusAndOpenTheirOrders() throws Exception {
        // The first store groups two orders and the second only one; tapping them later shows that
        // a store with several orders opens a list screen and a single order opens its detail.
        backend.reply(ORDERS, "{\"code\":200,\"data\":["
                + "{\"name\":\"浦东五金店\",\"consignee\":\"赵强\",\"userId\":\"3001\",\"createdAt\":\"2024-05-12 10:20:00\","
                + "\"payAt\":\"2024-05-12 10:25:00\",\"nowTotalAmount\":\"1860.00\",\"orderInfoList\":["
                + "{\"orderId\":\"9001\",\"orderNumber\":\"SO240512001\",\"orderStatus\":\"3\",\"nowTotalAmount\":\"1000.00\"},"
                + "{\"orderId\":\"9003\",\"orderNumber\":\"SO240512002\",\"orderStatus\":\"3\",\"nowTotalAmount\":\"860.00\"}]},"
                + "{\"name\":\"闵行建材店\",\"consignee\":\"孙丽\",\"userId\":\"3002\",\"createdAt\":\"2024-05-11 15:02:00\","
                + "\"payAt\":\"2024-05-11 15:10:00\",\"nowTotalAmount\":\"920.50\",\"orderInfoList\":["
                + "{\"orderId\":\"9002\",\"orderNumber\":\"SO240511007\",\"orderStatus\":\"5\",\"nowTotalAmount\":\"920.50\"}]}]}");
        openOrderTab();

        awaitShown("浦东五金店");
        assertTrue(shows("¥920.50"));
        // The signed-in rpm's id goes out in the user_id field of the order list request.
        assertEquals("u1001", json(backend.last(ORDERS)).get("user_id").getAsString());
        // The B-order filters show; the work-order filters don't.
        assertEquals(View.VISIBLE, home.findViewById(R.id.brand_select).getVisibility());
        assertFalse(home.findViewById(R.id.problem_type).isShown());
        assertFalse(home.findViewById(R.id.svTab).isShown());

        // Request count taken before the tap, so awaitNext ignores the list loads that opening the
        // tab already caused.
        int sent = count(ORDERS);
        TestBackend.tap(home, "待发货");
        // The 待发货 status tab asks for orderStatus "3".
        assertEquals("3", json(awaitNext(ORDERS, sent)).get("orderStatus").getAsString());
        // The reply is unchanged by the filter, so the second store still appears after the
        // reload.
        awaitShown("闵行建材店");

        TestBackend.tap(home, "浦东五金店");
        Intent several = nextStarted();
        assertEquals(OrderBListActivity.class.getName(), several.getComponent().getClassName());
        // The extra holds the store's orderInfoList, two entries for this store.
        assertEquals(2, ((java.util.List<?>) several.getSerializableExtra("orderlist")).size());
        assertEquals("3001", several.getStringExtra("toUserId"));

        TestBackend.tap(home, "闵行建材店");
        Intent single = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("SO240511007", single.getStringExtra("OrderNo"));
        assertEquals("3002", single.getStringExtra("toUserId"));
    }

    @Test
    public void bOrdersSearchAndFilter() throws Exception {
        backend.reply("/crm-mobile/catalog/get-brand-list", "{\"code\":200,\"data\":["
                + "{\"brandId\":\"b1\",\"brandName\":\"博世\"},{\"brandId\":\"b2\",\"brandName\":\"牧田\"}]}");
        backend.reply("/crm-mobile/catalog/app/get-category-list", "{\"code\":200,\"data\":["
                + "{\"id\":\"c1\",\"name\":\"电动工具\"},{\"id\":\"c2\",\"name\":\"手动工具\"}]}");
        openOrderTab();
        awaitShown("浦东五金店");

        int sent = count(ORDERS);
        search("12345");
        // Digits-only search text goes into skuCodes and leaves productName empty; the next search
        // shows that other text goes the other way.
        JsonObject bySku = json(awaitNext(ORDERS, sent));
        assertEquals("12345", bySku.get("skuCodes").getAsString());
        assertEquals("", bySku.get("productName").getAsString());

        sent = count(ORDERS);
        search("电钻");
        JsonObject byName = json(awaitNext(ORDERS, sent));
        assertEquals("电钻", byName.get("productName").getAsString());
        assertEquals("", byName.get("skuCodes").getAsString());

        sent = count(ORDERS);
        TestBackend.tap(home, "品牌");
        assertTrue(TestBackend.await(10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog brands = ShadowDialog.getLatestDialog();
        ListView brandList = brands.findViewById(R.id.xListView);
        // Row position 1 of the brand dialog is the second brand in the reply, so b2 is sent.
        shadowOf(brandList).performItemClick(1);
        assertEquals("b2", json(awaitNext(ORDERS, sent)).get("brandIds").getAsString());
        // The chosen brand name replaces the filter's label.
        awaitShown("牧田");

        sent = count(ORDERS);
        TestBackend.tap(home, "分类");
        // Waits until the latest dialog is a new one and not the brand dialog left over from
        // before.
        assertTrue(TestBackend.await(10000, () -> ShadowDialog.getLatestDialog() != brands));
        ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.xListView);
        // Position 0 selects the first category, so c1 is sent.
        shadowOf(categories).performItemClick(0);
        assertEquals("c1", json(awaitNext(ORDERS, sent)).get("categoryIds").getAsString());
        awaitShown("电动工具");
    }

    @Test
    public void afterSaleOrdersListAndOpenTheirDetail() throws Exception {
        openOrderTab();
        // The after-sale top tab only appears once the menu has built the tabs.
        awaitShown("售后单");

        int sent = count(AFTER_SALES);
        TestBackend.tap(home, "售后单");
        JsonObject request = json(awaitNext(AFTER_SALES, sent));
        // The first enum tab (全部, value "") is the order type asked for.
        assertEquals("", request.getAsJsonArray("orderType").get(0).getAsString());
        // One sku item yields its name, code and a count of 1 joined into one row text.
        awaitShown("电钻  1001  等1件商品");
        assertTrue(shows("0件商品"));
        // The after-sale list shows its own status tabs and hides the B-order select bar.
        assertTrue(home.findViewById(R.id.svTab).isShown());
        assertFalse(home.findViewById(R.id.select_layout).isShown());

        sent = count(AFTER_SALES);
        // 处理中 is the status tab whose value "1" is sent as the first orderType entry.
        TestBackend.tap(home, "处理中");
        assertEquals("1", json(awaitNext(AFTER_SALES, sent)).getAsJsonArray("orderType").get(0).getAsString());

        sent = count(AFTER_SALES);
        search("浦东");
        // After-sale searches send the text as keyWord, unlike the B-order search fields.
        assertEquals("浦东", json(awaitNext(AFTER_SALES, sent)).get("keyWord").getAsString());
        awaitShown("浦东");

        awaitShown("浦东五金店");
        // The row opens the after-sale detail with that row's afterSalesNo.
        TestBackend.tap(home, "浦东五金店");
        Intent detail = nextStarted();
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("AS001", detail.getStringExtra("afterSaleNo"));
    }

    @Test
    public void workOrdersFilterByTypeAndStatus() throws Exception {
        // The problem-type dialog is filled from this reply; 破损 is paired with type 12.
        backend.reply("/crm-rp/app/package/work_Order/work-order-type/list", "{\"code\":200,\"data\":["
                + "{\"workOrderType\":\"11\",\"workOrderTypeDesc\":\"少件\"},{\"workOrderType\":\"12\",\"workOrderTypeDesc\":\"破损\"}]}");
        openOrderTab();
        awaitShown("异常工单");

        TestBackend.tap(home, "异常工单");
        // Work-order rows prefix their number with "ID：", which is also the text tapped to open
        // one.
        awaitShown("ID：WO01");
        assertTrue(shows("待处理"));
        assertTrue(shows("已完成"));
        // The B-order controls are hidden on the work-order list.
        assertFalse(home.findViewById(R.id.button1).isShown());
        assertFalse(home.findViewById(R.id.brand_select).isShown());

        int sent = count(WORK_ORDERS);
        TestBackend.tap(home, "问题类型");
        assertTrue(TestBackend.await(10000, () -> ShadowDialog.getLatestDialog() != null && TestBackend.findText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "破损") != null));
        tapIn(ShadowDialog.getLatestDialog(), "破损");
        // Work-order lists are fetched with query parameters, so the filter shows up in the query
        // string instead of a JSON body.
        assertTrue(awaitNext(WORK_ORDERS, sent).query.contains("workOrderType=12"));

        sent = count(WORK_ORDERS);
        TestBackend.tap(home, "订单状态");
        AlertDialog statuses = ShadowAlertDialog.getLatestAlertDialog();
        // The third entry of the status dialog sends status=2 and its label then replaces the
        // filter text.
        shadowOf(statuses).clickOnItem(2);
        assertTrue(awaitNext(WORK_ORDERS, sent).query.contains("status=2"));
        awaitShown("处理中");

        awaitShown("ID：WO02");
        TestBackend.tap(home, "ID：WO02");
        Intent detail = nextStarted();
        assertEquals(ErrorPackageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the row's exceptionOrderNo as workOrderId.
        assertEquals("WO02", detail.getStringExtra("workOrderId"));
    }

    @Test
    public void specialApprovalsListByAuditStatus() throws Exception {
        openOrderTab();
        awaitShown("特批单");

        int sent = count(SPECIALS);
        TestBackend.tap(home, "特批单");
        // Waiting for the list request first keeps the row checks from running against the
        // previous list.
        awaitNext(SPECIALS, sent);
        awaitShown("门店名称：浦东五金店");
        assertTrue(shows("申请金额：¥300.00"));
        assertTrue(shows("已通过"));
        assertTrue(home.findViewById(R.id.tv_groupName).isShown());

        sent = count(SPECIALS);
        TestBackend.tap(home, "待审核");
        // The 待审核 tab sends auditStatus "10".
        assertEquals("10", json(awaitNext(SPECIALS, sent)).get("auditStatus").getAsString());

        sent = count(SPECIALS);
        search("SP02");
        // Approval searches send their text in a field named search.
        assertEquals("SP02", json(awaitNext(SPECIALS, sent)).get("search").getAsString());

        sent = count(SPECIALS);
        // The group dialog's entries come from the data set's replies; picking 华东二组 sends groupId
        // 12 and shows the name on the filter.
        TestBackend.tap(home, "选择分组");
        assertTrue(TestBackend.await(10000, () -> TestBackend.findText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "华东二组") != null));
        tapIn(ShadowDialog.getLatestDialog(), "华东二组");
        assertEquals("12", json(awaitNext(SPECIALS, sent)).get("groupId").getAsString());
        awaitShown("华东二组");

        awaitShown("门店名称：闵行建材店");
        TestBackend.tap(home, "门店名称：闵行建材店");
        Intent detail = nextStarted();
        assertEquals(SpecialOrderActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the row's applyNumber.
        assertEquals("SP02", detail.getStringExtra("applyNumber"));
    }

    @Test
    public void theMenuDecidesTheTabsAndFailuresAreShown() throws Exception {
        // Only the after-sale menu: one top tab, and the after-sale list loads first.
        backend.reply(MENU, "{\"code\":200,\"data\":[{\"menuPermission\":\"after-sale-order-v2\"}]}");
        // A non-200 reply carrying a message makes the tab show that message as a toast.
        backend.reply(AFTER_SALES, "{\"code\":500,\"message\":\"售后服务暂不可用\"}");
        openOrderTab();

        assertTrue(TestBackend.await(10000, () -> ShadowToast.showedToast("售后服务暂不可用")));
        assertTrue(shows("售后单"));
        assertFalse(shows("B端订单"));
        assertFalse(shows("异常工单"));
        assertNotNull(backend.last(AFTER_SALES));
        // With no B-order menu entry, the order list is never requested at all.
        assertEquals(null, backend.last(ORDERS));
    }

    @Test
    public void aMenuThatFailsIsReportedAndAskedAgain() throws Exception {
        // A menu reply with null data counts as a failure: a toast asks the user to sign in again
        // and no list is requested.
        backend.reply(MENU, "{\"code\":200,\"data\":null}");
        openOrderTab();

        assertTrue(TestBackend.await(10000, () -> ShadowToast.showedToast("获取功能面板失败，请重登后重试")));
        assertEquals(null, backend.last(ORDERS));
        long asked = menuRequests();
        // Pausing and resuming the activity makes the tab ask for its menu again, which raises the
        // count.
        controller.pause().resume();
        assertTrue(TestBackend.await(10000, () -> menuRequests() > asked));
    }

    /**
     * Counts menu requests by their query, skipping requests recorded without one.
     */
    private long menuRequests() {
        return backend.backend.requests().stream()
                .filter(request -> request.query != null && request.query.contains("perCode=order-v2")).count();
    }
}
