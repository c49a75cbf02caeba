/*
 * Robolectric tests drive the ranking list screen against a stubbed strategy list and ranking
 * list. The screen first fetches the month's strategies and takes the first. It then requests the
 * ranking with that strategy and the ownership flag. Changing the flag, the strategy or the month
 * repeats the ranking request, and a month change also fetches strategies again. The canGetDetail
 * extra decides whether the ownership toggle shows and whether rows open the detail screen, and an
 * empty strategy list stops before any ranking request.
 */
package com.elvatro.partner.activity.qpachievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

/** The QP performance ranking by month and strategy, only mine; its rows open one performance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class QpAchievementListActivityTest {
    private static final String STRATEGIES = "/crm-rp/app/performance/strategy-list";
    private static final String RANKING = "/crm-rp/app/performance/ranking-list";
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * true adds canGetDetail as the performance panel's entry does; false builds an intent with no
     * extras.
     */
    private ActivityController<QpAchievementListActivity> open(boolean fromPerformancePanel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QpAchievementListActivity.class);
        if (fromPerformancePanel) {
            // the home's qpAchievement entry; qpMonthRankingLayout passes nothing
            intent.putExtra("canGetDetail", true);
        }
        return Robolectric.buildActivity(QpAchievementListActivity.class, intent).setup();
    }

    /**
     * Two strategies so a switch can be observed, and two rows: p1 with highlight 1, p2 with 0.
     */
    private TestBackend rankingBackend() throws Exception {
        return new TestBackend().reply(STRATEGIES, "{\"code\":200,\"data\":[{\"strategyId\":\"s1\",\"strategyName\":\"基础策略\"},"
                + "{\"strategyId\":\"s2\",\"strategyName\":\"新品策略\"}]}")
                .reply(RANKING, "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
                        + "{\"performanceId\":\"p1\",\"groupName\":\"华东一组\",\"ranking\":\"1\",\"score\":\"96\",\"highlight\":\"1\"},"
                        + "{\"performanceId\":\"p2\",\"groupName\":\"华东二组\",\"ranking\":\"2\",\"score\":\"88\",\"highlight\":\"0\"}]}}");
    }

    @Test
    public void rankingByMonthStrategyAndOwnGroups() throws Exception {
        TestBackend.signIn("rpm");
        backend = rankingBackend();
        try (ActivityController<QpAchievementListActivity> controller = open(true)) {
            QpAchievementListActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // Scores render as the number, a space and 分, so 96 分 marks the first row.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "96 分") != null));
            // Strategies are asked for the current month; the ranking then uses s1, the first
            // strategy, with onlySeeResponsible=0 by default.
            assertTrue(backend.last(STRATEGIES).query.contains("yearMonth=" + DateUtil.getCurrentDate3()));
            assertTrue(backend.last(RANKING).query.contains("strategyId=s1"));
            assertTrue(backend.last(RANKING).query.contains("onlySeeResponsible=0"));
            assertTrue(TestBackend.findText(root, "基础策略") != null);

            // The toggle reloads with the flag set to 1.
            TestBackend.tap(activity, "只看我负责的");
            assertTrue(TestBackend.await(5000, () -> backend.last(RANKING).query.contains("onlySeeResponsible=1")));

            TestBackend.tap(activity, "基础策略");
            // The strategy label opens a dialog listing both names; picking one reloads with its
            // id and relabels the screen.
            Dialog dialog = ShadowDialog.getLatestDialog();
            TestBackend.findText(dialog.getWindow().getDecorView(), "新品策略").performClick();
            assertTrue(TestBackend.await(5000, () -> backend.last(RANKING).query.contains("strategyId=s2")));
            assertTrue(TestBackend.findText(root, "新品策略") != null);

            // last month asks for its own strategies and takes the first one again
            TestBackend.tap(activity, "上月");
            // Both requests must carry last month before this passes.
            assertTrue(TestBackend.await(5000, () -> backend.last(STRATEGIES).query.contains("yearMonth=" + DateUtil.getLastMonth())
                    && backend.last(RANKING).query.contains("yearMonth=" + DateUtil.getLastMonth())));
            // s1 again although s2 was chosen before, because the re-fetched list's first entry is
            // taken.
            assertTrue(backend.last(RANKING).query.contains("strategyId=s1"));

            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "华东二组") != null));
            // With canGetDetail set, a row tap starts the detail screen with that row's
            // performanceId.
            TestBackend.tap(activity, "华东二组");
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(QpAchievementActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("p2", detail.getStringExtra("performanceId"));
        }
    }

    @Test
    public void monthPanelEntryHasNoDetailAndNoStrategyMeansNoRanking() throws Exception {
        TestBackend.signIn("rpm");
        backend = rankingBackend();
        try (ActivityController<QpAchievementListActivity> controller = open(false)) {
            QpAchievementListActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "华东二组") != null));
            // Without the extra the 只看我负责的 toggle is gone and a row tap starts nothing.
            assertEquals(View.GONE, activity.findViewById(R.id.isMy).getVisibility());
            TestBackend.tap(activity, "华东二组");
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        // Replaced so the next screen sees only an empty strategy list.
        backend.close();
        backend = new TestBackend().reply(STRATEGIES, "{\"code\":200,\"data\":[]}");
        try (ActivityController<QpAchievementListActivity> controller = open(true)) {
            assertTrue(TestBackend.await(5000, () -> "未查询到所属策略".equals(ShadowToast.getTextOfLatestToast())));
            // No strategy means no ranking request at all.
            assertNull(backend.last(RANKING));
        }
    }
}
