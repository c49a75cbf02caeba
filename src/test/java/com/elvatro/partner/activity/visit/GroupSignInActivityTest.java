/*
 * Checks the group sign-in follow-up screen in its visit and accompany-visit modes. In visit mode
 * the test reads each group's figures for the month, follows the row buttons to the not-followed
 * stores, the conversion rate or a group's people, then switches to day statistics. In accompany
 * mode it follows the subordinate-team button and folds a group's people out and back in. Launched
 * intents are checked by their extras, and backend requests by their query strings.
 */
package com.elvatro.partner.activity.visit;

import static com.elvatro.partner.activity.visit.VisitSteps.awaitText;
import static com.elvatro.partner.activity.visit.VisitSteps.intent;
import static com.elvatro.partner.activity.visit.VisitSteps.open;
import static com.elvatro.partner.activity.visit.VisitSteps.query;
import static com.elvatro.partner.activity.visit.VisitSteps.shows;
import static com.elvatro.partner.activity.visit.VisitSteps.started;
import static com.elvatro.partner.activity.visit.VisitSteps.tapHomeFunction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** Sign-in follow-up by group, for visits and accompany visits, month or day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class GroupSignInActivityTest {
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
     * Opens the screen through VisitSteps.open and records its controller for tearDown.
     */
    private GroupSignInActivity show(Intent intent) {
        ActivityController<GroupSignInActivity> controller = open(GroupSignInActivity.class, intent);
        screens.add(controller);
        return controller.get();
    }

    @Test
    public void groupsShowTheirVisitFiguresAndLeadToTheirPeople() throws Exception {
        TestBackend.signIn("rpm");
        // g1 has groupType "1" and every figure; g2 has groupType "2" and only a signed-store
        // count.
        backend = new TestBackend().reply("/crm-rp/app/visit/follow/report", "{\"code\":200,\"data\":["
                + "{\"groupId\":\"g1\",\"groupName\":\"一组\",\"groupType\":\"1\",\"signShop\":\"120\","
                + "\"privateSeaEffectiveRate\":\"80%\",\"effectiveVisitQuantity\":\"30\",\"visitQuantity\":\"36\","
                + "\"privateSeaShop\":\"90\",\"effectiveVisitStoreQuantity\":\"25\",\"visitStoreQuantity\":\"28\"},"
                + "{\"groupId\":\"g2\",\"groupName\":\"华东区\",\"groupType\":\"2\",\"signShop\":\"400\"}]}");
        // Opens the rpm home with this one function permission, taps the follow-up entry, and
        // returns the home screen the entry was launched from.
        ManageHomeActivity home = tapHomeFunction(backend, screens, "rpm", "签到跟进", "rps-sign-in-follow-v2");
        GroupSignInActivity groups = show(started(home, GroupSignInActivity.class));

        // Paired figures are shown as effective over total, for example "30/36" from
        // effectiveVisitQuantity 30 and visitQuantity 36.
        for (String text : new String[]{"签到跟进", "一组", "签约门店：120", "私海有效拜访率：80%", "有效/拜访次数：30/36",
                "私海门店：90", "有效/拜访门店：25/28", "华东区"}) {
            awaitText(groups, text);
        }
        // The first load asks for month statistics.
        String month = query(backend.last("/crm-rp/app/visit/follow/report"));
        assertTrue(month, month.contains("statisticsType=month"));

        // The not-followed and rate buttons on g1's row carry statisticsType month and the group
        // id.
        TestBackend.tap(groups, "未跟进门店");
        Intent notFollowed = started(groups, NotFollowStoreListActivity.class);
        assertEquals("month", notFollowed.getStringExtra("statisticsType"));
        assertEquals("g1", notFollowed.getStringExtra("groupId"));
        TestBackend.tap(groups, "拜访转化率");
        Intent rate = started(groups, ConversionRateActivity.class);
        assertTrue(rate.getBooleanExtra("isGroup", false));
        assertEquals("g1", rate.getStringExtra("needId"));

        // A type "1" group opens its people, and a type "2" group opens another group screen with
        // signType "1".
        TestBackend.tap(groups, "一组");
        Intent people = started(groups, PersonSignInActivity.class);
        assertEquals("g1", people.getStringExtra("GroupId"));
        assertEquals("一组", people.getStringExtra("GroupName"));
        TestBackend.tap(groups, "华东区");
        Intent region = started(groups, GroupSignInActivity.class);
        assertEquals("g2", region.getStringExtra("GroupId"));
        assertEquals("1", region.getStringExtra("signType"));

        // The day switch asks again with statisticsType=day; in day mode the not-followed and rate
        // buttons are hidden.
        TestBackend.tap(groups, "日统计");
        assertTrue(TestBackend.await(10000, () -> query(backend.last("/crm-rp/app/visit/follow/report"))
                .contains("statisticsType=day")));
        awaitText(groups, "一组");
        assertFalse(shows(groups, "未跟进门店"));
        assertFalse(shows(groups, "拜访转化率"));
    }

    @Test
    public void accompanyFollowUpFoldsOutAGroupsPeople() throws Exception {
        TestBackend.signIn("rpm");
        // g1 has no children and its full accompany counts; g2 has children and a count of 40.
        backend = new TestBackend().reply("/crm-rp/app/visit/follow/group/accompany-report", "{\"code\":200,\"data\":["
                        + "{\"groupId\":\"g1\",\"groupName\":\"一组\",\"groupType\":\"1\",\"hasChildren\":false,"
                        + "\"accompanyCount\":\"12\",\"effectiveAccompanyCount\":\"10\",\"accompanyStoreCount\":\"9\","
                        + "\"effectiveAccompanyStoreCount\":\"8\"},"
                        + "{\"groupId\":\"g2\",\"groupName\":\"华东区\",\"groupType\":\"2\",\"hasChildren\":true,\"accompanyCount\":\"40\"}]}")
                .reply("/crm-rp/app/visit/follow/person/accompany-report", "{\"code\":200,\"data\":["
                        + "{\"personId\":\"u2002\",\"personName\":\"王小明\",\"accompanyCount\":\"5\"},"
                        + "{\"personId\":\"u2003\",\"personName\":\"赵小红\",\"accompanyCount\":\"7\"}]}");
        GroupSignInActivity groups = show(intent(GroupSignInActivity.class));
        // Switches to accompany mode, which queries the group accompany report with type=month and
        // shows no not-followed button.
        TestBackend.tap(groups, "陪访");
        for (String text : new String[]{"陪访次数：12", "有效陪访次数：10", "陪访门店：9", "有效陪访门店：8", "陪访次数：40"}) {
            awaitText(groups, text);
        }
        assertTrue(query(backend.last("/crm-rp/app/visit/follow/group/accompany-report")).contains("type=month"));
        assertFalse(shows(groups, "未跟进门店"));

        // The subordinate-team button belongs to g2, the one group with children, and opens a
        // group screen with signType "2".
        TestBackend.tap(groups, "下级团队");
        Intent region = started(groups, GroupSignInActivity.class);
        assertEquals("g2", region.getStringExtra("GroupId"));
        assertEquals("2", region.getStringExtra("signType"));

        // Tapping childless g1 folds out its people, loaded from the person accompany report with
        // groupId g1.
        TestBackend.tap(groups, "一组");
        awaitText(groups, "王小明");
        assertTrue(query(backend.last("/crm-rp/app/visit/follow/person/accompany-report")).contains("groupId=g1"));
        awaitText(groups, "陪访次数：7");
        // A person opens their own log as a person log with signType "2".
        TestBackend.tap(groups, "王小明");
        Intent log = started(groups, VisitListActivity.class);
        assertEquals("u2002", log.getStringExtra("saleUserId"));
        assertTrue(log.getBooleanExtra("isPerson", false));
        assertEquals("2", log.getStringExtra("signType"));

        // A second tap on g1 folds the people away again.
        TestBackend.tap(groups, "一组");
        assertTrue(TestBackend.await(10000, () -> !shows(groups, "王小明")));
    }
}
