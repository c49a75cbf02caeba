/*
 * Robolectric test for choosing a new plan's objectives. The screen loads the objective dictionary
 * from the backend and will not go on until at least one objective is picked. It then hands the
 * picked codes, together with the plan extras it received, to the store list in plan mode.
 */
package com.elvatro.partner.activity.visitplan;

import static com.elvatro.partner.activity.visit.VisitSteps.awaitText;
import static com.elvatro.partner.activity.visit.VisitSteps.awaitToast;
import static com.elvatro.partner.activity.visit.VisitSteps.intent;
import static com.elvatro.partner.activity.visit.VisitSteps.open;
import static com.elvatro.partner.activity.visit.VisitSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.store.MyStoreListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The objectives of a new plan, handed on to choosing its stores. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class VisitObjectiveActivityTest {
    private TestBackend backend;
    /**
     * The single screen opened by the test; tearDown closes it together with the backend.
     */
    private ActivityController<VisitObjectiveActivity> screen;

    @After
    public void tearDown() {
        screen.close();
        backend.close();
    }

    @Test
    public void chosenObjectivesGoWithThePlanToItsStores() throws Exception {
        TestBackend.signIn("rps");
        backend = new TestBackend().reply("/crm-rp/dictionary/visit/target", "{\"code\":200,\"data\":["
                + "{\"code\":\"t1\",\"name\":\"推新品\"},{\"code\":\"t2\",\"name\":\"收集需求\"},{\"code\":\"t3\",\"name\":\"催回款\"}]}");
        screen = open(VisitObjectiveActivity.class, intent(VisitObjectiveActivity.class).putExtra("visitPlanId", "vp5")
                .putExtra("targetGmv", "5000").putExtra("targetMoveSaleStoreCount", "20").putExtra("mainRole", "rps"));
        VisitObjectiveActivity objectives = screen.get();
        awaitText(objectives, "选择拜访目的");
        // Waiting for the last dictionary entry makes sure the list built from the reply has been
        // rendered before anything is tapped.
        awaitText(objectives, "催回款");

        TestBackend.tap(objectives, "下一步");
        awaitToast("请选择拜访目的");
        // With nothing chosen, the tap shows a toast, and getNextStartedActivity returning null
        // shows that no screen was started.
        assertNull(shadowOf(objectives).getNextStartedActivity());

        // Entries are picked by their shown names, but the extra checked below holds their codes,
        // so 推新品 and 催回款 become t1 and t3.
        TestBackend.findText(objectives.getWindow().getDecorView(), "推新品").performClick();
        TestBackend.findText(objectives.getWindow().getDecorView(), "催回款").performClick();
        TestBackend.tap(objectives, "下一步");
        // The plan id and role from the incoming intent are passed on unchanged, along with isPlan
        // set to true.
        Intent stores = started(objectives, MyStoreListActivity.class);
        assertEquals(Arrays.asList("t1", "t3"), stores.getStringArrayListExtra("visitTargets"));
        assertEquals("vp5", stores.getStringExtra("visitPlanId"));
        assertTrue(stores.getBooleanExtra("isPlan", false));
        assertEquals("rps", stores.getStringExtra("mainRole"));
    }
}
