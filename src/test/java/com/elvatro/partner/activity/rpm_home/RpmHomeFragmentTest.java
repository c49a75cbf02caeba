/*
 * Opens ManageHomeActivity on its default home page and checks RpmHomeFragment's panels against
 * the permission list the backend returns for the home-page code. Each test registers the
 * permission reply, and sometimes the home-page data or deposit replies, before openHome builds
 * the activity and waits for the data and the granted panel. nextStarted reads the activity's
 * started intents in order to find what a tap opened. The last test changes the permission reply
 * between resumes to see a panel hide again and the failure toast appear.
 */
package com.elvatro.partner.activity.rpm_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.deposit.DepositRankingActivity;
import com.elvatro.partner.activity.duang.DuangListActivity;
import com.elvatro.partner.activity.web_view.RgShopWebActivity;
import com.elvatro.partner.model.HomeDepositModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home tab's panels follow the menu permissions and show the data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RpmHomeFragmentTest {
    /**
     * The reply is registered with its query; the recorded request is then looked up by path and
     * its query checked separately.
     */
    private static final String PERMISSIONS = "/crm-rp/access/v2/permission/rp_app_v2?perCode=home-page-v2";
    private TestBackend backend;
    private ActivityController<ManageHomeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
        // Closes the activity before the backend, and only if the test opened one.
        backend.close();
    }

    /** Opens the home tab and waits for its data and for the panel the permissions grant. */
    private View openHome(int grantedPanel) throws Exception {
        controller = Robolectric.buildActivity(ManageHomeActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        // All four conditions must hold at once: the home-page data was requested, the Duang text
        // view exists, the commission text is filled (the mask counts), and the granted panel is
        // visible.
        assertTrue(TestBackend.await(10000, () -> backend.last("/crm-rp-bff/app/home-page/data") != null
                && root.findViewById(R.id.duangText) != null
                && !((TextView) root.findViewById(R.id.estimatedCommission)).getText().toString().isEmpty()
                && root.findViewById(grantedPanel).getVisibility() == View.VISIBLE));
        return root;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Pops started intents until one targets this class, dropping any others on the way; returns
     * null once the queue is empty, and dropped intents cannot be read again.
     */
    private Intent nextStarted(Class<?> target) {
        Intent intent;
        while ((intent = shadowOf(controller.get()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void dashboardShowsThePermittedPanelsWithTheirData() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(PERMISSIONS, "{\"code\":200,\"data\":[{\"menuPermission\":\"duang-v2\"},"
                + "{\"menuPermission\":\"qp-commission-v2\"},{\"menuPermission\":\"gmv-panel-v2\"},"
                + "{\"menuPermission\":\"function-v2\",\"children\":[{\"menuName\":\"品牌返利\",\"menuPermission\":\"brand-rebate-v2\"},"
                + "{\"menuName\":\"直营品牌对比\",\"menuPermission\":\"direct-brand-contrast-v2\"}]}]}");
        View root = openHome(R.id.functionLayout);

        assertTrue(backend.last("/crm-rp/access/v2/permission/rp_app_v2").query.startsWith("perCode=home-page-v2"));
        // The home-page data path gets no reply in this test, so the Duang text and month figures
        // come from TestBackend's own reply for that path.
        assertEquals("Duang：本月促销政策", text(root, R.id.duangText));
        assertEquals("¥12.00万", text(root, R.id.monthCount));
        assertEquals("完成率：60.00%", text(root, R.id.attendanceRate));
        assertEquals(View.VISIBLE, root.findViewById(R.id.duangLayout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.gmvPanelLayout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.functionLayout).getVisibility());
        // Panels whose codes were not in the permission list stay gone.
        for (int panel : new int[]{R.id.gmvStoreLayout, R.id.gmv_circle_layout, R.id.packageModuleLayout,
                R.id.qpMonthRankingLayout, R.id.dayRankingLayout, R.id.qp_performance_ranking_layout,
                R.id.dataRecyclerView, R.id.depositDataLayout}) {
            assertEquals(View.GONE, root.findViewById(panel).getVisibility());
        }
        // settleOrderType "1" keeps the monthly settle row hidden
        assertEquals(View.GONE, root.findViewById(R.id.monthCommissionLayout).getVisibility());

        // commissions are masked until the eye is tapped
        assertEquals("****", text(root, R.id.estimatedCommission));
        // Each tap on the eye flips all three commission fields together between their real values
        // and the mask.
        root.findViewById(R.id.ivShowEye).performClick();
        assertEquals("¥3520.50", text(root, R.id.estimatedCommission));
        assertEquals("¥1200.00", text(root, R.id.needSettleCommission));
        assertEquals("¥8600.00", text(root, R.id.transferredCommission));
        root.findViewById(R.id.ivShowEye).performClick();
        assertEquals("****", text(root, R.id.transferredCommission));

        // the Duang panel opens the bulletins
        TestBackend.tap(controller.get(), "Duang：本月促销政策");
        assertNotNull(nextStarted(DuangListActivity.class));

        // the brand-rebate cell opens its H5 page
        TestBackend.tap(controller.get(), "品牌返利");
        Intent web = nextStarted(RgShopWebActivity.class);
        assertNotNull(web);
        // The H5 address carries isFullScreen=1 and is passed in the Url extra.
        assertEquals("http://h5.partner.example/rs-rp/brand-rebate?isFullScreen=1", web.getStringExtra("Url"));
    }

    @Test
    public void depositPanelLoadsItsFiguresAndOpensTheRanking() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(PERMISSIONS, "{\"code\":200,\"data\":[{\"menuPermission\":\"deposit-purchase-data\"}]}")
                .reply("/crm-rp/app/deposit-purchase/data-board", "{\"code\":200,\"data\":{\"depositGmv\":\"52000\","
                        + "\"advancePaymentGmv\":\"18000\",\"unpaidBalanceGmv\":\"34000\",\"depositTargetGmv\":\"100000\","
                        + "\"finalPaidPaymentGmv\":\"9000\",\"depositGmvCompletionRate\":\"52\",\"paidUserCount\":\"12\","
                        + "\"preDepositCount\":\"3\",\"unpaidUserCount\":\"7\"}}");
        View root = openHome(R.id.depositDataLayout);
        // The deposit figures come from their own endpoint, so besides the panel the test also
        // waits for the more link to become visible.
        assertTrue(TestBackend.await(5000, () -> root.findViewById(R.id.moreDeposit).getVisibility() == View.VISIBLE));

        assertEquals(View.VISIBLE, root.findViewById(R.id.depositDataLayout).getVisibility());
        // Amounts are shown in ten-thousands with two decimals and no currency sign: 52000 gives
        // 5.20 and 100000 gives 10.00. The completion rate 52 gets a percent sign.
        assertEquals("5.20万", text(root, R.id.depositGmv));
        assertEquals("10.00万", text(root, R.id.depositTargetGmv));
        assertEquals("52%", text(root, R.id.depositGmvCompletionRate));

        TestBackend.tap(controller.get(), "更多");
        Intent ranking = nextStarted(DepositRankingActivity.class);
        assertNotNull(ranking);
        // The ranking screen gets isHome true, the role passed to signIn, and the whole board
        // model as topData, so its paid-user count 12 arrives unchanged.
        assertTrue(ranking.getBooleanExtra("isHome", false));
        assertEquals("rpm", ranking.getStringExtra("mainRole"));
        assertEquals("12", ((HomeDepositModel) ranking.getSerializableExtra("topData")).getPaidUserCount());
    }

    @Test
    public void panelsFollowEachPermissionReply() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(PERMISSIONS, "{\"code\":200,\"data\":[{\"menuPermission\":\"duang-v2\"}]}")
                .reply("/crm-rp-bff/app/home-page/data", "{\"code\":200,\"data\":{\"commissionData\":{"
                        + "\"estimatedCommission\":\"1\",\"settleOrderType\":\"2\",\"settleOrderText\":\"5月结算单待确认\"}}}");
        View root = openHome(R.id.duangLayout);
        assertEquals(View.VISIBLE, root.findViewById(R.id.duangLayout).getVisibility());
        // With no Duang entry in the home-page data, the text falls back to its no-data form.
        assertEquals("Duang：暂无数据", text(root, R.id.duangText));
        // a settle order type other than "1" shows the monthly settle row
        assertEquals(View.VISIBLE, root.findViewById(R.id.monthCommissionLayout).getVisibility());
        assertEquals("5月结算单待确认", text(root, R.id.settleOrderText));

        // a permission dropped on the next load hides its panel again
        backend.reply(PERMISSIONS, "{\"code\":200,\"data\":[]}");
        // Re-registering the path changes the reply, and pause then resume makes the fragment ask
        // again.
        controller.pause().resume();
        assertTrue(TestBackend.await(5000, () -> root.findViewById(R.id.duangLayout).getVisibility() == View.GONE));

        // no permission list at all leaves the panels and tells the user to log in again
        backend.reply(PERMISSIONS, "{\"code\":200,\"data\":null}");
        controller.pause().resume();
        assertTrue(TestBackend.await(5000, () -> "获取功能面板失败，请重登后重试".equals(ShadowToast.getTextOfLatestToast())));
    }
}
