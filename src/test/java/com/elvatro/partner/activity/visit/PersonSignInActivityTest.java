/*
 * Drives the per-person sign-in follow-up screen under Robolectric. A stubbed person report is
 * served and the screen is reached by tapping its function on the home grid. The test checks the
 * figures each row shows and the extras of the screens its rows start. It also checks that
 * switching to daily figures requests the report again and hides the month-only items. Every
 * controller opened is collected in a shared list, and tearDown closes them together with the stub
 * backend.
 */
package com.elvatro.partner.activity.visit;

import static com.elvatro.partner.activity.visit.VisitSteps.awaitText;
import static com.elvatro.partner.activity.visit.VisitSteps.open;
import static com.elvatro.partner.activity.visit.VisitSteps.query;
import static com.elvatro.partner.activity.visit.VisitSteps.shows;
import static com.elvatro.partner.activity.visit.VisitSteps.started;
import static com.elvatro.partner.activity.visit.VisitSteps.tapHomeFunction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.rpm_home.ManageHomeActivity;
import com.elvatro.partner.activity.store.NotFollowStoreListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Sign-in follow-up by person, month or day, leading to each one's sign-in log. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class PersonSignInActivityTest {
    /**
     * Stub server for the running test; each test must assign it before tearDown runs, because
     * tearDown closes it.
     */
    private TestBackend backend;
    /**
     * Holds every controller the test opens, including the home screen that tapHomeFunction adds,
     * so tearDown can close them all.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        backend.close();
    }

    @Test
    public void peopleShowTheirVisitFiguresAndOpenTheirSignInLog() throws Exception {
        // Uses the same role string that tapHomeFunction later serves as the main role, so the
        // home grid is built for this role.
        TestBackend.signIn("rps");
        // Only the first person has groupLeader 1 and all six figures; the second has groupLeader
        // 0 and only signShop, so exactly one row should carry the leader label.
        backend = new TestBackend().reply("/crm-rp/app/visit/follow/personReport", "{\"code\":200,\"data\":["
                + "{\"userId\":\"u2002\",\"userName\":\"王小明\",\"groupLeader\":\"1\",\"signShop\":\"60\","
                + "\"privateSeaEffectiveRate\":\"75%\",\"effectiveVisitQuantity\":\"12\",\"visitQuantity\":\"15\","
                + "\"privateSeaShop\":\"40\",\"effectiveVisitStoreQuantity\":\"10\",\"visitStoreQuantity\":\"11\"},"
                + "{\"userId\":\"u2003\",\"userName\":\"赵小红\",\"groupLeader\":\"0\",\"signShop\":\"50\"}]}");
        // The person screen is opened from the intent the home screen started rather than built
        // directly, so the test also proves the home grid routes to it.
        ManageHomeActivity home = tapHomeFunction(backend, screens, "rps", "签到跟进", "rps-sign-in-follow-v2");
        ActivityController<PersonSignInActivity> screen = open(PersonSignInActivity.class,
                started(home, PersonSignInActivity.class));
        screens.add(screen);
        PersonSignInActivity people = screen.get();

        // Each figure is shown as its label plus value, and effective and total counts are joined
        // by a slash; for example, 12 and 15 become 12/15.
        for (String text : new String[]{"签到跟进", "王小明", "签约门店：60", "私海有效拜访率：75%", "有效/拜访次数：12/15",
                "私海门店：40", "有效/拜访门店：10/11", "赵小红", "签约门店：50"}) {
            awaitText(people, text);
        }
        // The first load asks for monthly figures without any user choice.
        assertTrue(query(backend.last("/crm-rp/app/visit/follow/personReport")).contains("statisticsType=month"));
        // Counts rows, not text matches: only u2002 is a leader, so exactly one row may hold the
        // label.
        assertEquals(1, shownCount(people, "组长"));

        // The not-followed link leads to the store list for the first person, carrying the month
        // statistics type that is current.
        TestBackend.tap(people, "未跟进门店");
        Intent notFollowed = started(people, NotFollowStoreListActivity.class);
        assertEquals("u2002", notFollowed.getStringExtra("userId"));
        assertEquals("month", notFollowed.getStringExtra("statisticsType"));
        // Tapping a name opens the sign-in log keyed by the salesperson rather than by a store,
        // flagged with isPerson.
        TestBackend.tap(people, "赵小红");
        Intent log = started(people, VisitListActivity.class);
        assertEquals("u2003", log.getStringExtra("saleUserId"));
        assertEquals("赵小红", log.getStringExtra("saleUserName"));
        assertTrue(log.getBooleanExtra("isPerson", false));

        // The reload after switching to day figures is asynchronous, so the test polls until the
        // latest recorded request asks for day statistics.
        TestBackend.tap(people, "日统计");
        assertTrue(TestBackend.await(10000, () -> query(backend.last("/crm-rp/app/visit/follow/personReport"))
                .contains("statisticsType=day")));
        awaitText(people, "王小明");
        assertFalse(shows(people, "未跟进门店"));
        assertFalse(shows(people, "拜访转化率"));
    }

    /**
     * Counts the recycler's attached child rows whose subtree holds the text; rows not laid out on
     * the 360x780 dp screen are not children and so are not counted.
     */
    private static int shownCount(PersonSignInActivity people, String text) {
        ViewGroup rows = people.findViewById(R.id.recyclerview);
        int found = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestBackend.findText(rows.getChildAt(i), text) != null) {
                found++;
            }
        }
        return found;
    }
}
