/*
 * Exercises the task detail screen as the task tab opens it. open(role, taskId, instanceSource)
 * signs in, registers replies for the detail, view count, store list, sales data and progress
 * list, opens the screen with an empty groupId and waits for the task name. The tests then walk
 * the tabs: stores with status filters and folding rule levels, progress with folding store lists,
 * and sales for the manager role. They also check that a salesman sees no reward views. The
 * view-count request is awaited only after the main looper clock is moved forward three seconds.
 */
package com.elvatro.partner.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** A task's detail as the task tab opens it (taskId, groupId, instanceSource). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class TaskDetailActivityTest {
    /**
     * Queried with taskId; its reply fills the header and the description tab.
     */
    private static final String DETAIL = "/crm-rp/app/task-center/task/detail";
    /**
     * Queried with status=20 first and status=10 after the "未达标" filter; the same reply serves
     * both.
     */
    private static final String STORES = "/crm-rp/app/task-center/task/detail/store/list";
    private TestBackend backend;
    private ActivityController<TaskDetailActivity> controller;
    private TaskDetailActivity screen;
    private View root;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /**
     * Each call creates a new backend and screen, so a test that opens twice must close the first
     * pair itself.
     */
    private void open(String role, String taskId, String instanceSource) throws Exception {
        TestBackend.signIn(role);
        // taskStockType "1" with taskStock 10000 yields the "任务奖励上限:¥10000" cap, completedStores 5
        // gives "达标门店:5", and completedProcess "0.5" feeds nothing shown here.
        backend = new TestBackend().reply(DETAIL, "{\"code\":200,\"data\":{\"taskId\":\"" + taskId + "\",\"name\":\"五金新品动销\",\"instanceSource\":\""
                + instanceSource + "\",\"taskStatus\":\"20\",\"taskStockType\":\"1\",\"taskStock\":\"10000\",\"taskEndTime\":\"2024-05-31 23:59:59\","
                + "\"days\":\"12\",\"hours\":\"6\",\"rewardAmount\":\"320.00\",\"completedStores\":\"5\",\"computeCycle\":\"1\",\"completedProcess\":\"0.5\","
                + "\"completedPlayerCount\":\"3\",\"taskDescribe\":\"新品进店\",\"taskRule\":\"每店奖励50元\",\"reachStandardVisitTime\":\"2\"}}")
                .reply("/crm-rp/app/task-center/task/" + taskId + "/effective-view-count", "{\"code\":200,\"data\":\"ok\"}")
                .reply(STORES, "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":[{\"storeId\":\"st1\",\"storeName\":\"浦东五金店\",\"saleNickname\":\"赵强\","
                        + "\"saleMobile\":\"13700000000\",\"status\":\"20\",\"reachResultList\":[{\"sort\":\"1\",\"status\":\"20\",\"completeSalesUserName\":\"赵强\"},"
                        + "{\"sort\":\"2\",\"status\":\"10\",\"reachResultDetailList\":[{\"completeDesc\":\"还差2单\"}]},{\"sort\":\"3\",\"status\":\"10\"}]},"
                        + "{\"storeId\":\"st2\",\"storeName\":\"闵行建材店\",\"saleNickname\":\"钱明\",\"status\":\"10\"}]}}")
                .reply("/crm-rp/app/task-center/task/detail/data/list", "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":[{\"nickname\":\"赵强\","
                        + "\"groupName\":\"浦东\",\"qpCompanyName\":\"浦东企拍\",\"completedStoreCount\":\"4\"},{\"nickname\":\"钱明\",\"groupName\":\"闵行\","
                        + "\"qpCompanyName\":\"闵行企拍\",\"completedStoreCount\":\"1\"}]}}")
                .reply("/crm-rp/app/task-center/task/detail/process/list", "{\"code\":200,\"data\":[{\"ruleNodeData\":[{\"instanceRuleText\":\"拜访10家\","
                        + "\"instanceRuleProcess\":\"0.5\"}],\"reachStoreData\":[{\"storeId\":\"st1\",\"storeName\":\"浦东五金店\",\"saleNickname\":\"赵强\","
                        + "\"saleMobile\":\"13700000000\",\"visible\":\"1\"},{\"storeId\":\"st9\",\"storeName\":\"外区门店\",\"saleNickname\":\"孙丽\",\"visible\":\"0\"}]},"
                        + "{\"computeTime\":\"2024-05-02\",\"ruleNodeData\":[]}]}");
        // groupId is passed as an empty string.
        controller = Robolectric.buildActivity(TaskDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class)
                .putExtra("taskId", taskId).putExtra("groupId", "").putExtra("instanceSource", instanceSource)).setup();
        screen = controller.get();
        root = screen.getWindow().getDecorView();
        // Waits for the task name so every test starts from a rendered header.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "五金新品动销") != null));
        TestBackend.handled();
    }

    @Test
    public void featuredTaskShowsItsRulesAndItsStores() throws Exception {
        open("rp", "t301", "1");
        assertTrue(backend.last(DETAIL).query.contains("taskId=t301"));
        assertNotNull(TestBackend.findText(root, "主推"));
        assertNotNull(TestBackend.findText(root, "任务奖励上限:¥10000"));
        assertNotNull(TestBackend.findText(root, "¥320.00"));
        assertNotNull(TestBackend.findText(root, "达标门店:5"));
        assertNotNull(TestBackend.findText(root, "距任务结束"));
        assertNotNull(TestBackend.findText(root, "新品进店"));
        assertNotNull(TestBackend.findText(root, "每店奖励50元"));
        // Moves the main looper's clock forward three seconds, after which the view-count GET is
        // awaited.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
        assertEquals("GET", backend.awaitRequest(5000, "/crm-rp/app/task-center/task/t301/effective-view-count").method);

        // Switching to the stores tab hides the description and sends the first store-list
        // request.
        TestBackend.tap(screen, "任务门店");
        assertEquals(View.GONE, screen.findViewById(R.id.taskDescriptionLayout).getVisibility());
        assertTrue(backend.last(STORES).query.contains("status=20"));
        assertNotNull(TestBackend.findText(root, "门店数量共计：2"));
        // The salesman line comes from saleNickname, and "达标销售" from the reached level's
        // completeSalesUserName.
        assertNotNull(TestBackend.findText(root, "业务员:赵强"));
        assertNotNull(TestBackend.findText(root, "达标销售：赵强"));
        // The first store has three levels; the third, sort 3, stays hidden until the row is
        // expanded.
        assertNull(TestBackend.findText(root, "坎级3"));
        TestBackend.tap(screen, "展开更多");
        assertNotNull(TestBackend.findText(root, "坎级3"));
        assertNotNull(TestBackend.findText(root, "收起更多"));

        // The not-reached filter re-queries with status=10; the same reply comes back, so the
        // store rows remain.
        TestBackend.tap(screen, "未达标");
        assertTrue(TestBackend.await(5000, () -> backend.last(STORES).query.contains("status=10")));
        TestBackend.handled();
        // Tapping a store opens store detail with its storeId as SalerData.
        TestBackend.tap(screen, "浦东五金店");
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("st1", store.getStringExtra("SalerData"));
    }

    @Test
    public void dailyTaskShowsProgressWithFoldingStores() throws Exception {
        // instanceSource "2" opens the daily layout.
        open("rp", "t302", "2");
        // The progress tab loads the process list, whose first node has rule "拜访10家" at progress
        // 0.5.
        TestBackend.tap(screen, "进度明细");
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "拜访10家") != null));
        // 0.5 is rendered as "进度:50.0%".
        assertNotNull(TestBackend.findText(root, "进度:50.0%"));
        assertNull("the stores start folded", TestBackend.findText(root, "未管辖"));

        // Unfolding shows both stores; st9 has visible "0" and is labelled "未管辖".
        TestBackend.tap(screen, "查看门店");
        assertNotNull(TestBackend.findText(root, "未管辖"));
        TestBackend.tap(screen, "浦东五金店");
        assertEquals("st1", shadowOf(screen).getNextStartedActivity().getStringExtra("SalerData"));
        // Folding removes the store rows again, including "外区门店".
        TestBackend.tap(screen, "收起");
        assertNull(TestBackend.findText(root, "外区门店"));
    }

    @Test
    public void managerSeesTheSalesTabAndSalesmanNoRewards() throws Exception {
        // rpm adds the sales tab, which reads the data list endpoint.
        open("rpm", "t301", "1");
        assertNotNull(TestBackend.findText(root, "达标门店:5"));
        TestBackend.tap(screen, "任务销售");
        // "管辖地区" is filled from groupName.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "管辖地区:浦东") != null));
        assertNotNull(TestBackend.findText(root, "达标门店数"));
        // Opening the sales tab must not fetch the store list.
        assertNull(backend.last(STORES));
        // Closed here because the second open replaces both fields, and tearDown closes only the
        // later pair.
        controller.close();
        backend.close();

        // As rps the cap, earned amount and rule views are hidden while the description stays.
        open("rps", "t301", "1");
        assertEquals(View.GONE, screen.findViewById(R.id.storeLimit).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.completedMoney).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.taskRuleLayout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.taskDescriptionLayout).getVisibility());
        // The tab bar still has children for the salesman.
        assertTrue(((ViewGroup) screen.findViewById(R.id.taskTabLayout)).getChildCount() > 0);
    }
}
