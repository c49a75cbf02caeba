/*
 * Covers the rule-goods list screen, opened from the home grid without extras or from a store with
 * its storeId and storeName. The tests check the default status and type filters, the status tab,
 * and search ways driven by the dictionary reply. They also check the extras handed to the detail
 * and create screens, and how the rp and rpm roles change the create button and the review flags.
 * open() signs in, stubs the main role, the dictionary and the list, and waits for the rows.
 * awaitList() confirms each new filter reached the server.
 */
package com.elvatro.partner.activity.ruleprice;

import static com.elvatro.partner.approval.Sent.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;

/** The rule goods (规则商品) by review status, with search, create and the role's switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SaleRulePriceListActivityTest {
    /**
     * Every filter change requests this path again, and the assertions read its query from the
     * latest request.
     */
    private static final String LIST = "/crm-rp/app/rule-goods/apply";
    private TestBackend backend;
    private ActivityController<SaleRulePriceListActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /** From the home grid (no extras) or the store functions (storeId, storeName). */
    private SaleRulePriceListActivity open(String mainRole, Intent intent) throws Exception {
        // A null intent means the home-grid entry, which builds an Intent without extras.
        // Otherwise the caller's Intent is used unchanged.
        TestBackend.signIn(mainRole);
        backend = new TestBackend()
                .reply("/crm-rp/user/main-role/tok-demo", "{\"code\":200,\"data\":\"" + mainRole + "\"}")
                .reply("/crm-rp/dictionary/rule-goods/search/type", "{\"code\":200,\"data\":["
                        + "{\"cnName\":\"品牌\",\"enName\":\"brandName\"},{\"cnName\":\"门店\",\"enName\":\"storeName\"},"
                        + "{\"cnName\":\"屏蔽门店\",\"enName\":\"shieldingStoreName\"}]}")
                .reply(LIST, "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
                        + "{\"applyId\":\"701\",\"brandName\":\"公牛\",\"applyNickName\":\"王小明\",\"storeName\":\"浦东五金店\","
                        + "\"createdAt\":\"2024-05-12 10:20:00\",\"byRuleStoreQuantity\":\"3\"},"
                        + "{\"applyId\":\"702\",\"brandName\":\"正泰\",\"applyNickName\":\"李四\",\"storeName\":\"闵行电料行\","
                        + "\"createdAt\":\"2024-05-10 09:00:00\",\"byRuleStoreQuantity\":\"1\"}]}}");
        controller = Robolectric.buildActivity(SaleRulePriceListActivity.class,
                intent == null ? new Intent(RuntimeEnvironment.getApplication(), SaleRulePriceListActivity.class) : intent).setup();
        SaleRulePriceListActivity screen = controller.get();
        // The second row's store name appears last, so its presence shows that the reply has been
        // rendered.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "闵行电料行") != null));
        return screen;
    }

    /** Waits for the list request with this filter and for its reply's rows. */
    private void awaitList(String name, String value) throws Exception {
        // Checks the request before the rows, because every list request gets the same reply and
        // the rows alone cannot prove that a new request went out.
        assertTrue(name + "=" + value, TestBackend.await(5000, () -> value.equals(query(backend.last(LIST), name))));
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(controller.get().getWindow().getDecorView(), "闵行电料行") != null));
    }

    @Test
    public void ruleGoodsAreListedSearchedAndOpened() throws Exception {
        SaleRulePriceListActivity screen = open("rp", null);
        // By default the list asks for status=1 and type=0.
        assertEquals("1", query(backend.last(LIST), "status"));
        assertEquals("0", query(backend.last(LIST), "type"));
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "品牌：公牛"));
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "提交人：王小明"));

        TestBackend.tap(screen, "已通过");
        // The 已通过 tab requests the list with status=2.
        awaitList("status", "2");
        // The search ways come with their own reply.
        TestBackend.handled();
        TestBackend.tap(screen, "搜索");
        Dialog search = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, search.findViewById(R.id.brandWay).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.storeWay).getVisibility());
        // The dictionary has brandName, storeName and shieldingStoreName but no qpNickname entry,
        // so the qp way stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.qpWay).getVisibility());
        search.findViewById(R.id.brandWay).performClick();
        ((EditText) search.findViewById(R.id.editText)).setText("公牛");
        search.findViewById(R.id.confirm).performClick();
        awaitList("brandName", "公牛");
        // An unchosen way is sent as an empty value.
        assertEquals("", query(backend.last(LIST), "storeName"));
        TestBackend.tap(screen, "搜索");
        search = ShadowDialog.getLatestDialog();
        search.findViewById(R.id.shieldStoreNameWay).performClick();
        ((EditText) search.findViewById(R.id.editText)).setText("闵行");
        search.findViewById(R.id.confirm).performClick();
        awaitList("shieldingStoreName", "闵行");
        // A second search replaces the first. The earlier brand filter goes back to empty once the
        // shielded store way is chosen.
        assertEquals("", query(backend.last(LIST), "brandName"));

        TestBackend.tap(screen, "闵行电料行");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RuleItemDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("702", detail.getStringExtra("applyId"));
        // The defaults are the opposite of the expected values, so both asserts prove the extras
        // were set. For rp on the approved tab, rows open for viewing with cancel allowed.
        assertFalse(detail.getBooleanExtra("isCheck", true));
        assertTrue(detail.getBooleanExtra("isCancelVisible", false));

        // The create action appears for rp, and it starts the rule product form.
        TestBackend.tap(screen, "添加规则商品");
        assertEquals(CreateRuleProductActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rolesDecideCreateAndReview() throws Exception {
        SaleRulePriceListActivity screen = open("rp", null);
        TestBackend.tap(screen, "业务员提交");
        // The 业务员提交 tab switches the type filter to 1.
        awaitList("type", "1");
        TestBackend.tap(screen, "浦东五金店");
        // On that tab an rp user reviews, so the row opens with isCheck true.
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("isCheck", false));

        // Both are closed before open() reassigns them for the rpm run. Otherwise the first pair
        // would outlive the test.
        controller.close();
        backend.close();
        SaleRulePriceListActivity rpm = open("rpm", null);
        assertEquals(View.GONE, rpm.findViewById(R.id.create).getVisibility());
        // rpm sees neither the create button nor the qp selection panel.
        assertEquals(View.GONE, rpm.findViewById(R.id.qpSelectPanel).getVisibility());
        TestBackend.tap(rpm, "浦东五金店");
        Intent detail = shadowOf(rpm).getNextStartedActivity();
        assertTrue(detail.getBooleanExtra("isCheck", false));
        // rpm always opens rows to review, without the cancel option.
        assertFalse(detail.getBooleanExtra("isCancelVisible", true));
    }

    @Test
    public void aStoreShowsItsOwnRuleGoods() throws Exception {
        SaleRulePriceListActivity screen = open("rp", new Intent(RuntimeEnvironment.getApplication(),
                SaleRulePriceListActivity.class).putExtra("storeId", "s501").putExtra("storeName", "浦东五金店"));
        // The storeId extra narrows the list request to that store.
        assertEquals("s501", query(backend.last(LIST), "storeId"));

        TestBackend.tap(screen, "添加规则商品");
        Intent create = shadowOf(screen).getNextStartedActivity();
        // Creating from a store's list hands its id and name on to the form.
        assertEquals("s501", create.getStringExtra("storeId"));
        assertEquals("浦东五金店", create.getStringExtra("storeName"));
    }
}
