/*
 * Drives the settlement detail screen in its three modes against canned replies registered in
 * setUp. The modes are taskSource "1" (featured), taskSource "2" with computeCycle "2" (by day),
 * and "2" with "1" (by month). Each test goes through open, which closes any earlier screen, so
 * one test can reopen the screen with other extras. The test then waits for reply text to render
 * before checking what was sent and shown. Featured mode is checked through its query string and
 * daily mode through its JSON body, and the per-day store list is only fetched when a day row is
 * unfolded.
 */
package com.elvatro.partner.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A task's reward settlement detail, featured (store rewards) or daily (by day or by month). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SettlementCenterDetailActivityTest {
    /**
     * Daily-mode endpoint; the screen sends taskId and computeCycle to it as a JSON body, not as a
     * query.
     */
    private static final String DAILY = "/crm-rp/app/settlement-center/reach-reward/daily";
    /**
     * Fetched only when a day row is unfolded, with that row's computeTime in the body.
     */
    private static final String DAY = "/crm-rp/app/settlement-center/daily/reach-store/day";
    /**
     * Header fields spliced into both the featured and the daily replies, so every mode renders
     * the same name, end time and rule texts; the rules dialog shows standardRuleDesc.
     */
    private static final String HEAD = "\"instanceName\":\"五金新品动销\",\"instanceEnd\":\"2024-05-31\",\"instanceEndTime\":\"2024-05-31 23:59\","
            + "\"standardRuleDesc\":\"月销满1万\",\"rewardRuleDesc\":\"每店50元\"";
    private TestBackend backend;
    /**
     * Holds the screen opened last; open replaces it, and tearDown closes it.
     */
    private ActivityController<SettlementCenterDetailActivity> controller;
    private SettlementCenterDetailActivity screen;
    private View root;

    @Before
    public void setUp() throws Exception {
        // Signs in as rpm before any reply is registered or any screen is built.
        TestBackend.signIn("rpm");
        // Featured reply lists two stores rewarded 50 and 70. The daily reply lists 2024-05-02
        // before 2024-05-01 plus two month stores, and the day reply lists two other stores.
        backend = new TestBackend()
                .reply("/crm-rp/app/settlement-center/task", "{\"code\":200,\"data\":{" + HEAD + ",\"reachStoreInfoPage\":{\"totalElements\":2,"
                        + "\"content\":[{\"storeName\":\"浦东五金店\",\"rewardValue\":\"50\"},{\"storeName\":\"闵行建材店\",\"rewardValue\":\"70\"}]}}}")
                .reply(DAILY, "{\"code\":200,\"data\":{" + HEAD + ",\"storeInfoByDay\":[{\"computeTime\":\"2024-05-02\",\"rewardValue\":\"20\"},"
                        + "{\"computeTime\":\"2024-05-01\",\"rewardValue\":\"10\"}],\"storeInfoByMonth\":[{\"name\":\"浦东五金店\"},{\"name\":\"闵行建材店\"}]}}")
                .reply(DAY, "{\"code\":200,\"data\":[{\"name\":\"嘉定五金店\"},{\"name\":\"宝山五金店\"}]}");
    }

    @After
    public void tearDown() {
        // Each test calls open at least once, so controller is set by the time this runs.
        controller.close();
        backend.close();
    }

    /**
     * Closing the previous controller lets a test reopen the screen with other extras without
     * leaving two activities alive.
     */
    private void open(String taskId, String taskSource, String computeCycle) throws Exception {
        if (controller != null) {
            controller.close();
        }
        // amount "120.00" is expected back as "¥120.00", and groupId g7 must reach the featured
        // query.
        controller = Robolectric.buildActivity(SettlementCenterDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SettlementCenterDetailActivity.class).putExtra("groupId", "g7").putExtra("taskId", taskId).putExtra("amount", "120.00")
                .putExtra("computeCycle", computeCycle).putExtra("taskSource", taskSource)).setup();
        screen = controller.get();
        // The decor view is searched so that text anywhere in the activity window counts.
        root = screen.getWindow().getDecorView();
        TestBackend.handled();
    }

    @Test
    public void featuredTaskListsStoreRewardsAndItsRules() throws Exception {
        // taskSource "1" selects the featured layout.
        open("t1", "1", "1");
        // The reply is handled asynchronously, so the test waits for the first store name rather
        // than checking at once.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "浦东五金店") != null));
        String query = backend.last("/crm-rp/app/settlement-center/task").query;
        assertTrue(query, query.contains("taskId=t1") && query.contains("groupId=g7"));
        assertNotNull(TestBackend.findText(root, "¥120.00"));
        assertNotNull(TestBackend.findText(root, "主推"));
        assertNotNull(TestBackend.findText(root, "任务结束时间：2024-05-31 23:59"));
        assertNotNull(TestBackend.findText(root, "¥50"));

        // The rules text sits in a dialog, outside the activity's decor view, so the latest
        // dialog's own window is searched.
        TestBackend.tap(screen, "规则");
        assertNotNull(TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "月销满1万"));
    }

    @Test
    public void dailyTaskUnfoldsADaysStores() throws Exception {
        // taskSource "2" with computeCycle "2" selects the by-day list.
        open("t2", "2", "2");
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "2024-05-02") != null));
        JsonObject sent = JsonParser.parseString(backend.last(DAILY).body).getAsJsonObject();
        assertEquals("t2", sent.get("taskId").getAsString());
        assertEquals("2", sent.get("computeCycle").getAsString());
        assertNotNull(TestBackend.findText(root, "日常"));
        // The day reward is rendered with a leading space, so " ¥20" matches exactly the
        // 2024-05-02 row.
        assertNotNull(TestBackend.findText(root, " ¥20"));

        // The first "展开" found belongs to the 2024-05-02 row, which the next line checks through
        // the body sent to DAY.
        TestBackend.tap(screen, "展开");
        assertEquals("2024-05-02", JsonParser.parseString(backend.awaitRequest(5000, DAY).body).getAsJsonObject().get("computeTime").getAsString());
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "嘉定五金店") != null));
        // Once unfolded, that row's toggle reads "收起" instead.
        assertNotNull(TestBackend.findText(root, "收起"));

        // a day that the server answers with no stores unfolds empty
        backend.reply(DAY, "{\"code\":200,\"data\":null}");
        // With the first row now showing "收起", this tap hits the 2024-05-01 row.
        TestBackend.tap(screen, "展开");
        // Waits on the request body because a null-data reply adds no text to wait for.
        assertTrue(TestBackend.await(5000, () -> backend.last(DAY).body.contains("2024-05-01")));
        TestBackend.handled();
        // No "展开" remains: both days unfolded, including the one whose reply held no stores.
        assertNull(TestBackend.findText(root, "展开"));
    }

    @Test
    public void monthlyDailyTaskListsReachedStoresAndNoTaskAsksNothing() throws Exception {
        // computeCycle "1" selects the by-month list, fed by storeInfoByMonth.
        open("t3", "2", "1");
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "浦东五金店") != null));
        assertNotNull(TestBackend.findText(root, "已完成任务要求"));
        // No day rows appear in month mode even though the reply carries storeInfoByDay.
        assertNull(TestBackend.findText(root, "2024-05-02"));

        // Request count taken before reopening, so a request sent by the next open would show up
        // as a difference.
        int sent = backend.backend.requests().size();
        // An empty taskId must be refused before any request is sent.
        open("", "1", "1");
        assertEquals("任务详情获取失败，任务id为空", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.backend.requests().size());
        // button1 is hidden when the task id is missing.
        assertEquals(View.GONE, screen.findViewById(R.id.button1).getVisibility());
    }
}
