/*
 * Robolectric tests for the plan detail screen against a scripted TestBackend. They cover
 * read-only versus edit display, removing a store, confirming a plan (refused while it has no
 * stores), and a manager rejecting a plan with a reason. Plan replies are built from
 * SelectMoneyActivityTest.PLAN with the flags swapped by plan(...). Replies are re-registered
 * partway through a test so that later reloads see the new state. Every opened screen is closed in
 * tearDown.
 */
package com.elvatro.partner.activity.visitplan;

import static com.elvatro.partner.activity.visit.VisitSteps.awaitText;
import static com.elvatro.partner.activity.visit.VisitSteps.awaitToast;
import static com.elvatro.partner.activity.visit.VisitSteps.confirmDialog;
import static com.elvatro.partner.activity.visit.VisitSteps.intent;
import static com.elvatro.partner.activity.visit.VisitSteps.open;
import static com.elvatro.partner.activity.visit.VisitSteps.query;
import static com.elvatro.partner.activity.visit.VisitSteps.shows;
import static com.elvatro.partner.activity.visit.VisitSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** A plan's stores, removing one, and confirming or rejecting the plan. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class VisitPlanDetailActivityTest {
    private TestBackend backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        backend.close();
    }

    /**
     * Opens plan vp1 for the given role. In these tests, isDetail true shows no delete buttons,
     * while false allows editing.
     */
    private VisitPlanDetailActivity show(String role, boolean isDetail) {
        ActivityController<VisitPlanDetailActivity> controller = open(VisitPlanDetailActivity.class,
                intent(VisitPlanDetailActivity.class).putExtra("visitPlanId", "vp1").putExtra("mainRole", role)
                        .putExtra("isDetail", isDetail));
        screens.add(controller);
        return controller.get();
    }

    /** The plan with these flags (canChange, canReject, confirmed, rejected). */
    private static String plan(String flags) {
        // replace needs the exact flag run from PLAN; if it is not found, PLAN comes back
        // unchanged. The flags string may also add keys, as the reject test does with
        // rejectUsername and rejectReason.
        return SelectMoneyActivityTest.PLAN.replace("\"canChange\":\"1\",\"canReject\":\"0\",\"confirmed\":\"0\","
                + "\"rejected\":\"0\"", flags);
    }

    @Test
    public void aPlansStoresAreShownAndOneCanBeRemoved() throws Exception {
        TestBackend.signIn("rps");
        backend = new TestBackend().reply("/crm-rp/app/visit/plan/info", SelectMoneyActivityTest.PLAN)
                .reply("/crm-rp/app/visit/plan/delete/store", "{\"code\":200}");
        VisitPlanDetailActivity detail = show("rps", true);
        // Each text is derived from PLAN. For example, "B-A" joins lastMonthLevel and monthLevel,
        // and "0.5km" appends km to distance.
        for (String text : new String[]{"2024-05-07拜访计划明细", "8000", "6", "国权路便利店", "B-A", "0.5km", "拜访目的：推新品",
                "本月登录次数：12", "本月有效拜访次数：2", "国权路1号", "政民路超市", "1.2km"}) {
            awaitText(detail, text);
        }
        // The plan id is sent as a query parameter on the info request.
        assertTrue(query(backend.last("/crm-rp/app/visit/plan/info")).contains("visitPlanId=vp1"));
        // In read-only mode there is no 删除 on any row, and the linearLayout area stays hidden.
        assertFalse(shows(detail, "删除"));
        assertFalse(detail.findViewById(R.id.linearLayout).isShown());

        // A second screen is opened in edit mode on the same backend, and its load makes the
        // second info request.
        VisitPlanDetailActivity edit = show("rps", false);
        awaitText(edit, "政民路超市");
        ViewGroup rows = edit.findViewById(R.id.recyclerview);
        // The last child is taken as the row of the second store, s2, which PLAN lists second.
        View second = rows.getChildAt(rows.getChildCount() - 1);
        TestBackend.findText(second, "删除").performClick();
        Backend.Recorded removed = backend.awaitRequest(10000, "/crm-rp/app/visit/plan/delete/store");
        assertTrue(removed.body, removed.body.contains("\"storeId\":\"s2\"") && removed.body.contains("\"visitPlanId\":\"vp1\""));
        // Expects three info requests in total: one for each of the two screens opened, plus one
        // reload after the delete succeeds.
        assertTrue(TestBackend.await(10000, () -> backend.backend.requests().stream()
                .filter(r -> r.path.equals("/crm-rp/app/visit/plan/info")).count() == 3));
    }

    @Test
    public void aSalespersonConfirmsAPlanWithStores() throws Exception {
        TestBackend.signIn("rps");
        // The greedy regex runs from the "stores" bracket to the last "]" in the string, which
        // closes that array, so the plan arrives with "stores":[].
        backend = new TestBackend().reply("/crm-rp/app/visit/plan/info", plan("\"canChange\":\"1\",\"canReject\":\"0\","
                        + "\"confirmed\":\"0\",\"rejected\":\"0\"").replaceAll("\"stores\":\\[.*\\]", "\"stores\":[]"))
                .reply("/crm-rp/app/visit/plan/confirm", "{\"code\":200}");
        VisitPlanDetailActivity empty = show("rps", false);
        awaitText(empty, "确认计划");
        TestBackend.tap(empty, "确认计划");
        awaitText(empty, "是否确认当前拜访计划？");
        // The dialog is accepted, yet the store check still refuses with a toast and no confirm
        // request is sent.
        confirmDialog();
        awaitToast("请选择拜访门店");
        assertNull(backend.last("/crm-rp/app/visit/plan/confirm"));

        // This replaces the info reply, so the next screen gets the plan with its two stores.
        backend.reply("/crm-rp/app/visit/plan/info", SelectMoneyActivityTest.PLAN);
        VisitPlanDetailActivity detail = show("rps", false);
        awaitText(detail, "政民路超市");
        // In edit mode with canChange 1, adding a store is offered.
        assertTrue(shows(detail, "添加门店"));
        TestBackend.tap(detail, "确认计划");
        confirmDialog();
        Backend.Recorded confirmed = backend.awaitRequest(10000, "/crm-rp/app/visit/plan/confirm");
        assertTrue(confirmed.body, confirmed.body.contains("\"visitPlanId\":\"vp1\""));
        assertTrue(TestBackend.await(10000, () -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent list = started(detail, VisitPlanListActivity.class);
        // A confirmed plan leads back to the plan list with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aManagerRejectsAPlanWithAReason() throws Exception {
        TestBackend.signIn("rpm");
        // Manager role with canReject 1 and confirmed 1, which shows 驳回 and hides 确认计划.
        backend = new TestBackend().reply("/crm-rp/app/visit/plan/info", plan("\"canChange\":\"0\",\"canReject\":\"1\","
                        + "\"confirmed\":\"1\",\"rejected\":\"0\""))
                .reply("/crm-rp/app/visit/plan/reject", "{\"code\":200}");
        VisitPlanDetailActivity detail = show("rpm", true);
        awaitText(detail, "驳回");
        assertFalse(shows(detail, "确认计划"));

        TestBackend.tap(detail, "驳回");
        // The reject dialog checks its reason field locally, so an empty reason shows a toast and
        // no reject request is sent.
        Dialog reject = ShadowDialog.getLatestDialog();
        reject.findViewById(R.id.confirm).performClick();
        awaitToast("驳回理由不得为空");
        assertNull(backend.last("/crm-rp/app/visit/plan/reject"));
        ((EditText) reject.findViewById(R.id.editText)).setText("门店太少");
        // The info reply is swapped before sending. The reload after a successful reject then
        // shows the rejector and reason, and with rejected 1 it no longer offers 驳回.
        backend.reply("/crm-rp/app/visit/plan/info", plan("\"canChange\":\"0\",\"canReject\":\"1\",\"confirmed\":\"1\","
                + "\"rejected\":\"1\",\"rejectUsername\":\"张经理\",\"rejectReason\":\"门店太少\""));
        reject.findViewById(R.id.confirm).performClick();

        Backend.Recorded sent = backend.awaitRequest(10000, "/crm-rp/app/visit/plan/reject");
        assertTrue(sent.body, sent.body.contains("\"rejectReason\":\"门店太少\"") && sent.body.contains("\"visitPlanId\":\"vp1\""));
        awaitToast("驳回成功");
        awaitText(detail, "驳回人：张经理");
        awaitText(detail, "驳回理由：门店太少");
        assertFalse(shows(detail, "驳回"));
    }
}
