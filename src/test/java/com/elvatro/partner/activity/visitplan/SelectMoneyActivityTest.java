/*
 * Robolectric tests for the GMV and store-target screen, run against a scripted TestBackend. A new
 * plan is checked first: both fields must be above zero before any save request is sent. The save
 * then posts the targets with no plan id, and the screen moves on to objectives using the id from
 * the save reply. An existing plan is reached from its detail screen with the fields filled in. It
 * saves with its plan id and returns to the detail screen in edit mode. Each test signs in and
 * sets up its replies before opening screens through show, and tearDown closes those screens.
 */
package com.elvatro.partner.activity.visitplan;

import static com.elvatro.partner.activity.visit.VisitSteps.awaitText;
import static com.elvatro.partner.activity.visit.VisitSteps.awaitToast;
import static com.elvatro.partner.activity.visit.VisitSteps.intent;
import static com.elvatro.partner.activity.visit.VisitSteps.open;
import static com.elvatro.partner.activity.visit.VisitSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The GMV and store targets of a new plan, or of a plan being altered. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SelectMoneyActivityTest {
    /**
     * Canned reply for plan/info: GMV 8000, 6 stores, and two store rows.
     * VisitPlanDetailActivityTest rewrites its flag run with an exact string replace, so any
     * change to those four flags here makes that replace find nothing and leaves the flags as
     * written.
     */
    static final String PLAN = "{\"code\":200,\"data\":{\"planDate\":\"2024-05-07\",\"targetGmv\":\"8000\","
            + "\"targetMoveSaleStoreCount\":\"6\",\"canChange\":\"1\",\"canReject\":\"0\",\"confirmed\":\"0\","
            + "\"rejected\":\"0\",\"stores\":[{\"storeId\":\"s1\",\"storeName\":\"国权路便利店\",\"distance\":\"0.5\","
            + "\"address\":\"国权路1号\",\"visitTargets\":\"推新品\",\"lastMonthLevel\":\"B\",\"monthLevel\":\"A\","
            + "\"loginCountByMonth\":\"12\",\"visitCountByMonth\":\"2\"},{\"storeId\":\"s2\",\"storeName\":\"政民路超市\","
            + "\"distance\":\"1.2\",\"address\":\"政民路2号\",\"visitTargets\":\"收集需求\",\"lastMonthLevel\":\"\","
            + "\"monthLevel\":\"\",\"loginCountByMonth\":\"3\",\"visitCountByMonth\":\"0\"}]}}";

    /**
     * Assigned inside each test, after sign-in, so that it carries that test's replies.
     */
    private TestBackend backend;
    /**
     * Every controller opened through show lands here, and tearDown closes them in the order they
     * were opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        backend.close();
    }

    /**
     * Opens the screen through VisitSteps.open and records its controller for tearDown, then
     * returns the live activity so the test can tap it and read its views.
     */
    private <T extends android.app.Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = open(type, intent);
        screens.add(controller);
        return controller.get();
    }

    /**
     * editText holds the GMV target and editText2 the store-count target, the same fields whose
     * prefilled values the altering test checks.
     */
    private static void type(SelectMoneyActivity money, String gmv, String stores) {
        ((EditText) money.findViewById(R.id.editText)).setText(gmv);
        ((EditText) money.findViewById(R.id.editText2)).setText(stores);
    }

    @Test
    public void aNewPlanIsSavedWithItsTargetsAndGoesOnToObjectives() throws Exception {
        TestBackend.signIn("rps");
        backend = new TestBackend().reply("/crm-rp/app/visit/plan/save", "{\"code\":200,\"data\":\"vp5\"}");
        SelectMoneyActivity money = show(SelectMoneyActivity.class,
                intent(SelectMoneyActivity.class).putExtra("mainRole", "rps"));
        awaitText(money, "设置金额");

        // Both fields are still empty, so the screen must refuse with a toast, and assertNull
        // confirms that no save request reached the backend.
        TestBackend.tap(money, "下一步");
        awaitToast("GMV目标和动销店目标需大于0");
        assertNull(backend.last("/crm-rp/app/visit/plan/save"));

        type(money, "5000", "20");
        TestBackend.tap(money, "下一步");
        // Waits up to 10000 ms for the save. Its body must carry both targets as strings and
        // contain no "vp" at all, which means a new plan is sent without a plan id.
        Backend.Recorded saved = backend.awaitRequest(10000, "/crm-rp/app/visit/plan/save");
        assertTrue(saved.body, saved.body.contains("\"targetGmv\":\"5000\"")
                && saved.body.contains("\"targetMoveSaleStoreCount\":\"20\"") && !saved.body.contains("vp"));
        // The next screen starts only after the save reply arrives asynchronously, so the test
        // polls for it before started reads the intent; "vp5" can only come from the save reply's
        // data.
        assertTrue(TestBackend.await(10000, () -> shadowOf(money).peekNextStartedActivity() != null));
        Intent objectives = started(money, VisitObjectiveActivity.class);
        assertEquals("vp5", objectives.getStringExtra("visitPlanId"));
        assertEquals("5000", objectives.getStringExtra("targetGmv"));
        assertEquals("20", objectives.getStringExtra("targetMoveSaleStoreCount"));
        assertEquals("rps", objectives.getStringExtra("mainRole"));
    }

    @Test
    public void anAlteredPlanKeepsItsIdAndShowsAgain() throws Exception {
        TestBackend.signIn("rps");
        backend = new TestBackend().reply("/crm-rp/app/visit/plan/info", PLAN)
                .reply("/crm-rp/app/visit/plan/save", "{\"code\":200,\"data\":\"vp1\"}");
        VisitPlanDetailActivity plan = show(VisitPlanDetailActivity.class, intent(VisitPlanDetailActivity.class)
                .putExtra("visitPlanId", "vp1").putExtra("mainRole", "rps").putExtra("isDetail", false));
        // The detail screen renders PLAN, and tapping its GMV figure starts the money screen,
        // whose intent is taken from the plan screen and then shown.
        awaitText(plan, "8000");
        TestBackend.tap(plan, "8000");
        SelectMoneyActivity money = show(SelectMoneyActivity.class, started(plan, SelectMoneyActivity.class));
        // Fields are filled from the plan: GMV 8000 and store count 6.
        assertEquals("8000", ((EditText) money.findViewById(R.id.editText)).getText().toString());
        assertEquals("6", ((EditText) money.findViewById(R.id.editText2)).getText().toString());

        type(money, "9000", "7");
        TestBackend.tap(money, "下一步");
        Backend.Recorded saved = backend.awaitRequest(10000, "/crm-rp/app/visit/plan/save");
        // Unlike a new plan, the altered save carries visitPlanId vp1 along with the new GMV of
        // 9000.
        assertTrue(saved.body, saved.body.contains("\"visitPlanId\":\"vp1\"") && saved.body.contains("\"targetGmv\":\"9000\""));
        assertTrue(TestBackend.await(10000, () -> shadowOf(money).peekNextStartedActivity() != null));
        // After altering, the flow goes back to the detail screen for the same plan with isDetail
        // false, rather than on to objectives.
        Intent again = started(money, VisitPlanDetailActivity.class);
        assertEquals("vp1", again.getStringExtra("visitPlanId"));
        assertFalse(again.getBooleanExtra("isDetail", true));
    }
}
