/*
 * Checks the exception work order list in two modes, chosen by whether the intent carries a
 * storeId. Without one, the list uses the user's own endpoint with date, owner, status, type and
 * keyword filters. With one, it uses the store endpoint and hides those filters. Both endpoints
 * answer with the same two orders, and open() waits for the second row before a test acts. Each
 * filter change is checked through the query of the newest own-list request.
 */
package com.elvatro.partner.activity.packages;

import static com.elvatro.partner.activity.packages.PackageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.store.ZoomImageActivity;
import com.elvatro.partner.utils.CalendarUtil;
import com.elvatro.partner.utils.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Exception work orders (异常工单): the user's own list with its filters, and a store's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ErrorPackageListActivityTest {
    /**
     * The user's own list; awaitQuery reads only this path.
     */
    static final String LIST = "/crm-rp/app/exception-order/list";
    /**
     * Used only when the intent carries a storeId.
     */
    static final String STORE_LIST = "/crm-rp/app/exception-order/store/list";
    /**
     * EX3001 is pending with no images. EX3002 is finished, has a resolution, and has an image
     * field whose trailing comma-separated entries are empty.
     */
    static final String ORDERS = "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
            + "{\"exceptionOrderNo\":\"EX3001\",\"salesOrderNumbers\":\"SO1001\",\"createdAt\":\"2026-12-05 10:00:00\","
            + "\"exceptionTypeDesc\":\"物流问题 - 包裹破损\",\"description\":\"外箱压坏\",\"orderStatus\":\"1\","
            + "\"orderStatusText\":\"待处理\",\"imgUrls\":\"\"},"
            + "{\"exceptionOrderNo\":\"EX3002\",\"salesOrderNumbers\":\"SO1002\",\"createdAt\":\"2026-12-06 10:00:00\","
            + "\"exceptionTypeDesc\":\"商品问题 - 数量不符\",\"description\":\"少一箱\",\"orderStatus\":\"3\","
            + "\"orderStatusText\":\"已完成\",\"resolutionResult\":\"已补发\",\"imgUrls\":\"http://img.example/a.png,,\"}]}}";
    private TestBackend backend;
    private ActivityController<ErrorPackageListActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        // The type list reuses the feedback form's two-level TYPES reply, so 商品问题 maps to W2.
        backend = new TestBackend().reply(LIST, ORDERS).reply(STORE_LIST, ORDERS)
                .reply(WORK_ORDER_TYPES, FeedBackErrorPackageActivityTest.TYPES);
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private ErrorPackageListActivity open(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(ErrorPackageListActivity.class, intent).setup();
        ErrorPackageListActivity screen = controller.get();
        // Waiting for the second row means both rows are bound before a test taps or searches the
        // list.
        assertTrue(TestBackend.await(5000, () -> shown(screen, "ID：EX3002")));
        return screen;
    }

    private static boolean shown(ErrorPackageListActivity screen, String text) {
        return WaitSignPackageListActivityTest.shown(screen, text);
    }

    /** The rows shown after the list is asked again with this query part. */
    private void awaitQuery(String part) throws InterruptedException {
        // part doubles as the failure message. The wait ends as soon as the newest request's query
        // contains it.
        assertTrue(part, TestBackend.await(5000, () -> query(backend.last(LIST)).contains(part)));
    }

    @Test
    public void listsTheWorkOrdersAndOpensOne() throws Exception {
        // the home grid's 异常工单 opens the list without extras
        ErrorPackageListActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ErrorPackageListActivity.class));
        String query = query(backend.last(LIST));
        // With no extras, the list asks from the first day of the current month up to today, with
        // queryType=1.
        assertTrue(query, query.contains("preSubmitTime=" + CalendarUtil.getFirstDayOfMonth())
                && query.contains("postSubmitTime=" + DateUtil.getCurrentDate2()) && query.contains("queryType=1"));
        assertTrue(shown(screen, "来源问题单号：SO1001") && shown(screen, "问题描述：") && shown(screen, "外箱压坏"));
        // Only EX3002 has a resolution, so seeing it confirms that the second row's optional part
        // is drawn.
        assertTrue(shown(screen, "解决结果：") && shown(screen, "已补发"));

        TestBackend.tap(screen, "ID：EX3002");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ErrorPackageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's exceptionOrderNo is passed on as the workOrderId extra.
        assertEquals("EX3002", detail.getStringExtra("workOrderId"));
    }

    @Test
    public void filtersByOwnerStatusTypeAndKeyword() throws Exception {
        ErrorPackageListActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ErrorPackageListActivity.class));
        TestBackend.findText(screen.getWindow().getDecorView(), "我提交的").performClick();
        // The owner switch moves the query from queryType=1 to queryType=2.
        awaitQuery("queryType=2");

        TestBackend.tap(screen, "全部");
        tapIn(dialog(), "已完成");
        // 已完成 in the status chooser sends status=3, the same code the reply uses for that text.
        awaitQuery("status=3");
        assertTrue(shown(screen, "已完成"));

        TestBackend.tap(screen, "问题类型");
        // The chooser waits on the type list from the server, so both the dialog and its entry are
        // awaited.
        assertTrue(TestBackend.await(5000, () -> dialog() != null && shows(dialog(), "商品问题")));
        // The list asks for a different type value than the logistics one that the feedback form
        // sends.
        assertTrue(query(backend.last(WORK_ORDER_TYPES)).contains("type=elvatro-partner-created"));
        tapIn(dialog(), "商品问题");
        // Picking a type sends its workOrderType code, not its description.
        awaitQuery("workOrderType=W2");

        // The right-hand header icon opens the keyword dialog.
        screen.findViewById(R.id.rightImage).performClick();
        Dialog keyword = dialog();
        ((EditText) keyword.findViewById(R.id.editText)).setText("SO1002");
        keyword.findViewById(R.id.confirm).performClick();
        awaitQuery("keyword=SO1002");
    }

    @Test
    public void aStoreListHidesTheOwnFiltersAndShowsPhotos() throws Exception {
        // a store's 异常工单 function passes its storeId
        ErrorPackageListActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), ErrorPackageListActivity.class)
                .putExtra("storeId", "s1"));
        assertTrue(query(backend.last(STORE_LIST)).contains("storeId=s1"));
        // A store list never touches the user's own endpoint.
        assertEquals(null, backend.last(LIST));
        // The owner switch, the status/date filters and the type filter are all removed from
        // layout, not just hidden.
        for (int id : new int[]{R.id.isOwnerCheck, R.id.manageLayout, R.id.problem_type}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }
        // the row with a photo shows it; a tap zooms it
        View photo = null;
        androidx.recyclerview.widget.RecyclerView rows = screen.findViewById(R.id.recyclerview);
        // Scans the bound rows for the first image view that is actually shown. EX3001's image
        // field is empty, so only EX3002's row should qualify.
        for (int i = 0; i < rows.getChildCount() && photo == null; i++) {
            View image = rows.getChildAt(i).findViewById(R.id.imageView1);
            if (image != null && image.isShown()) {
                photo = image;
            }
        }
        // If no row showed a photo, photo is still null here and the test fails on the click.
        photo.performClick();
        Intent zoom = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen gets the first URL from the comma-separated field, without the empty
        // entries after it.
        assertEquals("http://img.example/a.png", zoom.getStringExtra("path"));
    }
}
