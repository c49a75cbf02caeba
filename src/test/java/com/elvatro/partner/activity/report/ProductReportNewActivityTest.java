/*
 * Tests ProductReportNewActivity, which posts a filter body to the group report path and lists
 * first-level categories with links. The file also holds the fixtures the other report tests in
 * the package reuse: the group list path and reply, the member reply, and tapInDialog. After each
 * filter change (group, member, month or day, brand, keyword), the tests check the last recorded
 * request body. They also check the intents the rows start. The cases are rpm with every picker, a
 * region with sub-regions whose picker is closed without a choice, and rps with no group picker.
 */
package com.elvatro.partner.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.utils.DateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The product report by group, member, month or day, brand and keyword. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ProductReportNewActivityTest {
    /**
     * Package-private fixtures: two groups with ids 11 and 12, and two members, m1 and m2, for any
     * member path they are registered on.
     */
    static final String GROUPS = "/crm-rp/app/group/list";
    static final String GROUPS_REPLY = "{\"code\":200,\"data\":[{\"id\":\"11\",\"name\":\"华东大区\"},{\"id\":\"12\",\"name\":\"华南大区\"}]}";
    static final String MEMBERS_REPLY = "{\"code\":200,\"data\":[{\"memberId\":\"m1\",\"nickname\":\"张伟\"},{\"memberId\":\"m2\",\"nickname\":\"李娜\"}]}";
    private static final String REPORT = "/crm-rp/app/goods-report/group";
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    // the home grid's 产品上报 cell passes the main role
    private ActivityController<ProductReportNewActivity> open(String mainRole) {
        // Opened with only the mainRole extra; group and date defaults come from the activity.
        return Robolectric.buildActivity(ProductReportNewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProductReportNewActivity.class).putExtra("mainRole", mainRole)).setup();
    }

    /** Taps a text once the latest dialog shows it, through its nearest listening parent. */
    static void tapInDialog(String text) throws InterruptedException {
        // Dialog contents can appear after the click returns, so the wait needs both a dialog and
        // the text inside it.
        assertTrue(TestBackend.await(5000, () -> ShadowDialog.getLatestDialog() != null
                && TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null));
        View view = TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // The found text view usually has no listener of its own, so the loop climbs to the
        // nearest parent that has one. If none does, the cast fails once it reaches the window
        // root, whose parent is not a View.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private String body() {
        return backend.last(REPORT).body;
    }

    @Test
    public void reportByFiltersAndItsLinks() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(GROUPS, GROUPS_REPLY).reply("/crm-rp/app/group/member/12", MEMBERS_REPLY)
                .reply(REPORT, "{\"code\":200,\"data\":[{\"firstName\":\"饮料\",\"gmv\":\"12000\",\"trxStoreCnt\":\"12\",\"skuCnt\":\"30\","
                        + "\"secItemList\":[{\"secName\":\"碳酸饮料\",\"gmv\":\"7000\",\"trxStoreCnt\":\"8\"},{\"secName\":\"果汁\",\"gmv\":\"5000\",\"trxStoreCnt\":\"6\"}]},"
                        + "{\"firstName\":\"乳品\",\"gmv\":\"8000\",\"trxStoreCnt\":\"9\",\"skuCnt\":\"20\"}]}");
        try (ActivityController<ProductReportNewActivity> controller = open("rpm")) {
            ProductReportNewActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "乳品>") != null));
            assertTrue(body().contains("\"groupId\":\"11\""));
            assertTrue(body().contains("\"queryType\":\"1\""));
            // The default month is compared with DateUtil.getCurrentDate3() rather than a fixed
            // value, so the check holds on any day.
            assertTrue(body().contains("\"yearMonth\":\"" + DateUtil.getCurrentDate3() + "\""));
            assertEquals("华东大区", ((TextView) root.findViewById(R.id.select_group)).getText().toString());

            // the category name opens its detail, its GMV the SKU list
            TestBackend.tap(activity, "饮料>");
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProductDetailReportActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("饮料", detail.getStringExtra("name"));
            // The detail intent carries the current group id, the group name and the main role,
            // besides the category name.
            assertEquals("11", detail.getStringExtra("groupId"));
            assertEquals("华东大区", detail.getStringExtra("groupText"));
            assertEquals("rpm", detail.getStringExtra("mainRole"));
            TestBackend.tap(activity, "1.2万>");
            Intent sku = shadowOf(activity).getNextStartedActivity();
            assertEquals(SKUListActivity.class.getName(), sku.getComponent().getClassName());
            // The GMV link opens the SKU list with queryType 1 and the first-level name.
            assertEquals("1", sku.getStringExtra("queryType"));
            assertEquals("饮料", sku.getStringExtra("name"));

            // tapping the category row folds out its second level, whose rows open their SKUs
            assertNull(TestBackend.findText(root, "碳酸饮料"));
            TestBackend.tap(activity, "成交门店数:12");
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "碳酸饮料") != null));
            TestBackend.tap(activity, "碳酸饮料");
            Intent second = shadowOf(activity).getNextStartedActivity();
            assertEquals(SKUListActivity.class.getName(), second.getComponent().getClassName());
            assertEquals("2", second.getStringExtra("queryType"));
            assertEquals("碳酸饮料", second.getStringExtra("name"));

            // by brand, with a keyword
            TestBackend.tap(activity, "品牌");
            // The brand tab changes queryType to 2. The search button is used after this because,
            // for rps, it is only offered on this tab.
            assertTrue(TestBackend.await(5000, () -> body().contains("\"queryType\":\"2\"")));
            TestBackend.tap(activity, "搜索");
            Dialog search = ShadowDialog.getLatestDialog();
            ((EditText) search.findViewById(R.id.editcount)).setText("牧场");
            search.findViewById(R.id.confirm).performClick();
            assertTrue(TestBackend.await(5000, () -> body().contains("\"keyword\":\"牧场\"")));
            // After a search, the search bar shows the keyword that was sent.
            assertEquals("牧场", ((TextView) root.findViewById(R.id.search_location)).getText().toString());

            TestBackend.tap(activity, "非大通");
            // The non-brand tab sends brandMain 0 instead of 1.
            assertTrue(TestBackend.await(5000, () -> body().contains("\"brandMain\":\"0\"")));
            TestBackend.tap(activity, "日");
            // The day tab sends today's date from getCurrentDate2 and clears yearMonth to an empty
            // string, rather than dropping the field.
            assertTrue(TestBackend.await(5000, () -> body().contains("\"date\":\"" + DateUtil.getCurrentDate2() + "\"")
                    && body().contains("\"yearMonth\":\"\"")));

            // another group, then one of its members
            root.findViewById(R.id.select_group).performClick();
            tapInDialog("华南大区");
            assertTrue(TestBackend.await(5000, () -> body().contains("\"groupId\":\"12\"")));
            // Changing the group resets the member selector to the all-sales label.
            assertEquals("全部销售", ((TextView) root.findViewById(R.id.select_bd)).getText().toString());
            root.findViewById(R.id.select_bd).performClick();
            tapInDialog("李娜");
            // The member picker lists group 12's members, and choosing the second one sends
            // memberId m2.
            assertTrue(TestBackend.await(5000, () -> body().contains("\"memberId\":\"m2\"")));
            assertEquals("李娜", ((TextView) root.findViewById(R.id.select_bd)).getText().toString());
        }
    }

    @Test
    public void salespeopleAreOfTheChosenRegionNotOfOneOnlyBrowsed() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(GROUPS, "{\"code\":200,\"data\":[{\"id\":\"11\",\"name\":\"华东大区\"},"
                        + "{\"id\":\"12\",\"name\":\"华南大区\",\"children\":[{\"id\":\"121\",\"name\":\"广州\"}]}]}")
                .reply("/crm-rp/app/group/member/121", MEMBERS_REPLY)
                .reply(REPORT, "{\"code\":200,\"data\":[]}");
        try (ActivityController<ProductReportNewActivity> controller = open("rpm")) {
            View root = controller.get().getWindow().getDecorView();
            // Waits for the first request with the default group, so the picker taps start from a
            // loaded screen.
            assertTrue(TestBackend.await(5000, () -> backend.last(REPORT) != null && body().contains("\"groupId\":\"11\"")));
            // a region with sub-regions is opened, then the picker is closed without a choice
            root.findViewById(R.id.select_group).performClick();
            tapInDialog("华南大区");
            tapInDialog("广州");
            root.findViewById(R.id.select_group).performClick();
            tapInDialog("华南大区");
            // groupClose dismisses the picker without a choice, leaving the region browsed last
            // unselected.
            ShadowDialog.getLatestDialog().findViewById(R.id.groupClose).performClick();
            assertEquals("广州", ((TextView) root.findViewById(R.id.select_group)).getText().toString());
            root.findViewById(R.id.select_bd).performClick();
            assertTrue(backend.awaitRequest(5000, "/crm-rp/app/group/member/121") != null);
            // last returns null here only if the browsed region's member list was never requested.
            assertNull(backend.last("/crm-rp/app/group/member/12"));
        }
    }

    @Test
    public void rpsHasNoGroupPickerAndAnEmptyKeywordClearsTheSearch() throws Exception {
        TestBackend.signIn("rps");
        backend = new TestBackend().reply(GROUPS, GROUPS_REPLY)
                .reply(REPORT, "{\"code\":200,\"data\":[{\"firstName\":\"乳品\",\"gmv\":\"8000\",\"trxStoreCnt\":\"9\"},"
                        + "{\"firstName\":\"饮料\",\"gmv\":\"9000\",\"trxStoreCnt\":\"3\"}]}");
        try (ActivityController<ProductReportNewActivity> controller = open("rps")) {
            ProductReportNewActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "乳品>") != null));
            assertEquals(View.GONE, root.findViewById(R.id.select_group).getVisibility());
            // the search is offered for brands only
            assertEquals(View.GONE, root.findViewById(R.id.button1).getVisibility());
            TestBackend.tap(activity, "品牌");
            // a reply that lands after the next refresh would leave the list empty
            TestBackend.handled();
            TestBackend.tap(activity, "搜索");
            Dialog search = ShadowDialog.getLatestDialog();
            // Confirming with an empty field sends an empty keyword, hides the search label and
            // reloads the list.
            search.findViewById(R.id.confirm).performClick();
            assertTrue(TestBackend.await(5000, () -> body().contains("\"keyword\":\"\"")));
            assertEquals(View.GONE, root.findViewById(R.id.search_location).getVisibility());
            // The list fills again with rows from the same reply once the empty keyword has been
            // applied.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "饮料>") != null));
        }
    }
}
