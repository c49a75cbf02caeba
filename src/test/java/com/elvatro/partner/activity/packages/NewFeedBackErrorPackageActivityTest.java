/*
 * Drives the edit path of a pending work order from start to finish against a stubbed backend. The
 * detail screen is opened and its "修改" button tapped, and the form started by that tap is built
 * from the captured Intent. The shared edit helper checks the prefilled problem type and
 * description before each test changes fields and submits. The edit request body is then inspected
 * for the order number, chosen type codes, images and item counts. tearDown closes form and detail
 * unconditionally, so both are expected to be set by edit.
 */
package com.elvatro.partner.activity.packages;

import static com.elvatro.partner.activity.packages.PackageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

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

/** Editing a pending work order: the detail's 修改 opens the form its kind uses, prefilled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class NewFeedBackErrorPackageActivityTest {
    /**
     * Path the form posts to when saving; the reply registered in setUp answers it with code 200
     * so saving succeeds.
     */
    static final String EDIT = "/crm-rp/app/exception-order/edit";
    private TestBackend backend;
    private ActivityController<ErrorPackageDetailActivity> detail;
    /**
     * Wildcard type because the form differs by business type: kind "1" opens
     * NewFeedBackErrorPackageActivity and kind "3" opens FeedBackErrorPackageActivity.
     */
    private ActivityController<? extends Activity> form;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        // These two replies serve every test: the type list feeds the problem-type picker and the
        // edit reply lets saving succeed. The detail reply is added per test because its business
        // type varies.
        backend = new TestBackend().reply(WORK_ORDER_TYPES, FeedBackErrorPackageActivityTest.TYPES)
                .reply(EDIT, "{\"code\":200,\"data\":\"EX3001\"}");
    }

    @After
    public void tearDown() {
        form.close();
        detail.close();
        backend.close();
    }

    /** Opens the pending work order of this kind, taps 修改 and opens the form so started. */
    private <T extends Activity> T edit(String businessType, Class<T> formScreen) throws Exception {
        // The detail reply is registered here rather than in setUp because its business type
        // decides which form "修改" opens.
        backend.reply(ErrorPackageDetailActivityTest.DETAIL, ErrorPackageDetailActivityTest.detail("1", "u1001", businessType));
        detail = Robolectric.buildActivity(ErrorPackageDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ErrorPackageDetailActivity.class).putExtra("workOrderId", "EX3001")).setup();
        // Waits up to 5000 ms for the detail request to be answered and "修改" to be rendered;
        // tapping earlier would find no such text.
        assertTrue(TestBackend.await(5000, () -> WaitSignPackageListActivityTest.shown(detail.get(), "修改")));
        TestBackend.tap(detail.get(), "修改");
        // Robolectric only records started activities, so the Intent is read from the shadow and
        // checked against the expected form class before it is built.
        Intent started = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(formScreen.getName(), started.getComponent().getClassName());
        // Building the form from the captured Intent keeps the extras the detail screen put in,
        // which tell the form which order to prefill.
        form = Robolectric.buildActivity(formScreen, started).setup();
        T screen = formScreen.cast(form.get());
        // Prefilled values are asserted only after the loading spinner is gone, since they arrive
        // with the form's own requests.
        assertTrue(TestBackend.await(5000, () -> !loading(screen)));
        // Both checks run for every kind, so the detail fixture must carry this problem type and
        // description whatever business type it is given.
        assertEquals("商品问题 - 数量不符", ((TextView) screen.findViewById(R.id.problemType)).getText().toString());
        assertEquals("少一箱", ((EditText) screen.findViewById(R.id.description)).getText().toString());
        return screen;
    }

    @Test
    public void editsAnOrderWorkOrderWithItsCounts() throws Exception {
        // Business type "1" opens the order form, which lists items with counts.
        NewFeedBackErrorPackageActivity screen = edit("1", NewFeedBackErrorPackageActivity.class);
        assertTrue(query(backend.last(WORK_ORDER_TYPES)).contains("type=elvatro-partner-created"));
        assertTrue(WaitSignPackageListActivityTest.shown(screen, "关联订单号：SO1001,SO1003"));
        assertTrue(TestBackend.await(5000, () -> WaitSignPackageListActivityTest.shown(screen, "苏打水")));
        // Tapping the first "+" shown changes one item count, which the quantities checked in the
        // body reflect.
        TestBackend.tap(screen, "+");
        ((EditText) screen.findViewById(R.id.description)).setText("少两箱");
        TestBackend.tap(screen, "修改工单");
        // Waits up to 5000 ms for the edit request and checks its raw JSON text; passing body as
        // the assertion message prints it when a check fails.
        String body = backend.awaitRequest(5000, EDIT).body;
        assertTrue(body, body.contains("\"exceptionOrderNo\":\"EX3001\"") && body.contains("\"description\":\"少两箱\""));
        // W2 and E22 are the codes of the prefilled problem type, kept because this test picks no
        // new type.
        assertTrue(body, body.contains("\"workOrderType\":\"W2\"") && body.contains("\"exceptionType\":\"E22\""));
        assertTrue(body, body.contains("\"imageList\":[\"http://img.example/a.png\"]"));
        assertTrue(body, body.contains("{\"name\":\"矿泉水\",\"quantity\":\"3\",\"skuCode\":\"SKU1\"")
                && body.contains("{\"name\":\"苏打水\",\"quantity\":\"1\",\"skuCode\":\"SKU2\""));
        assertTrue(TestBackend.await(5000, () -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // After a successful save this form starts the error package list.
        assertEquals(ErrorPackageListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editsAPackageWorkOrderWithANewType() throws Exception {
        // Business type "3" opens the package form, which shows the package code instead of item
        // counts.
        FeedBackErrorPackageActivity screen = edit("3", FeedBackErrorPackageActivity.class);
        assertTrue(WaitSignPackageListActivityTest.shown(screen, "P1001"));
        TestBackend.tap(screen, "选择问题类型");
        // Picking a category opens a second dialog listing its problems, so dialog() is read again
        // for the next tap.
        tapIn(dialog(), "物流问题");
        tapIn(dialog(), "包裹丢失");
        TestBackend.tap(screen, "提交");
        String body = backend.awaitRequest(5000, EDIT).body;
        // The description keeps its prefilled value because this test edits only the type.
        assertTrue(body, body.contains("\"exceptionOrderNo\":\"EX3001\"") && body.contains("\"description\":\"少一箱\""));
        // Picking the new category and problem replaces the prefilled codes with W1 and E12.
        assertTrue(body, body.contains("\"workOrderType\":\"W1\"") && body.contains("\"exceptionType\":\"E12\""));
        assertTrue(TestBackend.await(5000, () -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // Unlike the order form, this form finishes itself after a successful save.
        assertTrue(screen.isFinishing());
    }
}
