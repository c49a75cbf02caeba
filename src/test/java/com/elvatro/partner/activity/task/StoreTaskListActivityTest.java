/*
 * Follows a store's running tasks from store detail into the task list and on into one task's
 * store progress. start(role) signs in and registers replies for store st1 (userId su1), a
 * two-task list and a task detail with a reward cap and two progress rules. open keeps whichever
 * screen was opened last in the single controller field, so tearDown closes only that one, and a
 * test closes an earlier screen itself before opening the next. The tests also check the salesman
 * layout and that a list opened without storeUserId sends nothing.
 */
package com.elvatro.partner.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.store.StoreDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A store's tasks from store detail ("more"), and the running tasks and one task's store progress. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StoreTaskListActivityTest {
    /**
     * Queried with the store user's id and a status filter.
     */
    private static final String LIST = "/crm-rp/app/task-center/store/task/list";
    private TestBackend backend;
    /**
     * Wildcard type, because one test holds store detail, task list and task detail screens in
     * turn.
     */
    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /**
     * Signing in before building the backend fixes the role each screen reads when it opens.
     */
    private void start(String role) throws Exception {
        TestBackend.signIn(role);
        // Featured task t301 has taskStockType "0" (no reward cap) and daily task t302 has
        // computeCycle "2"; the detail reply has hasRewardValueMax "1" with cap 500.
        backend = new TestBackend()
                .reply("/crm-rp/app/store/st1/new", "{\"code\":200,\"data\":{\"id\":\"st1\",\"userId\":\"su1\",\"name\":\"浦东五金店\"}}")
                .reply(LIST, "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":[{\"taskId\":\"t301\",\"name\":\"五金新品动销\",\"instanceSource\":\"1\","
                        + "\"taskStatus\":\"20\",\"taskStockType\":\"0\",\"days\":\"12\",\"hours\":\"6\",\"rewardAmount\":\"320.00\",\"taskEndTime\":\"2024-05-31\"},"
                        + "{\"taskId\":\"t302\",\"name\":\"门店拜访达标\",\"instanceSource\":\"2\",\"taskStatus\":\"20\",\"computeCycle\":\"2\",\"completedDays\":\"8\","
                        + "\"days\":\"12\",\"hours\":\"6\",\"rewardAmount\":\"150.00\"}]}}")
                .reply("/crm-rp/app/task-center/store/task/detail", "{\"code\":200,\"data\":{\"taskId\":\"t301\",\"name\":\"五金新品动销\",\"instanceSource\":\"1\","
                        + "\"taskStatus\":\"20\",\"hasRewardValueMax\":\"1\",\"taskRewardValueMax\":\"500\",\"completedStores\":\"1\",\"completionProgressList\":["
                        + "{\"ruleNumber\":\"1\",\"progressDesc\":\"已达标\"},{\"ruleNumber\":\"2\",\"progressDesc\":\"还差3单\"}]}}");
    }

    /**
     * Sets the screen up fully and records its controller for tearDown before returning the
     * activity.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> opened = Robolectric.buildActivity(type, intent).setup();
        controller = opened;
        return opened.get();
    }

    @Test
    public void storeDetailOpensTheStoresRunningTasks() throws Exception {
        start("rp");
        // SalerData carries the store id that forms the /store/st1/new path.
        StoreDetailActivity store = open(StoreDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class).putExtra("SalerData", "st1"));
        // The more-tasks click needs the store's userId, so the store reply must arrive first.
        assertNotNull(backend.awaitRequest(5000, "/crm-rp/app/store/st1/new"));
        TestBackend.handled();
        // The started intent carries userId su1 from the store reply as storeUserId.
        store.findViewById(R.id.taskMore).performClick();
        Intent tasks = shadowOf(store).getNextStartedActivity();
        assertEquals(StoreTaskListActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals("su1", tasks.getStringExtra("storeUserId"));
        // Closed by hand because opening the list overwrites the controller field.
        controller.close();

        // Reuses the captured intent, so the list sees exactly the extras store detail sent.
        StoreTaskListActivity list = open(StoreTaskListActivity.class, tasks);
        View root = list.getWindow().getDecorView();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "五金新品动销") != null));
        String query = backend.last(LIST).query;
        // status=20 limits the list to running tasks.
        assertTrue(query, query.contains("userId=su1") && query.contains("status=20"));
        assertNotNull(TestBackend.findText(root, "任务已获奖励:¥320.00"));
        // "奖励无上限" comes from t301's taskStockType "0".
        assertNotNull(TestBackend.findText(root, "奖励无上限"));
        // Under role rp the time row timeLayout is shown; the salesman test expects the opposite.
        assertEquals(View.VISIBLE, list.findViewById(R.id.timeLayout).getVisibility());

        TestBackend.tap(list, "五金新品动销");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t301", detail.getStringExtra("taskId"));
        assertEquals("su1", detail.getStringExtra("storeUserId"));
        // instanceSource travels with the task so the detail screen can choose its layout.
        assertEquals("1", detail.getStringExtra("instanceSource"));
    }

    @Test
    public void oneTaskShowsTheStoresProgress() throws Exception {
        start("rp");
        // Passing storeUserId makes the detail screen ask the store-task detail endpoint for that
        // store's progress.
        TaskDetailActivity detail = open(TaskDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class)
                .putExtra("taskId", "t301").putExtra("storeUserId", "su1").putExtra("instanceSource", "1"));
        View root = detail.getWindow().getDecorView();
        // "¥500" comes from taskRewardValueMax, shown because hasRewardValueMax is "1".
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "门店奖励上限:¥500") != null));
        String query = backend.last("/crm-rp/app/task-center/store/task/detail").query;
        assertTrue(query, query.contains("userId=su1") && query.contains("taskId=t301"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.processLayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.taskTabLayout).getVisibility());
        // "坎级2" is built from the second progress row's ruleNumber "2".
        assertNotNull(TestBackend.findText(root, "坎级2"));
        assertNotNull(TestBackend.findText(root, "还差3单"));
        // A null last request shows the task-wide store list was never asked for in store mode.
        assertEquals(null, backend.last("/crm-rp/app/task-center/task/detail/store/list"));
    }

    @Test
    public void salesmanSeesProgressAndNoStoreAsksNothing() throws Exception {
        // Role rps switches the list row to the salesman layout.
        start("rps");
        StoreTaskListActivity list = open(StoreTaskListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreTaskListActivity.class).putExtra("storeUserId", "su1"));
        View root = list.getWindow().getDecorView();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "五金新品动销") != null));
        assertEquals(View.GONE, list.findViewById(R.id.timeLayout).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.timeLayout1).getVisibility());
        // tvTaskSecond is hidden in the salesman row.
        assertEquals(View.GONE, list.findViewById(R.id.tvTaskSecond).getVisibility());
        controller.close();

        // Count taken so the next open can be shown to send nothing.
        int sent = backend.backend.requests().size();
        // No storeUserId extra: the list must show a toast and skip the request.
        open(StoreTaskListActivity.class, new Intent(RuntimeEnvironment.getApplication(), StoreTaskListActivity.class));
        assertEquals("获取任务失败，请重试！", ShadowToast.getTextOfLatestToast());
        TestBackend.handled();
        assertEquals(sent, backend.backend.requests().size());
    }
}
