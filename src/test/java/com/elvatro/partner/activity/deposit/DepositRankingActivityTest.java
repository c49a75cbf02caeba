/*
 * Drives the deposit dashboard, which shows figures passed in the Intent, a ranking loaded by
 * query, and customer lists loaded by request body. The open helper builds the dashboard Intent
 * from the TOP JSON through Gson with a role and a home flag. Ranking rows and customer-list
 * buttons are tapped through helpers that wait out the repeat-click window, and started Intents
 * are read from the shadow. The last test shows that the role decides whether the ranking is
 * requested, and the home flag whether customer counts show.
 */
package com.elvatro.partner.activity.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.shopcart.ShoppingCartActivity;
import com.elvatro.partner.activity.store.StoreDetailActivity;
import com.elvatro.partner.model.DepositRankingTopData;
import com.elvatro.partner.model.HomeDepositModel;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The deposit dashboard, its ranking and its customer lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class DepositRankingActivityTest {
    /**
     * The ranking request is checked through its query string, and STORES through its request
     * body.
     */
    private static final String RANKING = "/crm-rp/app/deposit-ranking/list";
    private static final String STORES = "/crm-rp/app/deposit-purchase/stores";
    /**
     * The dashboard shows these figures without a request. depositGmv 52000 is expected as 5.20万,
     * depositTargetGmv 100000 as 10.00万 after a label, and depositGmvCompletionRate 52 as 52% with
     * no decimals.
     */
    private static final String TOP = "{\"depositGmv\":\"52000\",\"advancePaymentGmv\":\"18000\",\"unpaidBalanceGmv\":\"34000\","
            + "\"depositTargetGmv\":\"100000\",\"finalPaidPaymentGmv\":\"9000\",\"depositGmvCompletionRate\":\"52\","
            + "\"paidUserCount\":\"12\",\"preDepositCount\":\"3\",\"unpaidUserCount\":\"7\"}";
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    // RpmHomeFragment's 更多 builds this Intent; ranking rows reopen the screen without isHome
    private ActivityController<DepositRankingActivity> open(String mainRole, boolean isHome) {
        // topData is deserialized into HomeDepositModel here and passed as an extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepositRankingActivity.class)
                .putExtra("topData", new Gson().fromJson(TOP, HomeDepositModel.class))
                .putExtra("mainRole", mainRole).putExtra("isHome", isHome);
        // The caller closes the returned controller.
        return Robolectric.buildActivity(DepositRankingActivity.class, intent).setup();
    }

    /** Taps go through clickNoRepeat, which drops a second tap within 500 ms. */
    private static void click(View view) throws InterruptedException {
        // Never-true condition used as a fixed 550 ms pause, so that performClick is not dropped
        // by the 500 ms guard.
        TestBackend.await(550, () -> false);
        view.performClick();
    }

    private static void tap(DepositRankingActivity activity, String text) throws InterruptedException {
        // Same pause, then a tap on the view found by its text.
        TestBackend.await(550, () -> false);
        TestBackend.tap(activity, text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardAndRankingDrillDown() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(RANKING, "{\"code\":200,\"data\":{\"rankings\":["
                + "{\"groupId\":\"21\",\"groupName\":\"江苏省\",\"isProvince\":\"1\",\"ranking\":\"1\",\"depositGmv\":\"30000\",\"depositGmvCompletionRate\":\"60\"},"
                + "{\"groupId\":\"31\",\"groupName\":\"南京企拍\",\"isProvince\":\"0\",\"ranking\":\"2\",\"depositGmv\":\"9000\",\"depositGmvCompletionRate\":\"45\"}]}}");
        try (ActivityController<DepositRankingActivity> controller = open("rpm", true)) {
            DepositRankingActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // No wait is needed, because these figures come from the Intent extra rather than from
            // the backend.
            assertEquals("5.20万", text(root, R.id.depositGmv));
            assertEquals("定金目标:10.00万", text(root, R.id.depositTargetGmv));
            assertEquals("52%", text(root, R.id.depositGmvCompletionRate));
            // paidUserCount 12 is shown under its label, separated by a newline.
            assertEquals("已付定金客户\n12", text(root, R.id.paidUserCount));
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "南京企拍") != null));
            // The first ranking request uses sortType 1.
            assertTrue(backend.last(RANKING).query.contains("sortType=1"));
            assertEquals(View.VISIBLE, root.findViewById(R.id.rankDataLayout).getVisibility());

            TestBackend.tap(activity, "按完成率");
            // The completion-rate sort asks again with sortType 2.
            assertTrue(TestBackend.await(5000, () -> backend.last(RANKING).query.contains("sortType=2")));

            // a province row opens its own ranking with the row as its figures
            tap(activity, "江苏省");
            Intent province = shadowOf(activity).getNextStartedActivity();
            assertEquals(DepositRankingActivity.class.getName(), province.getComponent().getClassName());
            assertEquals("21", province.getStringExtra("groupId"));
            assertEquals("rpm", province.getStringExtra("mainRole"));
            // The province row becomes the new screen's figures, passed as DepositRankingTopData,
            // and keeps the same mainRole.
            assertEquals("江苏省", ((DepositRankingTopData) province.getSerializableExtra("topData")).getGroupName());
            // a QP group has no lower ranking
            tap(activity, "南京企拍");
            // A QP group row (isProvince "0") shows this toast instead of starting a screen.
            assertEquals("无下级排行榜", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void customerListsSearchAndActions() throws Exception {
        TestBackend.signIn("rpm");
        // An empty ranking with two stores. The first has unpaidBalanceGmv 1200, the second 0.
        backend = new TestBackend().reply(RANKING, "{\"code\":200,\"data\":{\"rankings\":[]}}")
                .reply(STORES, "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
                        + "{\"userId\":\"u2001\",\"storeId\":\"s2001\",\"storeName\":\"浦东五金店\",\"depositGmv\":\"800\",\"unpaidBalanceGmv\":\"1200\",\"depositToBePaidAmount\":\"300\"},"
                        + "{\"userId\":\"u2002\",\"storeId\":\"s2002\",\"storeName\":\"张江便利店\",\"depositGmv\":\"500\",\"unpaidBalanceGmv\":\"0\",\"depositToBePaidAmount\":\"100\"}]}}");
        try (ActivityController<DepositRankingActivity> controller = open("rpm", true)) {
            DepositRankingActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // The customer list stays hidden until a count is tapped.
            assertEquals(View.GONE, root.findViewById(R.id.storeDataLayout).getVisibility());

            click(root.findViewById(R.id.paidUserCount));
            // Rows are labelled ID:, then userId, a space and storeName; the second row is awaited
            // so that both are bound.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "ID:u2002 张江便利店") != null));
            // The paid-customer list is requested with storeType 1 in the body.
            assertTrue(backend.last(STORES).body.contains("\"storeType\":1"));
            assertEquals("已付定金客户", text(root, R.id.listTitle));
            // paid customers also show their unpaid balance
            assertTrue(TestBackend.findText(root, "¥1200") != null);

            // paid customers open their deposit orders, the row opens the store
            TestBackend.tap(activity, "定金单");
            Intent orders = shadowOf(activity).getNextStartedActivity();
            assertEquals(DepositListActivity.class.getName(), orders.getComponent().getClassName());
            // The deposit list receives the userId u2001, not s2001, as its storeId extra.
            assertEquals("u2001", orders.getStringExtra("storeId"));
            TestBackend.tap(activity, "ID:u2001 浦东五金店");
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
            // The store detail screen receives the row's storeId s2001 under SalerData.
            assertEquals("s2001", store.getStringExtra("SalerData"));

            // a keyword narrows the list
            ((EditText) root.findViewById(R.id.searchText)).setText("浦东");
            click(root.findViewById(R.id.searchBtn));
            // The keyword is sent in the body of a new stores request.
            assertTrue(TestBackend.await(5000, () -> backend.last(STORES).body.contains("\"keyword\":\"浦东\"")));

            // customers who can still pay go to their cart
            TestBackend.tap(activity, "关闭");
            assertEquals(View.GONE, root.findViewById(R.id.storeDataLayout).getVisibility());
            click(root.findViewById(R.id.unpaidUserCount));
            // The second list is requested with storeType 2 and shows cart buttons; both
            // conditions are awaited together.
            assertTrue(TestBackend.await(5000, () -> backend.last(STORES).body.contains("\"storeType\":2")
                    && TestBackend.findText(root, "购物车") != null));
            assertEquals("仍可付定金客户", text(root, R.id.listTitle));
            // This list leaves out the unpaid balance, so ¥1200 no longer appears.
            assertNull(TestBackend.findText(root, "¥1200"));
            TestBackend.tap(activity, "购物车");
            Intent cart = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
            assertEquals("u2001", cart.getStringExtra("storeId"));
            // The cart receives userId u2001 as storeId and storeId s2001 as smi_id.
            assertEquals("s2001", cart.getStringExtra("smi_id"));

            // back closes the open list before it leaves the screen
            root.findViewById(R.id.back).performClick();
            assertEquals(View.GONE, root.findViewById(R.id.storeDataLayout).getVisibility());
            assertEquals(false, activity.isFinishing());
        }
    }

    @Test
    public void onlyRpmAndRpoSeeTheRankingAndOnlyHomeShowsCustomerCounts() throws Exception {
        // With role rp and isHome false, no ranking request is sent and the customer counts stay
        // hidden.
        TestBackend.signIn("rp");
        backend = new TestBackend().reply(RANKING, "{\"code\":200,\"data\":{\"rankings\":[{\"groupId\":\"21\",\"groupName\":\"江苏省\"}]}}");
        try (ActivityController<DepositRankingActivity> controller = open("rp", false)) {
            View root = controller.get().getWindow().getDecorView();
            // Gives a ranking request 300 ms to arrive before asserting that none was recorded.
            TestBackend.await(300, () -> false);
            assertNull(backend.last(RANKING));
            assertEquals(View.GONE, root.findViewById(R.id.rankDataLayout).getVisibility());
            assertEquals(View.GONE, root.findViewById(R.id.storeCountLayout).getVisibility());
        }
        // an empty ranking keeps the section hidden
        backend.reply(RANKING, "{\"code\":200,\"data\":{\"rankings\":[]}}");
        try (ActivityController<DepositRankingActivity> controller = open("rpo", true)) {
            View root = controller.get().getWindow().getDecorView();
            // Waits for the request first, then pauses 300 ms so the empty reply is bound before
            // visibility is checked.
            assertTrue(TestBackend.await(5000, () -> backend.last(RANKING) != null));
            TestBackend.await(300, () -> false);
            assertEquals(View.GONE, root.findViewById(R.id.rankDataLayout).getVisibility());
            // isHome true shows the customer counts even though the ranking section stays hidden.
            assertEquals(View.VISIBLE, root.findViewById(R.id.storeCountLayout).getVisibility());
        }
    }
}
