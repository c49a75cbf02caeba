/*
 * Starts ProductDetailReportActivity directly, with the extras a category tap in
 * ProductReportNewActivity passes. It then checks the body of each request to the detail path as
 * the filters change. The group list reply, the member reply and tapInDialog are borrowed from
 * ProductReportNewActivityTest in the same package. One test signs in as rpm and works through the
 * brand, group and member filters. The other signs in as rps, for which the group selector is
 * hidden and the member name from the intent is kept.
 */
package com.elvatro.partner.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

import backend.Backend;

/** One category's report month by month, with brand, group and member filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ProductDetailReportActivityTest {
    private static final String DETAIL = "/crm-rp/app/goods-report//group/detail";
    /**
     * Created inside each test, since each test registers different replies; tearDown closes it.
     */
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    // ProductReportNewActivity opens a category name with the report's filters
    private ActivityController<ProductDetailReportActivity> open(String mainRole, String member) {
        // The extras select group 11 by id and name, queryType 1 and an empty memberId. An empty
        // salectText is shown as the all-sales label.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailReportActivity.class)
                .putExtra("name", "饮料").putExtra("mainRole", mainRole).putExtra("groupText", "华东大区")
                .putExtra("salectText", member).putExtra("queryType", "1").putExtra("groupId", "11")
                .putExtra("yearMonth", "2024-05").putExtra("memberId", "");
        return Robolectric.buildActivity(ProductDetailReportActivity.class, intent).setup();
    }

    private String body() {
        // Reads the latest request to the detail path. Callers first wait for a request, since
        // last returns nothing before one is recorded.
        return backend.last(DETAIL).body;
    }

    @Test
    public void categoryByMonthWithFilters() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(DETAIL, "{\"code\":200,\"data\":[{\"yearMonth\":\"2024-04\",\"gmv\":\"12000\",\"trxStoreCnt\":\"5\"},"
                + "{\"yearMonth\":\"2024-05\",\"gmv\":\"9000\",\"trxStoreCnt\":\"4\"}]}")
                .reply(ProductReportNewActivityTest.GROUPS, ProductReportNewActivityTest.GROUPS_REPLY)
                .reply("/crm-rp/app/group/member/12", ProductReportNewActivityTest.MEMBERS_REPLY);
        try (ActivityController<ProductDetailReportActivity> controller = open("rpm", "")) {
            ProductDetailReportActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "2024-04") != null));
            assertTrue(body().contains("\"name\":\"饮料\""));
            assertTrue(body().contains("\"groupId\":\"11\""));
            // No extra supplies this user_id, so it comes from outside the intent.
            assertTrue(body().contains("\"user_id\":\"u1001\""));
            // The gmv string "12000" is shown in units of ten thousand: 12000 / 10000 = 1.2, shown
            // as ¥1.2万.
            assertTrue(TestBackend.findText(root, "¥1.2万") != null);
            assertEquals("饮料", ((TextView) root.findViewById(R.id.title)).getText().toString());
            assertEquals("华东大区", ((TextView) root.findViewById(R.id.select_group)).getText().toString());
            assertEquals("全部销售", ((TextView) root.findViewById(R.id.select_bd)).getText().toString());

            // The brand tab adds brandMain 1 to the next request body.
            TestBackend.tap(activity, "大通");
            assertTrue(TestBackend.await(5000, () -> body().contains("\"brandMain\":\"1\"")));

            root.findViewById(R.id.select_group).performClick();
            // Keeps the request shown before the picker opens, so the confirm with nothing tapped
            // can be checked for not sending a new one.
            Backend.Recorded shown = backend.last(DETAIL);
            // confirm before any group is tapped keeps the filter
            ProductReportNewActivityTest.tapInDialog("确定");
            TestBackend.handled();
            // assertSame compares identity, so any new request would be a different Recorded
            // object, even one with the same body.
            assertSame(shown, backend.last(DETAIL));
            assertEquals("华东大区", ((TextView) root.findViewById(R.id.select_group)).getText().toString());
            // Picking the second region re-queries with groupId 12. The member picker then draws
            // on the member reply registered for group 12.
            ProductReportNewActivityTest.tapInDialog("华南大区");
            assertTrue(TestBackend.await(5000, () -> body().contains("\"groupId\":\"12\"")));
            assertEquals("华南大区", ((TextView) root.findViewById(R.id.select_group)).getText().toString());
            root.findViewById(R.id.select_bd).performClick();
            ProductReportNewActivityTest.tapInDialog("张伟");
            assertTrue(TestBackend.await(5000, () -> body().contains("\"memberId\":\"m1\"")));
            assertEquals("张伟", ((TextView) root.findViewById(R.id.select_bd)).getText().toString());
        }
    }

    @Test
    public void rpsSeesNoGroupAndKeepsTheChosenMember() throws Exception {
        TestBackend.signIn("rps");
        backend = new TestBackend().reply(DETAIL, "{\"code\":200,\"data\":[]}");
        try (ActivityController<ProductDetailReportActivity> controller = open("rps", "李娜")) {
            View root = controller.get().getWindow().getDecorView();
            // The reply has an empty list, so no row can be waited for; the wait is on the request
            // itself.
            assertTrue(TestBackend.await(5000, () -> backend.last(DETAIL) != null));
            assertEquals(View.GONE, root.findViewById(R.id.select_group).getVisibility());
            assertEquals("李娜", ((TextView) root.findViewById(R.id.select_bd)).getText().toString());
        }
    }
}
